/*
 * Keeps the rows in mList and answers BaseAdapter's count, item and id queries from it; subclasses
 * still supply getView.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList; subclasses make the rows.
 */
public abstract class ArrayListBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<T> mList = new ArrayList<>();

    public ArrayListBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows the given items instead of the current ones.
     */
    public void setLists(ArrayList<T> list) {
        // The given list itself is kept, not copied; null becomes an empty list, so getCount never
        // meets null.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when it moves.
        return position;
    }
}
