/*
 * Base adapter that turns a List into list rows. getView inflates the layout chosen by
 * getLayoutId(getItemType(position)) only when no recycled view is given, then passes the view,
 * position and datum to intItemView. Android requires every value from getItemType to lie between
 * 0 and getItemTypeCount() - 1.
 */
package com.syvero.doorguard.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.manager.util.DataUtil;

import java.util.List;

/**
 * List adapter for the door guard screens: a subclass names the row layout per item type and
 * fills a row from its datum.
 */
public abstract class DgBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public DgBaseAdapter(Context mContext, List<T> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setData(List<T> data) {
        this.mData = data;
        // The new list reference is kept as given, not copied; the notify call makes the attached
        // list view call getCount again and redraw its rows.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so data can be supplied later through setData.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        return getItemTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only without a recycled view; the list view passes back views of
            // the same item type, so the layout already matches. attachToRoot is false because the
            // list view adds the row to itself.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(getItemType(position)), parent, false);
        }
        // Runs on every call, recycled or not, so intItemView must set every field of the row to
        // avoid showing a previous item's values.
        intItemView(convertView, position, getItem(position));
        return convertView;
    }

    /** Shows a time in milliseconds as a date and time. */
    protected void setTime(TextView textView, long time) {
        textView.setText(DataUtil.getDateFromLong(time));
    }

    protected abstract int getItemType(int position);

    protected abstract int getItemTypeCount();

    protected abstract int getLayoutId(int itemType);

    protected abstract void intItemView(View convertView, int position, T datum);
}
