/*
 * Adapts a list to a ListView through a holder pattern. getView makes a holder only when the
 * recycled row has none, stores it in the row's tag, and calls bindViewHolder on every call.
 * ToonBaseHolder caches child views by id so each findViewById runs once per row. The adapter
 * shows the caller's list itself, so changes to it need notifyDataSetChanged to appear.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list: subclasses make the row holder and bind the item to it. The
 * holder is kept in the row's tag and reused.
 */
public abstract class ToonBaseAdapter<T, H extends ToonBaseAdapter.ToonBaseHolder> extends BaseAdapter {

    private Context mContext;

    protected List<T> mDatas;

    public ToonBaseAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public Context getContext() {
        return mContext;
    }

    /** The list the adapter shows (the same list, not a copy). */
    public List<T> getAdapterData() {
        return mDatas;
    }

    /**
     * Called only when no reusable row is at hand; position is the first row this holder will
     * show.
     */
    protected abstract H createViewHolder(int position, ViewGroup parent);

    /**
     * Called for every row shown, new or recycled, so it must set every view it uses.
     */
    protected abstract void bindViewHolder(H holder, int position, T data);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        // A recycled row whose tag holds something other than a holder is dropped and replaced.
        if (convertView == null || !(convertView.getTag() instanceof ToonBaseHolder)) {
            holder = createViewHolder(position, parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            // The unchecked cast holds only while the adapter makes one holder class.
            holder = (H) convertView.getTag();
        }
        bindViewHolder(holder, position, getItem(position));
        return convertView;
    }

    /**
     * Holds a row and finds its child views once.
     */
    public static class ToonBaseHolder {

        public final View itemView;

        private final SparseArray<View> mViews = new SparseArray<>();

        public ToonBaseHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // The first lookup of an id searches the row and caches the view. Later lookups return
            // the cached view; an id that finds no view is searched again each time.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }
    }
}
