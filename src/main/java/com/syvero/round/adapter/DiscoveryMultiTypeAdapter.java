/*
 * Base adapter for lists whose items name their own view type. Each row is a LinearLayout wrapper
 * holding one child. getView detaches the old child and asks the cache manager for a view for the
 * current item's type. The subclass then builds the row from that view, and getView tags the row
 * with the type and puts it back in the wrapper. The data list may be null and is created on first
 * add.
 */
package com.syvero.round.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscoveryMultiTypeAdapter<T extends DiscoveryMultiTypeAdapter.BasicMultiTypeBean> extends BaseAdapter {
    protected List<T> mDataList;
    private DiscoveryAdapterCacheManager mCacheViewManager;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public DiscoveryMultiTypeAdapter(Context context, List<T> data) {
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDataList = data;
        mContext = context;
        mCacheViewManager = new DiscoveryAdapterCacheManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // A recycled convertView is a wrapper, since getView returns only wrappers; its child 0 is
        // the previously built row, detached so it can be reused or replaced.
        if (null == convertView) {
            convertView = new LinearLayout(mContext);
        } else {
            ViewGroup vg = (ViewGroup)convertView;
            v = vg.getChildAt(0);
            vg.removeAllViews();
        }

        T item = getItem(position);
        // The old child and the item's type go to the cache manager, and its result is what
        // buildView receives as convertView.
        View cacheView = mCacheViewManager.findCacheView(v, String.valueOf(item.getViewType()));
        v = buildView(position, cacheView, parent);
        if (v != null) {
            // Tags the new row with its type for matching on a later call; a null result from
            // buildView leaves the wrapper empty.
            DiscoveryAdapterCacheManager.syncTag(v, String.valueOf(item.getViewType()));
            ((ViewGroup)convertView).addView(v);
        }
        return convertView;
    }

    public interface BasicViewHolder<TK extends BasicMultiTypeBean> {
        public View buildView(int position, TK data, ViewGroup parent, View convertView);
    }

    public interface BasicMultiTypeBean {
        public String getViewType();
    }


    protected abstract View buildView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<T> getData() {
        return mDataList;
    }

    public void removeAll() {
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    public T remove(int position) {
        // A null list or an out-of-range position returns null instead of throwing, the same guard
        // getItem uses.
        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            return mDataList.remove(position);
        }
        return null;
    }

    public void add(T data) {
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        mDataList.add(data);
    }

    /**
     * A null argument is ignored; none of these list methods notify observers, so callers call
     * notifyDataSetChanged to redraw.
     */
    public void addAll(List<? extends T> data) {
        if (data == null) {
            return;
        }

        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        mDataList.addAll(data);
    }

    @Override
    public T getItem(int position) {
        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }
}
