/*
 * Flattens a list of withdrawal groups into one RecyclerView list, in which each group shows as a
 * header row followed by one row per withdrawal. getItemCount, getItemViewType and
 * onBindViewHolder walk the groups in the same order, counting one slot for the header and one per
 * withdrawal through getContentSize, so all three must agree when the counting changes. Withdrawal
 * rows reuse the trade-row layout and show the bank name and card number, the amount with a minus
 * sign, the time and a coloured status. No click listener is set on any row.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGetListWithdrawOutput;
import com.syvero.toonpay.wallet.bean.TNPWalletWithdrawBean;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;

public class WalletWithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Groups in display order, held by reference and replaced only through the constructor or
     * setNotifyData.
     */
    private List<TNPWalletWithdrawBean> withdrawBeenList;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HEAD = 2;

    /**
     * Withdrawal status codes; "0" and "4" share the in-progress text, and there is no cancel
     * code.
     */
    private static final String STATUS_SUCCESS = "1";
    private static final String STATUS_FAIL = "2";
    private static final String STATUS_WATTING0 = "0";
    private static final String STATUS_WATTING4 = "4";

    public WalletWithdrawAdapter(Context mContext, List<TNPWalletWithdrawBean> withdrawBeenList) {
        this.mContext = mContext;
        this.withdrawBeenList = withdrawBeenList;
    }

    /**
     * Swaps the whole list and redraws every row; a null list yields zero rows.
     */
    public void setNotifyData(List<TNPWalletWithdrawBean> withdrawBeenList) {
        this.withdrawBeenList = withdrawBeenList;
        notifyDataSetChanged();
    }

    /**
     * Inflates the shared trade-row layout or the header layout by the type from getItemViewType;
     * neither gets a click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CONTENT:
                ViewGroup vChild = (ViewGroup) mInflater.inflate(R.layout.item_wallet_trading_child, parent, false);
                ViewContentHolder vhChild = new ViewContentHolder(vChild);
                holder = vhChild;
                break;
            case TYPE_HEAD:
                ViewGroup vGroup = (ViewGroup) mInflater.inflate(R.layout.item_wallet_trading_group, parent, false);
                ViewHeadHolder vhGroup = new ViewHeadHolder(vGroup);
                holder = vhGroup;
                break;
        }
        return holder;
    }

    /**
     * Locates the row by the same walk as getItemViewType: each group takes one header slot, then
     * one slot per withdrawal, and the holder is filled when the running count equals position.
     * With groups of 1 and 2 withdrawals, position 2 is the second group's header and position 4
     * is its last withdrawal, which hides its divider.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int count = 0;
        if (this.withdrawBeenList != null && withdrawBeenList.size() > 0) {
            for (int i = 0; i < withdrawBeenList.size(); i++) {
                TNPWalletWithdrawBean bean = withdrawBeenList.get(i);
                if (position == count) {
                    ViewHeadHolder vGroup = (ViewHeadHolder) holder;
                    vGroup.textView_head.setText(bean == null ? "" : bean.getHeader());
                }
                count++;

                // As in getContentSize, a null group or a null withdrawal list is treated as
                // empty.
                List<TNPGetListWithdrawOutput> dataList = bean == null ? null : bean.getWithdrawOutputs();
                // Skipping here leaves count unchanged, matching the zero rows getContentSize
                // gives such a group, so later positions stay aligned.
                if (dataList == null) {
                    continue;
                }
                for (int j = 0; j < dataList.size(); j++) {
                    if (position == count) {
                        ViewContentHolder vChild = (ViewContentHolder) holder;
                        TNPGetListWithdrawOutput tradeBean = dataList.get(j);

                        if (j == dataList.size() - 1) {
                            // The divider is hidden on a group's last row and shown otherwise.
                            // Both cases are set because a recycled holder keeps its last
                            // visibility.
                            vChild.vBottomLine.setVisibility(View.INVISIBLE);
                        } else {
                            vChild.vBottomLine.setVisibility(View.VISIBLE);
                        }

                        if (tradeBean != null) {
                            // The title is formatted from the card-info string, with the bank name
                            // and card number as its two arguments. It is set only when both are
                            // non-null.
                            if (tradeBean.getBankName()!=null&&tradeBean.getBankCardNo()!=null){
                                vChild.tradingNameTv.setText(mContext.getString(R.string.wallet_with_draw_card_info, tradeBean.getBankName(), tradeBean.getBankCardNo()));
                            }
                            String showAmount = null;
                            if (tradeBean.getAmount() != null) {
                                showAmount = WalletUtils.getIntance().countShowAmount(tradeBean.getAmount());
                                // The formatted amount is always prefixed with "-", with no
                                // balance-type check.
                                vChild.tradingMoneyTv.setText("-" + showAmount);
                            }
                            // The withdrawal time is turned into display text by WalletModel; a
                            // null result leaves the time field untouched.
                            String Time = WalletModel.getInstance().getDateTimeFromMillisecond(tradeBean.getWithdrawTime());
                            if (Time != null) {//时间
                                vChild.tradingTimeTv.setText(Time);
                            }

                            if (tradeBean.getTradeStatus() != null) {   //状态
                                // "0" and "4" show the processing text in colour wallet_ff6f48,
                                // "1" shows success in c12, and "2" shows failure in c27. Any
                                // other code sets neither text nor colour.
                                switch (tradeBean.getTradeStatus()) {
                                    case STATUS_WATTING0:
                                    case STATUS_WATTING4:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_pay_deal));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.wallet_ff6f48));
                                        break;
                                    case STATUS_SUCCESS:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_withdraw_success));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c12));
                                        break;
                                    case STATUS_FAIL:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_withdraw_fail));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c27));
                                        break;
                                }
                            }
                        }
                    }
                    count++;
                }
            }
        }
    }

    /**
     * One row per group plus each group's withdrawal count from getContentSize; groups of 1 and 2
     * give 2 + 3 = 5 rows.
     */
    @Override
    public int getItemCount() {  //对应整个数据长度
        int count = 0;
        if (withdrawBeenList == null) {
            count = 0;
        } else {
            count = withdrawBeenList.size();
            for (int i = 0; i < withdrawBeenList.size(); i++) {
                int size = getContentSize(withdrawBeenList.get(i));
                count += size;
            }
        }
        return count;
    }

    /**
     * Walks the groups in order with a running count. For groups of 1 and 2, positions 0 and 2 are
     * headers and 1, 3 and 4 are withdrawal rows. Returns 0 past the last row or for a null list.
     */
    @Override
    public int getItemViewType(int position) {  //根据position返回相应的Item类型
        int count = 0; //相当于循环到哪个position了
        if (withdrawBeenList != null) {
            for (int i = 0; i < withdrawBeenList.size(); i++) {
                int size = getContentSize(withdrawBeenList.get(i));
                if (position == count) {   //一样 标签布局
                    return TYPE_HEAD;
                }
                count++;
                for (int j = 0; j < size; j++) {  //为第‘i’个大分组中解析的child布局
                    if (position == count) {
                        return TYPE_CONTENT;
                    }
                    count++;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /*
    获取对应bean下的交易记录条数
    bean 对象
     */
    private int getContentSize(TNPWalletWithdrawBean bean) {  //bean大结构
        // A null group or a null withdrawal list counts as zero, leaving the group as a
        // header-only row.
        if (bean != null && bean.getWithdrawOutputs() != null) {
            return bean.getWithdrawOutputs().size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the header TextView, found once by id in the group layout.
     */
    public class ViewHeadHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView textView_head;

        public ViewHeadHolder(View itemview) {
            super(itemview);
            this.rootView = itemview;
            textView_head = (TextView) itemView.findViewById(R.id.tv_trading_group);
        }
    }

    /**
     * Caches the withdrawal row's views, found once by id in the shared child layout, so each bind
     * only sets their content.
     */
    public class ViewContentHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public RelativeLayout tradingRecordRl;
        public TextView tradingNameTv;
        public TextView tradingMoneyTv;
        public TextView tradingTimeTv;
        public TextView tradingStatusTv;
        public View vBottomLine;

        public ViewContentHolder(View itemview) {
            super(itemview);
            this.rootView = itemView;
            tradingRecordRl = (RelativeLayout) itemView.findViewById(R.id.rl_trading_record);
            tradingNameTv = (TextView) itemView.findViewById(R.id.tv_trading_name);
            tradingMoneyTv = (TextView) itemView.findViewById(R.id.tv_trading_money);
            tradingTimeTv = (TextView) itemView.findViewById(R.id.tv_trading_time);
            tradingStatusTv = (TextView) itemView.findViewById(R.id.tv_trading_status);
            vBottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }
}
