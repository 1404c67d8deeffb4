/*
 * Feeds a list of phone-number strings into a list-style view, one row per string, with each
 * number passed through WalletUtils insertEmptyString before display. The whole list can be
 * swapped via setNotifyData, which also tells the view to redraw.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;

/**
 * Dropdown of phone numbers recharged before, shown as "138 0013 8000".
 */
public class WalletRechargingPhoneAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public WalletRechargingPhoneAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setNotifyData(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled view to reuse; tv_phone_num is then looked
        // up in either case.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wallet_recharging_phone, null);
        }
        TextView phoneTv = ViewHolder.get(convertView, R.id.tv_phone_num);
        phoneTv.setText(WalletUtils.getIntance().insertEmptyString(getItem(position)));
        return convertView;
    }
}
