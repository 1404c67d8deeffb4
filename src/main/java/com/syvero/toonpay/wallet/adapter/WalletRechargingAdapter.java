/*
 * A list adapter for recharge goods that shows each item's name and the first entry of its sale
 * price list. A shared isClick flag decides whether selection is drawn at all. When it is off,
 * every row uses the plain background and c6 text. When it is on, the row whose item reports
 * isCheck gets the blue background and c20 text, while the others use c12 and c9.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGoodsSaleItem;
import com.syvero.toonpay.wallet.bean.TNPRechargeGoodItem;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;

public class WalletRechargingAdapter extends BaseAdapter {

    private Context mContext;
    private List<TNPRechargeGoodItem> mList;
    /**
     * Turns selection styling on or off for all rows at once; it is set by the constructor and by
     * both setNotifyData overloads.
     */
    private boolean isClick = false;

    public WalletRechargingAdapter(Context context, List<TNPRechargeGoodItem> mList, boolean isCheck) {
        this.mContext = context;
        this.mList = mList;
        this.isClick = isCheck;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TNPRechargeGoodItem getItem(int i) {
        // There is no null check on the list here, but getCount returns 0 for a null list, so no
        // row is requested then.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the list and the selection flag together, then asks the attached views to rebind.
     */
    public void setNotifyData(List<TNPRechargeGoodItem> mList, boolean isCheck) {
        this.mList = mList;
        this.isClick = isCheck;
        notifyDataSetChanged();
    }

    /**
     * Changes only whether the checked item is highlighted; the list and each item's isCheck value
     * stay as they are.
     */
    public void setNotifyData(boolean isCheck) {
        this.isClick = isCheck;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext,R.layout.item_wallet_recharging, null);
        }
        TextView tradeNameTv = (TextView) view.findViewById(R.id.tv_trade_name);
        TextView tradeMoneyTv = (TextView) view.findViewById(R.id.tv_trade_money);
        LinearLayout rechargingLl = (LinearLayout) view.findViewById(R.id.ll_item_recharging);

        TNPRechargeGoodItem mRechargingBean = getItem(position);
        if (mRechargingBean != null) {
            if (mRechargingBean.getGoodsName() != null) {
                tradeNameTv.setText(mRechargingBean.getGoodsName());
            }

            List<TNPGoodsSaleItem> list = mRechargingBean.getSalePriceList();
            // Cleared first so that a recycled row does not keep the previous row's price when
            // this item has no price list or an empty first price.
            tradeMoneyTv.setText("");
            // 目前的销售价格就写这个价格
            if (list != null && list.size() > 0) {
                String price = list.get(0).getSalePrice();
                if (!TextUtils.isEmpty(price)){
                    // The price goes through WalletUtils.countShowAmount and is then inserted into
                    // the wallet_sale_price format string.
                    tradeMoneyTv.setText(mContext.getString(R.string.wallet_sale_price, WalletUtils.getIntance().countShowAmount(price)));
                }
            }

            if (!isClick) {
                rechargingLl.setBackgroundResource(R.drawable.shape_recharging_bg_normal);
                tradeNameTv.setTextColor(mContext.getResources().getColor(R.color.c6));
                tradeMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c6));
            } else {
                // 点选
                if (mRechargingBean.isCheck()) {
                    rechargingLl.setBackgroundResource(R.drawable.shape_recharging_bg_blue);
                    tradeNameTv.setTextColor(mContext.getResources().getColor(R.color.c20));
                    tradeMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c20));
                } else {
                    // 基础色
                    rechargingLl.setBackgroundResource(R.drawable.shape_recharging_bg_normal);
                    tradeNameTv.setTextColor(mContext.getResources().getColor(R.color.c12));
                    tradeMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c9));
                }

            }
        }

        return view;
    }
}
