/*
 * Turns a ListAdapter's items into child views of a FlowLayout and reports taps with the item
 * position. setAdapter registers a DataSetObserver, and every change notification rebuilds all
 * children from scratch. Each child gets its own click listener that forwards to the
 * OnItemClickListener, which is read at click time and may be set before or after the adapter.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.syvero.toon.common.ui.view.tagListView.FlowLayout;

/**
 * Shows an adapter's items side by side, each as wide as its content, starting a new row when the
 * width is used up (like tags). A tap on an item reaches the OnItemClickListener.
 */
public class WidthFitGridView extends FlowLayout {

    public interface OnItemClickListener {
        void onItemClicked(int position, View v, ViewGroup viewGroup);
    }

    private ListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Any data change or invalidation recreates every child view.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WidthFitGridView(Context context) {
        super(context);
    }

    public WidthFitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthFitGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is detached first, so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void rebuild() {
        // All views are removed and recreated with no convertView reuse, so it costs a fresh view
        // per item each time.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The position is captured per child, so each listener reports its own index.
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            // This replaces any click listener the adapter set on the root view it returned.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // v is the tapped child view, and the group is this view; nothing is
                        // reported when no listener is set.
                        mOnItemClickListener.onItemClicked(position, v, WidthFitGridView.this);
                    }
                }
            });
            addView(child);
        }
    }
}
