/*
 * Shows a selectable list of dispose types, one DgRepairDeviceDisposeTypeResult per row, with the
 * type's message and a state icon. The row layout is shared with a card-apply selection screen,
 * and the item's own selected flag drives the state icon.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseAdapter;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeTypeResult;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DgRepairDeviceDisposeTypeAdapter extends DgBaseAdapter<DgRepairDeviceDisposeTypeResult> {

    public DgRepairDeviceDisposeTypeAdapter(Context mContext, List<DgRepairDeviceDisposeTypeResult> mData) {
        super(mContext, mData);
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected int getItemTypeCount() {
        return 1;
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.item_door_guard_card_apply_select_list;
    }

    @Override
    protected void intItemView(View convertView, int position, DgRepairDeviceDisposeTypeResult datum) {
        TextView faultName = ViewHolder.get(convertView, R.id.tv_apply_tactic_name);
        View faultState = ViewHolder.get(convertView, R.id.iv_apply_tactic_state);
        faultName.setText(datum.getMsg());
        // The state view follows the datum's isSelect, so the selection lives in the data. To
        // change which row looks selected, update the items and then refresh the adapter.
        faultState.setSelected(datum.isSelect());
        View linePadding = ViewHolder.get(convertView, R.id.view_line_bottom_pad_left);
        View lineFull = ViewHolder.get(convertView, R.id.view_line_bottom_full);
        lineFull.setVisibility(View.GONE);
        // getCount comes from the base adapter. The last row hides the padded divider and every
        // other row shows it, while the full-width divider is always hidden.
        if (position == getCount() - 1) {
            linePadding.setVisibility(View.GONE);
        }else{
            linePadding.setVisibility(View.VISIBLE);
        }
    }
}
