/*
 * Base list adapter over a caller's list. It keeps the list reference as given, counts a null list
 * as empty and uses positions as item ids. refreshData swaps the reference and notifies the list
 * view.
 */
package com.syvero.toon.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over dataList; subclasses make the rows in getView.
 */
public abstract class InviteBaseAdapter<T> extends BaseAdapter {

    protected Context context;

    protected List<T> dataList;

    public InviteBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows the given list instead of the current one.
     */
    public void refreshData(List<T> dataList) {
        // No copy is made, so later changes to that list show after the next notify.
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
