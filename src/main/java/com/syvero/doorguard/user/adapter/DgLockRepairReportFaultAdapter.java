/*
 * Shows lock-repair fault options as a selectable list built on DgBaseAdapter, reusing the
 * card-apply selection row layout. The overridden hooks declare one item type and one layout, and
 * intItemView fills each row with the fault message and the item's selected flag.
 */
package com.syvero.doorguard.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseAdapter;
import com.syvero.doorguard.user.bean.DgLockRepairFaultOutput;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DgLockRepairReportFaultAdapter extends DgBaseAdapter<DgLockRepairFaultOutput>{

    public DgLockRepairReportFaultAdapter(Context mContext, List<DgLockRepairFaultOutput> mData) {
        super(mContext, mData);
    }

    @Override
    protected int getItemType(int position) {
        // Every row is type 0, which matches the single type reported by getItemTypeCount.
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
    protected void intItemView(View convertView, int position, DgLockRepairFaultOutput datum) {
        TextView faultName = ViewHolder.get(convertView, R.id.tv_apply_tactic_name);
        View state = ViewHolder.get(convertView, R.id.iv_apply_tactic_state);
        View linePadding = ViewHolder.get(convertView, R.id.view_line_bottom_pad_left);
        View lineFull = ViewHolder.get(convertView, R.id.view_line_bottom_full);
        faultName.setText(datum.getMsg()) ;
        // The marker's selected state mirrors isSelect, so flipping that flag and rebinding the
        // row changes the marker.
        state.setSelected(datum.isSelect());
        // The full-width line is always hidden. Only the indented divider is used, and it is
        // dropped under the last row (position getCount() - 1).
        lineFull.setVisibility(View.GONE);
        if(position == getCount() - 1){
            linePadding.setVisibility(View.GONE);
        }else{
            linePadding.setVisibility(View.VISIBLE);
        }
    }
}
