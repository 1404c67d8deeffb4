/*
 * Puts fixed header views ahead of the rows of another RecyclerView adapter. Positions below the
 * header count belong to headers, and the rest go to the inner adapter shifted by that count; with
 * 2 headers, position 5 is inner row 3. Header view types are taken upward from Integer.MIN_VALUE,
 * one per header, so onCreateViewHolder can pick the header by subtraction. The observer
 * registered in setAdapter forwards the inner adapter's changes with the same shift, so setAdapter
 * must be called before any non-header position is asked for.
 */
package com.syvero.forum.content.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter so that the header views come first; the wrapped adapter's changes are
 * passed on shifted by the number of headers.
 */
public class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of the headers count down from here, below any type of the wrapped adapter. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    /**
     * List order is display order: the header at index i is always at position i.
     */
    private final List<View> mHeaders = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;

    /**
     * Range events are moved up by the header count so that they land on the right rows; moves
     * fall back to a full refresh.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public void addHeaderView(View header) {
        mHeaders.add(header);
        // A full refresh is needed because every inner row shifts down by one position.
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaders.size();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering the old adapter first keeps its later changes from reaching this wrapper.
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(mObserver);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no inner adapter set, only the headers are counted.
        return mHeaders.size() + (mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            // Each header gets its own type, so RecyclerView never gives one header's holder to
            // another header's position; with 3 headers, the types are MIN_VALUE, MIN_VALUE+1 and
            // MIN_VALUE+2.
            return TYPE_HEADER + position;
        }
        return mInnerAdapter.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This range matches exactly the types handed out for headers; any other type belongs to
        // the inner adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            // The holder wraps the stored View itself, so each header is shown as it was added and
            // is never inflated or rebound.
            return new RecyclerView.ViewHolder(mHeaders.get(viewType - TYPE_HEADER)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers need no binding; only inner rows are bound, at their shifted position.
        if (position >= mHeaders.size()) {
            mInnerAdapter.onBindViewHolder(holder, position - mHeaders.size());
        }
    }
}
