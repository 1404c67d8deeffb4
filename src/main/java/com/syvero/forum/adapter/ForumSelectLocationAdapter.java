/*
 * Lists the user's common positions, with a check mark on the row whose index equals mPosition.
 * setData replaces both the list and the selected index, setPosition moves only the mark, and both
 * redraw the list.
 */
package com.syvero.forum.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择我的常用位置 适配器
 */
public class ForumSelectLocationAdapter extends BaseAdapter {
    private Activity mContext;
    private List<TNPUserCommonPosition> mLocationList = new ArrayList<>();
    /**
     * 当前所选位置索引
     */
    private int mPosition = 0;

    public ForumSelectLocationAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(List<TNPUserCommonPosition> locationList, int position) {
        this.mLocationList = locationList;
        mPosition = position;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return null != mLocationList && !mLocationList.isEmpty() ? mLocationList
                .size() : 0;
    }

    @Override
    public TNPUserCommonPosition getItem(int position) {
        return mLocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_select_location, null);
        }
        TextView locationName = ViewHolder.get(convertView, R.id.location_name);
        ImageView selectLocationImage = ViewHolder.get(convertView, R.id.location_select);

        TNPUserCommonPosition locationItem = getItem(position);
        locationName.setText(locationItem.getName());
        // Text colour and check drawable are reapplied on every bind, so recycled rows always show
        // the same styling.
        locationName.setTextColor(mContext.getResources().getColor(R.color.c12));
        selectLocationImage.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue", "inner_element_color"));
        // The mark uses INVISIBLE rather than GONE, so it still takes up space and unselected rows
        // keep the same layout width. For example, with index 2 selected only the third row shows
        // it.
        if (position == mPosition) {
            // 选中的位置
            selectLocationImage.setVisibility(View.VISIBLE);
        } else {
            // 未选中位置
            selectLocationImage.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
