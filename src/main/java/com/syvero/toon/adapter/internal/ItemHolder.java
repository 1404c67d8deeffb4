/*
 * Holder of one row view, stored as that view's tag so BaseAdapter can reuse it; getView caches
 * child lookups by id.
 */
package com.syvero.toon.adapter.internal;

import android.util.SparseArray;
import android.view.View;

/**
 * The view of one list row and the child views found in it so far (each looked up once).
 */
public class ItemHolder {

    public final View itemView;

    private final SparseArray<View> mViews = new SparseArray<>();

    public ItemHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id caches null, which the next call treats as not cached and looks up
            // again.
            mViews.put(viewId, view);
        }
        return (V) view;
    }
}
