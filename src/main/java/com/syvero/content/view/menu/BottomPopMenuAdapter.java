/*
 * Supplies one TextView per SpannableString in the given list and uses each position as its id. A
 * convertView that is a TextView is reused and only its text is replaced, so the fixed gravity,
 * size, colour and row height are applied only when a row is first built.
 */
package com.syvero.content.view.menu;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the bottom menu: one centred, styled text per entry.
 */
public class BottomPopMenuAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SpannableString> mList;

    public BottomPopMenuAdapter(Context context, List<SpannableString> list) {
        mContext = context;
        // The list is stored as given, not copied, so changes the caller makes show up in getCount
        // and getView.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SpannableString getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : null;
        if (text == null) {
            text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(16);
            text.setTextColor(0xFF222222);
            // A height of 50 dp converted to pixels and truncated by the cast: at density 2.0 a
            // row is 100 px, and at 1.5 it is 75 px.
            int height = (int) (50 * mContext.getResources().getDisplayMetrics().density);
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        text.setText(getItem(position));
        return text;
    }
}
