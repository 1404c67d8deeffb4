/*
 * Lists door-guard key entries as plain rows that show each entry's title. Every row shows the
 * "more" indicator and no icon, and only rows before the last one show a bottom divider. getView
 * inflates a row only when no view is offered for reuse, and initItem then binds the row from
 * list.get(position).
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

/**
 * 设备列表adapter
 */

public class DgDeviceListAdapter extends BaseAdapter {

    /**
     * The context is used only to get a LayoutInflater in getView.
     */
    private Context context;
    /**
     * The list is held by reference, so the caller can change its contents and then refresh the
     * adapter. A null list counts as empty.
     */
    private List<TNPDoorGuardKeyListOutput> list;

    public DgDeviceListAdapter(Context context, List<TNPDoorGuardKeyListOutput> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are not called for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public TNPDoorGuardKeyListOutput getItem(int position) {
        // No bounds check is made here, so the position must lie within the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated without a parent and only when no view is offered for reuse.
        // Otherwise the offered view is bound again as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_door_guard_tactict_list, null);
        }
        initItem(convertView, position);
        return convertView;
    }

    private void initItem(View convertView, int position) {
        // A new holder is built on every bind, looking up each child view again from the row. The
        // constructor hides both dividers first, and the code below then shows the ones this row
        // needs.
        MyViewHolder holder = new MyViewHolder(convertView);
        TNPDoorGuardKeyListOutput bean = list.get(position);
        holder.tacticName.setText(bean.getBizTitle());
        //tactic icon
        holder.ivTacticIcon.setVisibility(View.GONE);
        holder.dividerLineFull.setVisibility(View.GONE);
        // The padded divider separates rows, so the last row hides it. With three items, positions
        // 0 and 1 show it and position 2 does not.
        if (position == list.size() - 1) {
            holder.dividerLinePaddingLeft.setVisibility(View.GONE);
        } else {
            holder.dividerLinePaddingLeft.setVisibility(View.VISIBLE);
        }
        holder.tacticMore.setVisibility(View.VISIBLE);
    }

    /**
     * Gathers the row's child views. The constructor also resets both bottom dividers to GONE.
     */
    class MyViewHolder {

        ImageView ivTacticIcon;
        TextView tacticName;
        View tacticMore;
        View dividerLinePaddingLeft;
        View dividerLineFull;

        public MyViewHolder(View convertView) {
            ivTacticIcon = ViewHolder.get(convertView, R.id.iv_tactic_icon);
            tacticName = ViewHolder.get(convertView, R.id.tv_tactic_name);
            tacticMore = ViewHolder.get(convertView, R.id.iv_tactic_more);
            dividerLinePaddingLeft = ViewHolder.get(convertView, R.id.view_line_bottom_pad_left);
            dividerLineFull = ViewHolder.get(convertView, R.id.view_line_bottom_full);

            dividerLinePaddingLeft.setVisibility(View.GONE);
            dividerLineFull.setVisibility(View.GONE);

        }
    }

}
