/*
 * Owns the row list behind a RecyclerView adapter. Every mutating method changes the list first
 * and then sends the matching adapter notification, so the adapter must read its rows from this
 * list. The scroll and visible-position helpers require a LinearLayoutManager on the RecyclerView.
 */
package com.syvero.toon.message.chat.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the rows of a RecyclerView list and tells its adapter of each change.
 */
public class ListHelper<T> {

    protected List<T> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    public ListHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    /**
     * Returns the live list itself, so edits made through it reach the adapter only after
     * notifyAdapter is called.
     */
    public List<T> getList() {
        return mList;
    }

    public int getCount() {
        return mList.size();
    }

    public T getFirstData() {
        return mList.isEmpty() ? null : mList.get(0);
    }

    /**
     * Returns null for any position outside 0..size-1 instead of throwing.
     */
    public T getDataByPosition(int position) {
        return position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    public void add(T data) {
        mList.add(data);
        mAdapter.notifyItemInserted(mList.size() - 1);
    }

    public void add(List<T> datas) {
        // The start index is taken before addAll so the inserted range begins at the first new
        // row; for example, 5 rows plus 3 new ones gives notifyItemRangeInserted(5, 3).
        int start = mList.size();
        mList.addAll(datas);
        mAdapter.notifyItemRangeInserted(start, datas.size());
    }

    public void add(int index, List<T> datas) {
        // index must be between 0 and the current size, or addAll throws IndexOutOfBoundsException
        // before any notification is sent.
        mList.addAll(index, datas);
        mAdapter.notifyItemRangeInserted(index, datas.size());
    }

    public void update(int position, T data) {
        mList.set(position, data);
        notifyAdapterItem(position);
    }

    public void remove(int position) {
        mList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    public void remove(List<T> datas) {
        mList.removeAll(datas);
        // The removed rows can be scattered through the list, so the whole adapter is refreshed
        // instead of sending per-item removals.
        notifyAdapter();
    }

    public void clear() {
        mList.clear();
        notifyAdapter();
    }

    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyAdapterItem(int position) {
        mAdapter.notifyItemChanged(position);
    }

    public void setSelection(int position) {
        // Negative positions are ignored, so no scroll happens for them.
        if (position >= 0) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void scrollSelection(int position) {
        scrollSelection(position, 0);
    }

    public void scrollSelection(int position, int offset) {
        // The cast throws ClassCastException if the RecyclerView uses any other layout manager.
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(position, offset);
    }

    public int getFirstVisiblePosition() {
        // Returns RecyclerView.NO_POSITION (-1) when no row is visible.
        return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition() {
        return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }
}
