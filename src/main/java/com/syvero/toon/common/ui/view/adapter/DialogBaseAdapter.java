/*
 * Builds dialog list rows as a horizontal LinearLayout holding the main text and a right-hand
 * description. Row count always comes from the constructor's data list. Once an
 * OperateDialogConfig notifies this Observer, its per-position items can override a row's text and
 * turn rows off. Colours come from a parallel list by position, and descriptions from a map keyed
 * by position.
 */
package com.syvero.toon.common.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The rows of a list dialog: each row's text (in its own colour when one is given, 0 meaning the
 * default) with an optional description on the right. As an Observer of an OperateDialogConfig
 * it shows the texts and enabled states the config sets.
 */
public class DialogBaseAdapter extends BaseAdapter implements Observer {

    /**
     * Used when no colour list is given, the position is past its end, or the entry is null or 0.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#333333");

    private final Context mContext;
    private final List<String> mData;
    private final Map<Integer, String> mDecRightMap;
    private final List<Integer> mColors;
    /**
     * A type of 1 centres the row text; any other type keeps it left-aligned and vertically
     * centred.
     */
    private final int mType;
    /**
     * This is set only by update, so it stays null until the config first notifies.
     */
    private OperateDialogConfig mConfig;

    public DialogBaseAdapter(Context context, List<String> data, Map<Integer, String> decRightMap,
                             List<Integer> colors, int type) {
        mContext = context;
        // Null data becomes an empty list, so getCount and getItem need no null checks.
        mData = data != null ? data : new ArrayList<String>();
        mDecRightMap = decRightMap;
        mColors = colors;
        mType = type;
    }

    @Override
    public int getCount() {
        // The count always comes from mData; a config can change rows but cannot add or remove
        // them.
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        OperateDialogConfig.Item item = mConfig == null ? null : mConfig.getItem(position);
        // The config's text wins when its item for this position exists and has text; otherwise
        // the original string is used.
        return item != null && item.text != null ? item.text : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        OperateDialogConfig.Item item = mConfig == null ? null : mConfig.getItem(position);
        // A row is enabled unless a config item for it says otherwise; ListView also treats
        // disabled positions as not clickable.
        return item == null || item.enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView text;
        TextView dec;
        // A recycled row is reused only if it is a LinearLayout, and its children are taken as
        // text at 0 and description at 1, the order built below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            text = (TextView) row.getChildAt(0);
            dec = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = ScreenUtil.dp2px(15);
            row.setPadding(padding, 0, padding, 0);
            row.setMinimumHeight(ScreenUtil.dp2px(50));
            text = new TextView(mContext);
            text.setTextSize(16);
            text.setGravity(mType == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            // Width 0 with weight 1 makes the text fill the space the description leaves, keeping
            // the description at the right edge.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            dec = new TextView(mContext);
            dec.setTextSize(14);
            row.addView(dec, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        text.setText(getItem(position));
        // For example, colours [0, Color.RED] give row 0 the default, row 1 red, and any later row
        // the default.
        int color = mColors != null && position < mColors.size() && mColors.get(position) != null
                && mColors.get(position) != 0 ? mColors.get(position) : DEFAULT_COLOR;
        text.setTextColor(color);
        boolean enabled = isEnabled(position);
        text.setEnabled(enabled);
        // Disabled rows stay visible but faded to 40% opacity.
        text.setAlpha(enabled ? 1f : 0.4f);
        // Descriptions are looked up by row position; a missing or empty one hides the view, and
        // the text then takes the full width.
        String decText = mDecRightMap == null ? null : mDecRightMap.get(position);
        dec.setText(decText);
        dec.setVisibility(TextUtils.isEmpty(decText) ? View.GONE : View.VISIBLE);
        return row;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only OperateDialogConfig notifications are used; other Observables are ignored.
        if (observable instanceof OperateDialogConfig) {
            mConfig = (OperateDialogConfig) observable;
            // Storing the config and notifying makes the list redraw with its texts and enabled
            // states.
            notifyDataSetChanged();
        }
    }
}
