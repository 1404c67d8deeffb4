/*
 * Shows a list in a RecyclerView with one layout. onCreateViewHolder inflates that layout into a
 * ViewHolder, and onBindViewHolder passes the row's item to the subclass's convert.
 */
package com.syvero.search.adapter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvero.search.adapter.databinding.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one item layout: subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    /**
     * The list the rows are shown in, once the first row is made.
     */
    protected ViewGroup mRv;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T t);

    /**
     * Shows these items: the adapter's own list takes them in place of what it held.
     */
    public void setDatas(List<T> datas) {
        // The copy is skipped when given the adapter's own list, because clear would empty that
        // list before addAll read it. Otherwise the held list, which may be the constructor's, is
        // cleared and refilled in place. In that case datas must not be null, or addAll throws.
        if (datas != mDatas) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRv == null) {
            // Kept from the first call only, and never reset.
            mRv = parent;
        }
        return ViewHolder.get(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
