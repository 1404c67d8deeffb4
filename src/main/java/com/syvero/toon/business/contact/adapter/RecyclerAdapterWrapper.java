/*
 * Puts footer views after the rows of a wrapped RecyclerView adapter. Positions below the inner
 * item count go to the inner adapter. Higher positions map to mFootViews by index, and their view
 * types count up from Integer.MIN_VALUE, so onCreateViewHolder can tell the footers apart from
 * inner rows. Every change the inner adapter reports ends in one full notifyDataSetChanged of the
 * wrapper.
 */
package com.syvero.toon.business.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows footer views below its items. Changes the wrapped
 * adapter reports are passed on as a full refresh.
 */
public class RecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // view types of the footers: far below the types of the wrapped adapter
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE;

    /**
     * Assigned from a raw-typed adapter through an unchecked conversion, so an adapter with any
     * holder type can be wrapped.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private final List<View> mFootViews = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public RecyclerAdapterWrapper(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // This observer stays registered for as long as the inner adapter lives. Even a
        // single-item change is passed on as a full refresh, so per-item animations are not
        // played.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
        return mInnerAdapter;
    }

    /**
     * Adds a footer below the items. A null view, or one added already, changes nothing.
     */
    public void addFootView(View footView) {
        if (footView == null || mFootViews.contains(footView)) {
            return;
        }
        mFootViews.add(footView);
        // A full refresh, because the total count and the footer positions change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 inner items and 2 footers give 7, and positions 5 and 6 are the footers.
        return mInnerAdapter.getItemCount() + mFootViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        if (position >= innerCount) {
            // The footer view type is MIN_VALUE plus the footer index. With 5 inner rows, position
            // 6 gives MIN_VALUE + 1. The inner adapter's view types must stay out of this range.
            return TYPE_FOOTER_BASE + position - innerCount;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subtracting MIN_VALUE gives back the footer index. For a non-negative inner type the
        // result wraps to a negative number, and for a small negative type it exceeds the footer
        // count. In both cases the check passes the type to the inner adapter.
        int footIndex = viewType - TYPE_FOOTER_BASE;
        if (footIndex >= 0 && footIndex < mFootViews.size()) {
            View footView = mFootViews.get(footIndex);
            // a footer may still sit in the parent of an earlier wrapper
            if (footView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footView.getParent()).removeView(footView);
            }
            // RecyclerView.ViewHolder is abstract, so the footer gets an empty anonymous subclass.
            return new RecyclerView.ViewHolder(footView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /** The wrapped adapter's rows get their attach call too (it sets their click listeners). */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Footer holders are recognised by their itemView and skipped, because the inner adapter
        // did not create them.
        if (!mFootViews.contains(holder.itemView)) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are not bound; their views are shown as they were added.
        if (position < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }
}
