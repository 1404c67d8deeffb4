/*
 * A BaseAdapter that turns a list of strings into fixed-height, centred text rows for a bottom
 * menu. Item ids are the positions.
 */
package com.syvero.toon.common.ui.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a bottom menu: one centred text per entry.
 */
public class BottomPopMenuAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;

    public BottomPopMenuAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the menu then shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        // A convert view is reused only if it is a TextView; otherwise a new row is built and
        // styled once.
        if (convertView instanceof TextView) {
            text = (TextView) convertView;
        } else {
            text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(16);
            text.setTextColor(0xFF222222);
            // The height is 50 dp converted to pixels; for example, density 2 gives 100 px.
            int height = (int) (50 * mContext.getResources().getDisplayMetrics().density);
            // AbsListView.LayoutParams are used because these rows go into an AbsListView.
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        text.setText(getItem(position));
        return text;
    }
}
