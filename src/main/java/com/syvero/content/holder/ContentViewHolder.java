/*
 * RecyclerView holder that remembers each child view after the first lookup by id. It also stores
 * a parent position set by its owner.
 */
package com.syvero.content.holder;

import android.support.annotation.IdRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ContentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view ids to views found inside itemView. It starts with room for four entries.
     */
    private final SparseArrayCompat<View> mCachedViews = new SparseArrayCompat<>(4);
    private int mParentPosition;

    public ContentViewHolder(View itemView) {
        super(itemView);
    }
    public View findViewById(@IdRes int id) {
        View view = mCachedViews.get(id);
        // indexOfKey lets a missing view be cached as null as well, so an id with no view is
        // searched only once; each later call returns null straight away.
        if (view == null && mCachedViews.indexOfKey(id) < 0) {
            view = itemView.findViewById(id);
            mCachedViews.put(id, view);
        }
        return view;
    }

    /**
     * Casts the cached view, so an id that belongs to a view of another type throws
     * ClassCastException.
     */
    public TextView getTextView(@IdRes int id) {
        return (TextView) findViewById(id);
    }
    public ImageView getImageView(@IdRes int id) {
        return (ImageView) findViewById(id);
    }
    /**
     * Returns whatever setParentPosition last stored, or 0 before any call.
     */
    public final int getParentPosition() {
        return mParentPosition;
    }
    public void setParentPosition(int position) {
        mParentPosition = position;
    }
}
