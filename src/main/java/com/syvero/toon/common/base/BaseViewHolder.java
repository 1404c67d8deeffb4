/*
 * Child lookups go through get, which asks the row view once per id and then answers from the
 * cache. getConvertView gives the row view itself, which is the same view passed to the
 * constructor.
 */
package com.syvero.toon.common.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * A row holder that finds each child view once and keeps it by id. Works for RecyclerView rows
 * and, through getViewHolder, for ListView rows kept in the view's tag.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    private final View mConvertView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    /**
     * The holder kept in the row's tag, made on first use.
     */
    public static BaseViewHolder getViewHolder(View convertView) {
        Object tag = convertView.getTag();
        // A tag of any other type is overwritten by the new holder.
        if (tag instanceof BaseViewHolder) {
            return (BaseViewHolder) tag;
        }
        BaseViewHolder holder = new BaseViewHolder(convertView);
        convertView.setTag(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        // A missing id caches null, which reads as absent, so it is searched again on the next
        // call.
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
