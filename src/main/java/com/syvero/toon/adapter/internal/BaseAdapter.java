/*
 * Base list adapter that inflates and recycles rows through ItemHolder and leaves filling them to
 * onBind. With a single layout id, every row has type 0; with an IMulItemViewType, the type count,
 * each row's type and each type's layout all come from it. getView reuses a recycled view when its
 * tag holds an ItemHolder, which the ItemHolder constructor sets.
 */
package com.syvero.toon.adapter.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter over mDatas: rows are inflated from one layout, or from the layout of each row's
 * kind when an IMulItemViewType is given; subclasses fill a row in onBind.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context context;

    protected List<T> mDatas;

    private int mLayoutId;

    private IMulItemViewType<T> mMulItemViewType;

    public BaseAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    public BaseAdapter(Context context, List<T> datas, IMulItemViewType<T> mulItemViewType) {
        this.context = context;
        this.mDatas = datas;
        this.mMulItemViewType = mulItemViewType;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every type returned by getItemViewType to lie between 0 and this count
        // minus one.
        return mMulItemViewType == null ? 1 : mMulItemViewType.getItemTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mMulItemViewType == null ? 0 : mMulItemViewType.getItemViewType(position, getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ItemHolder holder;
        // The list view passes back only rows of the same type, so a recycled holder already has
        // the right layout.
        if (convertView == null || !(convertView.getTag() instanceof ItemHolder)) {
            int layoutId = mMulItemViewType == null ? mLayoutId : mMulItemViewType.getLayoutId(viewType);
            holder = new ItemHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        onBind(holder, getItem(position), viewType, position);
        return holder.itemView;
    }

    /**
     * Fills the row of the given position.
     */
    public abstract void onBind(ItemHolder holder, T data, int viewType, int position);

    /**
     * Shows the given list instead of the current one.
     */
    public void notifyDataSetChanged(List<T> datas) {
        // The caller's list is kept, not copied.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // mDatas must be a modifiable list; an unmodifiable list throws here.
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
