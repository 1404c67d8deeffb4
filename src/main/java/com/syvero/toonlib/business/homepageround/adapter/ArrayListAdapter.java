/*
 * Keeps rows in a swappable ArrayList and answers count, item and id from it, so subclasses only
 * build views.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList (empty at first); subclasses make the rows in getView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected ArrayList<T> mList = new ArrayList<>();

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // setList can store null, so a null list reports 0 rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return position;
    }

    public ArrayList<T> getList() {
        // This is the live list; changes made through it show only after notifyDataSetChanged.
        return mList;
    }

    /**
     * Shows the given list instead of the current one.
     */
    public void setList(ArrayList<T> list) {
        // The list is kept by reference, not copied, so later changes by the caller reach this
        // adapter.
        this.mList = list;
        notifyDataSetChanged();
    }
}
