/*
 * Flattens grouped recharge records into one RecyclerView list: each group adds one header row
 * followed by one row per record. No index is stored anywhere. getItemViewType and
 * onBindViewHolder each walk the groups from the start, counting one slot per header and
 * getContentSize slots per group, until the counter reaches the requested position. getItemCount
 * uses the same sums. setNotifyData swaps in a new list and rebinds all rows.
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
import com.syvero.toonpay.wallet.bean.TNPGetListRechargeOutput;
import com.syvero.toonpay.wallet.bean.TNPWalletRechargeBean;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;

public class WalletRechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final static int TYPE_CONTENT = 1;
    private final static int TYPE_HEAD = 2;
    /**
     * Recharge status codes read from getRechargeStatus; codes 0 and 4 share the waiting label.
     */
    private final static String TRADE_STATUS_WATTING0 = "0";
    private final static String TRADE_STATUS_SUCCESS = "1";
    private final static String TRADE_STATUS_FAIL = "2";
    private final static String TRADE_STATUS_CANCEL = "3";
    private final static String TRADE_STATUS_WATTING4 = "4";

    private Context mContext;
    private List<TNPWalletRechargeBean> rechargeBeenList;


    public WalletRechargeAdapter(Context mContext, List<TNPWalletRechargeBean> rechargeBeenList) {
        this.mContext = mContext;
        this.rechargeBeenList = rechargeBeenList;
    }

    /**
     * Keeps the passed list reference as the new data and redraws every row, since group sizes,
     * and therefore all positions, may change.
     */
    public void setNotifyData(List<TNPWalletRechargeBean> rechargeBeenList) {
        this.rechargeBeenList = rechargeBeenList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with groups of 2 and 1 records: position 0 is a header, 1 and 2 are content, 3
        // is a header and 4 is content. A position past the last row falls through and yields 0.
        int count = 0;
        if (rechargeBeenList != null) {
            for (int i = 0; i < rechargeBeenList.size(); i++) {
                int size = getContentSize(rechargeBeenList.get(i));
                if (position == count) {
                    return TYPE_HEAD;
                } else {
                    count++;
                    for (int j = 0; j < size; j++) {
                        if (position == count) {
                            return TYPE_CONTENT;
                        } else {
                            count++;
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_HEAD and TYPE_CONTENT build a holder; any other view type leaves it null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_HEAD: {
                ViewGroup vGroup = (ViewGroup) mInflater.inflate(R.layout.item_wallet_trading_group, parent, false);
                ViewHeadHolder vhGroup = new ViewHeadHolder(vGroup);
                holder = vhGroup;
                break;
            }
            case TYPE_CONTENT: {
                ViewGroup vChild = (ViewGroup) mInflater.inflate(R.layout.item_wallet_trading_child, parent, false);
                ViewContentHolder vhChild = new ViewContentHolder(vChild);
                holder = vhChild;
                break;
            }
            default:
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This walk counts the same way as getItemViewType: a null group or null record list
        // contributes zero records in both places. That agreement is what makes the holder casts
        // below match the holder that was created.
        int count = 0;
        if (rechargeBeenList != null && rechargeBeenList.size() > 0) {
            for (int i = 0; i < rechargeBeenList.size(); i++) {
                TNPWalletRechargeBean bean = rechargeBeenList.get(i);
                if (position == count) {
                    ViewHeadHolder vGroup = (ViewHeadHolder) holder;
                    // A null group still takes a header slot and shows empty text.
                    vGroup.textView_head.setText(bean == null ? "" : bean.getHeader());
                }
                // The header slot is counted whether or not this position matched it, which keeps
                // later positions aligned.
                count++;
                List<TNPGetListRechargeOutput> dataList = bean == null ? null : bean.getRechargeOutputs();
                for (int j = 0; dataList != null && j < dataList.size(); j++) {
                    if (position == count) {
                        ViewContentHolder vChild = (ViewContentHolder) holder;
                        final TNPGetListRechargeOutput tradeBean = dataList.get(j);
                        // The last record of a group hides its bottom line with INVISIBLE, which
                        // keeps the space the line takes up.
                        if(j == dataList.size() - 1) {
                            vChild.vBottomLine.setVisibility(View.INVISIBLE);
                        } else {
                            vChild.vBottomLine.setVisibility(View.VISIBLE);
                        }
                        if (tradeBean != null) {
                            // Every content row uses the same recharge title; only amount, time
                            // and status vary per record.
                            vChild.tradingNameTv.setText(mContext.getResources().getString(R.string.wallet_recharge_title));
                            if (tradeBean.getAmount() != null) {
                                // The amount text is formatted by WalletUtils and prefixed with
                                // "+".
                                vChild.tradingMoneyTv.setText("+" + WalletUtils.getIntance().countShowAmount(tradeBean.getAmount()));
                            }
                            // The recharge time is converted by WalletModel, and the text is set
                            // only when the result is non-null.
                            String tradeTime = WalletModel.getInstance().getDateTimeFromMillisecond(tradeBean.getRechargeTime());
                            if (tradeTime != null) {
                                vChild.tradingTimeTv.setText(tradeTime);
                            }
                            if (tradeBean.getRechargeStatus() != null) {
                                // Status 0 and 4 show the waiting label in c1, 1 shows success in
                                // c12, and 2 and 3 show the fail or cancel label in c27.
                                switch (tradeBean.getRechargeStatus()) {
                                    case TRADE_STATUS_WATTING0:
                                    case TRADE_STATUS_WATTING4:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_pay_wait));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                                        break;
                                    case TRADE_STATUS_SUCCESS:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_pay_detail_success));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c12));
                                        break;
                                    case TRADE_STATUS_FAIL:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_payment_fail));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c27));
                                        break;
                                    case TRADE_STATUS_CANCEL:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_pay_cancel));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c27));
                                        break;
                                }
                            }
                        }
                    }
                    // The counter advances for every record, matched or not, so the walk keeps
                    // counting through the remaining groups.
                    count++;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no list set, the RecyclerView shows no rows.
        if (rechargeBeenList == null) {
            return 0;
        }
        int count = rechargeBeenList.size();//有几组参数，就有几行空须view 去展示界面的组排序
        for (int i = 0; i < rechargeBeenList.size(); i++) {
            //获取当前组对应子项的数量
            int size = getContentSize(rechargeBeenList.get(i));
            // Groups of 2 and 1 records give 2 header rows plus 3 record rows, 5 in all.
            count += size;
        }
        //返回总的View数量
        return count;
    }

    /**
     * A null group or a null record list counts as zero records, so such a group occupies only its
     * header row.
     */
    private int getContentSize(TNPWalletRechargeBean bean) {
        return (bean == null || bean.getRechargeOutputs() == null) ? 0 : bean.getRechargeOutputs().size();
    }

    /**
     * Holder for a group header; it binds only tv_trading_group, which is filled with the group's
     * header text.
     */
    public class ViewHeadHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView textView_head;

        public ViewHeadHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.textView_head = (TextView) rootView.findViewById(R.id.tv_trading_group);
        }
    }

    /**
     * Holder for one recharge record row, filled with title, amount, time, status and the bottom
     * divider during binding.
     */
    public class ViewContentHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout tradingRecordRl;
        public TextView tradingNameTv;
        public TextView tradingMoneyTv;
        public TextView tradingTimeTv;
        public TextView tradingStatusTv;
        public View vBottomLine;//底部公共线条

        public ViewContentHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tradingRecordRl = (RelativeLayout) rootView.findViewById(R.id.rl_trading_record);
            this.tradingNameTv = (TextView) rootView.findViewById(R.id.tv_trading_name);
            this.tradingMoneyTv = (TextView) rootView.findViewById(R.id.tv_trading_money);
            this.tradingTimeTv = (TextView) rootView.findViewById(R.id.tv_trading_time);
            this.tradingStatusTv = (TextView) rootView.findViewById(R.id.tv_trading_status);
            this.vBottomLine = rootView.findViewById(R.id.bottom_line);
        }
    }

}
