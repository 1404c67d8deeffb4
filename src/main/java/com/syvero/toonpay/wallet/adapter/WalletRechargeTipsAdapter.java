/*
 * A list adapter that shows, per row, a bank name and that bank's recharge limits as one line of
 * text. getView reuses a recycled row or inflates item_wallet_recharge_tips, then fills both text
 * views from the item at that position. formLimit parses the per-transaction, daily and monthly
 * limits and joins them with GANG. formAmount turns each number into display text, and getStrByRid
 * resolves string resources through the context.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.WalletRechargeTipsOutput;

import java.util.List;

public class WalletRechargeTipsAdapter extends BaseAdapter {

    /**
     * Separator placed between the per-transaction, daily and monthly parts of the limit text.
     */
    private static final String GANG = "/";

    private List<WalletRechargeTipsOutput> datas;
    private Context mContext;

    public WalletRechargeTipsAdapter(Context context, List<WalletRechargeTipsOutput> datas){
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView){
            convertView = View.inflate(mContext, R.layout.item_wallet_recharge_tips, null);
        }
        TextView tvBankName = (TextView) ViewHolder.get(convertView, R.id.bank_name);
        TextView tvBankLimit = (TextView)ViewHolder.get(convertView, R.id.bank_limit);
        if(null != getItem(position)){
            WalletRechargeTipsOutput data = datas.get(position);
            tvBankName.setText(data.getBankName());
            tvBankLimit.setText(formLimit(data));
        }
        return convertView;
    }

    /**
     * Each limit that is missing or not an integer is caught and left at 0, which formAmount shows
     * as the wallet_none text. For limits "50000", "8000" and "x" the result is 5 plus the
     * ten-thousand unit, then 8000, then the none text, joined by slashes.
     */
    private String formLimit(WalletRechargeTipsOutput o){
        int perAmount = 0;
        try{
            perAmount = Integer.parseInt(o.getPerLimit());
        }catch (Exception e){
            e.printStackTrace();
        }
        int dayAmount = 0;
        try{
            dayAmount = Integer.parseInt(o.getDayLimit());
        }catch (Exception e){
            e.printStackTrace();
        }
        int monthAmount = 0;
        try{
            monthAmount = Integer.parseInt(o.getMonthLimit());
        }catch (Exception e){
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        return null == o ? stringBuilder.append(getStrByRid(R.string.wallet_none)).append(GANG).append(getStrByRid(R.string.wallet_none)).append(GANG).append(getStrByRid(R.string.wallet_none)).toString() : stringBuilder.append(formAmount(perAmount)).append(GANG).append(formAmount(dayAmount)).append(GANG).append(formAmount(monthAmount)).toString();
    }

    /**
     * Amounts above 9999 are shown in units of ten thousand using integer division, so 25000
     * becomes 2 plus the unit text and the remainder is dropped. Amounts from 1 to 9999 are shown
     * as plain digits, and zero or negative amounts show the wallet_none text.
     */
    private String formAmount(int amount){
        return amount > 9999 ? new StringBuilder(String.valueOf(amount/10000)).append(getStrByRid(R.string.wallet_unit_ten_thousand)).toString() : amount > 0 ? String.valueOf(amount) : getStrByRid(R.string.wallet_none);
    }

    /**
     * Non-positive resource ids give an empty string instead of a resource lookup.
     */
    private String getStrByRid(int rid){
        return rid > 0 ? mContext.getResources().getString(rid) : "";
    }

}
