/*
 * A RecyclerView adapter that flattens groups of refund records into one list, where each group
 * takes a header row followed by one row per refund output. getItemCount, getItemViewType and
 * onBindViewHolder each walk the groups with the same position arithmetic, so they must stay in
 * step. onCreateViewHolder picks the layout from the view type, and onBindViewHolder casts the
 * holder by that same rule. For groups of 2 and 3 outputs, position 0 is a header, 1 and 2 are
 * content, 3 is a header and 4 to 6 are content.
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
import com.syvero.toonpay.wallet.bean.TNPGetListRefundOutput;
import com.syvero.toonpay.wallet.bean.TNPWalletRefundBean;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;

public class WalletRefundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TNPWalletRefundBean> refundBeenList;

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HEAD = 2;

    //退款中
    private static final String STATUS_WATTING0 = "0";
    private static final String STATUS_WATTING4 = "4";
    //失败
    private static final String STATUS_FAIL = "2";
    //成功
    private static final String STATUS_SUCCESS = "5";
    /**
     * The list is kept by reference and is not copied.
     */
    public WalletRefundAdapter(Context context, List<TNPWalletRefundBean> list) {
        this.mContext = context;
        this.refundBeenList = list;
    }

    /**
     * Replaces the whole grouped list and redraws every row, since the positions of all headers
     * and content rows may shift.
     */
    public void setNotifyData(List<TNPWalletRefundBean> refundBeen) {
        this.refundBeenList = refundBeen;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        ViewGroup v;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_CONTENT:
                v = (ViewGroup) mInflater.inflate(R.layout.item_wallet_trading_child, parent, false);
                vh = new ViewContentHolder(v);
                break;
            case TYPE_HEAD:
                v = (ViewGroup) mInflater.inflate(R.layout.item_wallet_trading_group, parent, false);
                vh = new ViewHeadHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no groups there is nothing to bind, and the holder keeps its old content.
        if (refundBeenList == null || refundBeenList.size() <= 0) {
            return;
        }

        // start is the flat position of the current group's header; count ends up one past that
        // group's last content row.
        int start = 0;
        int count = 0;
        for (int i = 0; i < refundBeenList.size(); i++) {
            TNPWalletRefundBean refund = refundBeenList.get(i);

            // A header match does not return, but the inner loop that follows cannot match,
            // because content positions start after the header.
            if (position == start) {
                ViewHeadHolder vGroup = (ViewHeadHolder) holder;
                vGroup.textView_head.setText(refund == null ? "" : refund.getHeader());

            }
            // Content rows begin immediately after the header.
            start += 1;

            List<TNPGetListRefundOutput> dataList = refund == null ? null : refund.getRefundOutputs();
            // Like getContentSize, a null group or a null refund output list here counts as an
            // empty group, as in getItemCount and getItemViewType.
            if (dataList == null) {
                continue;
            }
            // Saved so that the next group's header lands right after this group's last row. For
            // example, a header at 3 with 3 outputs gives start 4 and count 7, so the next header
            // is at 7.
            count = start + dataList.size();
            for (int j = 0; j < dataList.size(); j++) {
                int position_item = start + j;
                if (position == position_item) {
                    ViewContentHolder vChild = (ViewContentHolder) holder;
                    TNPGetListRefundOutput tradeBean = dataList.get(j);

                    //最后一条线隐藏
                    if (j == (dataList.size() - 1)) {
                        // INVISIBLE keeps the line's space, so the last row of a group has the
                        // same height as the others.
                        vChild.vBottomLine.setVisibility(View.INVISIBLE);
                    } else {
                        vChild.vBottomLine.setVisibility(View.VISIBLE);
                    }

                    if (tradeBean != null) {
                        //名称
                        if (tradeBean.getTradeTitle() != null) {
                            vChild.tradingNameTv.setText(tradeBean.getTradeTitle());
                        }

                        //金额
                        if (tradeBean.getAmount() != null) {
                            // Refund amounts are shown with a leading plus sign.
                            vChild.tradingMoneyTv.setText("+" + WalletUtils.getIntance().countShowAmount(tradeBean.getAmount()));
                        }

                        //时间
                        String timeStr = WalletModel.getInstance().getDateTimeFromMillisecond(tradeBean.getRefundTime());
                        // The refund time is converted by WalletModel, and the text is written
                        // only when the result is non-null.
                        if (timeStr != null) {
                            vChild.tradingTimeTv.setText(timeStr);
                        }

                        //退款状态
                        if (null != tradeBean.getTradeStatus()) {

                            // Statuses 0 and 4 share the in-progress text; any other value leaves
                            // the status text and colour untouched.
                            switch (tradeBean.getTradeStatus()) {
                                case STATUS_FAIL:
                                    vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_refund_fail));
                                    vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c27));
                                    break;
                                case STATUS_SUCCESS:
                                    vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_refund_success));
                                    vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c12));
                                    break;
                                case STATUS_WATTING0:
                                case STATUS_WATTING4:
                                    vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_pay_deal));
                                    vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.wallet_ff6f48));
                                    break;
                            }
                        }

                    }

                    // Each position maps to at most one row, so binding stops once that row is
                    // found.
                    return;
                }
            }
            start = count;
        }
    }

    @Override
    public int getItemCount() {
        if (refundBeenList == null) {
            return 0;
        }

        int allCount = refundBeenList.size();//头部item个数，下面再加上内容item个数

        // Adds each group's content rows; a null group or null output list adds none but still
        // counts its header. Groups with 2 and 3 outputs give 2 headers plus 5 rows, 7 in all.
        for (int i = 0; i < refundBeenList.size(); i++) {
            int contentSize = getContentSize(refundBeenList.get(i));
            allCount += contentSize;
        }
        return allCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions that match no row, and any position when the list is null, return 0, which is
        // neither view type.
        if (refundBeenList == null) {
            return 0;
        }
        int start = 0;
        int count = 0;

        for (int i = 0; i < refundBeenList.size(); i++) {
            // Sizes come from getContentSize, so a null group or a null output list is a header
            // with no content, matching getItemCount.
            int size = getContentSize(refundBeenList.get(i));
            if (position == start) {
                return TYPE_HEAD;
            }
            start += 1;
            count = start + size;
            for (int j = 0; j < size; j++) {
                int position_item = start + j;
                if (position == position_item) {
                    return TYPE_CONTENT;
                }
            }
            start = count;
        }
        return 0;
    }

    /**
     * Treats a missing group or a missing output list as zero content rows.
     */
    private int getContentSize(TNPWalletRefundBean refundBean) {

        if (refundBean == null || refundBean.getRefundOutputs() == null) {
            return 0;
        }
        return refundBean.getRefundOutputs().size();
    }

    /**
     * Caches the child layout's views for one refund row, so binding does not look them up again.
     */
    public class ViewContentHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout tradingRecordRl;
        public TextView tradingNameTv;
        public TextView tradingMoneyTv;
        public TextView tradingTimeTv;
        public TextView tradingStatusTv;
        public View vBottomLine;

        public ViewContentHolder(View v) {
            super(v);
            rootView = v;
            tradingRecordRl = (RelativeLayout) v.findViewById(R.id.rl_trading_record);
            tradingNameTv = (TextView) v.findViewById(R.id.tv_trading_name);
            tradingMoneyTv = (TextView) v.findViewById(R.id.tv_trading_money);
            tradingTimeTv = (TextView) v.findViewById(R.id.tv_trading_time);
            tradingStatusTv = (TextView) v.findViewById(R.id.tv_trading_status);
            vBottomLine = v.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Caches the group header's text view.
     */
    public class ViewHeadHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView textView_head;
        public ViewHeadHolder(View v) {
            super(v);
            rootView = v;
            textView_head = (TextView) v.findViewById(R.id.tv_trading_group);
        }
    }
}
