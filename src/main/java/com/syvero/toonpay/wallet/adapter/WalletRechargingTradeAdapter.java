/*
 * A list adapter for the sale items of a recharge good. Each row shows the price with a ￥ prefix,
 * the description and a pay control. The pay control carries its row's item as its tag and shares
 * the one click listener given to the constructor, so that listener reads the tag to learn which
 * item was chosen. setNotifyData swaps in a new list and rebinds the rows.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGoodsSaleItem;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;

public class WalletRechargingTradeAdapter extends BaseAdapter {

    private Context mContext;
    private List<TNPGoodsSaleItem> saleItems;
    private View.OnClickListener clickListener;

    public WalletRechargingTradeAdapter(Context context, List<TNPGoodsSaleItem> saleItems, View.OnClickListener clickListener){
        this.mContext = context;
        this.saleItems = saleItems;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return saleItems != null ? saleItems.size() : 0;
    }

    @Override
    public TNPGoodsSaleItem getItem(int i) {
        // Expects a non-null list; with a null list getCount is 0, so no row is requested.
        return saleItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setNotifyData(List<TNPGoodsSaleItem> mList){
        this.saleItems = mList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_wallet_recharging_trade,null);
        }
        TextView tradeMoneyTv = (TextView) ViewHolder.get(convertView, R.id.tv_trade_money);
        TextView tradeContentTv = (TextView) ViewHolder.get(convertView, R.id.tv_trade_content);
        TextView tradePayTv = (TextView)ViewHolder.get(convertView, R.id.tv_trade_pay);
        ViewHolder.get(convertView, R.id.v_line_top);
        View itemLine = ViewHolder.get(convertView, R.id.v_line_item);
        ViewHolder.get(convertView, R.id.v_line_bottom);

         TNPGoodsSaleItem saleItem = getItem(position);
         if(saleItem!=null){
             if(saleItem.getSalePrice()!=null){
                 tradeMoneyTv.setText("￥"+ WalletUtils.getIntance().countShowAmount(saleItem.getSalePrice()));
             }
             if(saleItem.getDescription()!=null){
                 tradeContentTv.setText(saleItem.getDescription());
             }
         }

        //最后一条线隐藏
        if (position == getCount() - 1) {
            itemLine.setVisibility(View.GONE);
        } else {
            // Set back to visible explicitly because a recycled row may come from the last
            // position, where the line was hidden.
            itemLine.setVisibility(View.VISIBLE);
        }

        // Tagged on every bind so that a recycled pay control points at the current item; for a
        // null item the tag is null.
        tradePayTv.setTag(saleItem);
        tradePayTv.setOnClickListener(clickListener);

        return convertView;
    }
}
