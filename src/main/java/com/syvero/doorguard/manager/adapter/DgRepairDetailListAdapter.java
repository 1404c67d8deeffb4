/*
 * Shows the repair requests filed against one device, one DgRepairDeviceDetailListBean per row,
 * with the reporter's name and phone, the creation time and the description. Through the
 * DgBaseAdapter hooks it reports one view type and one layout, and binds each item in intItemView.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseAdapter;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailListBean;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DgRepairDetailListAdapter extends DgBaseAdapter<DgRepairDeviceDetailListBean> {


    public DgRepairDetailListAdapter(Context mContext, List<DgRepairDeviceDetailListBean> mData) {
        super(mContext, mData);
    }

    /**
     * This override is public, unlike in the sibling adapters, but it still returns 0 for every
     * position.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    protected int getItemTypeCount() {
        return 1;
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.item_dg_repair_detail_list;
    }

    @Override
    protected void intItemView(View convertView, int position, DgRepairDeviceDetailListBean datum) {
        TextView tvUserName = ViewHolder.get(convertView, R.id.tv_dg_repair_user_name);
        TextView tvUserPhone = ViewHolder.get(convertView, R.id.tv_dg_repair_user_phone);
        TextView tvRepairCreateTime = ViewHolder.get(convertView, R.id.tv_dg_repair_first_apply_time);
        TextView tvRepairDesc = ViewHolder.get(convertView, R.id.tv_dg_repair_desc);

        tvUserName.setText(datum.getName());
        tvUserPhone.setText(datum.getMobile());
        // The time is formatted by setTime, which is inherited from DgBaseAdapter, and not written
        // as the raw value.
        setTime(tvRepairCreateTime, datum.getCreateTime());
        tvRepairDesc.setText(datum.getDescription());
    }
}
