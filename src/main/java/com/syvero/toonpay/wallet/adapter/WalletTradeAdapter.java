/*
 * Flattens a list of trade groups into one RecyclerView list, in which each group shows as a
 * header row followed by one row per trade in it. getItemCount, getItemViewType and
 * onBindViewHolder all walk the groups in the same order, counting one slot for the header and one
 * per trade through getContentSize, so a position resolves to the same row in each. Any change to
 * how rows are counted must be made in all three. Trade rows show a title, a signed amount, a time
 * and a coloured status. Each row's clickable layout carries the bound trade as its tag, and the
 * adapter, registered as that layout's click listener, hands the tag to the listener given at
 * construction.
 */
package com.syvero.toonpay.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGetListTradeOutput;
import com.syvero.toonpay.wallet.bean.TNPWalletTradeBean;
import com.syvero.toonpay.wallet.interfaces.OnRecyclerViewItemClickListener;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;

public class WalletTradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Groups in display order, each adding one header row plus one row per trade. The list is held
     * by reference and is swapped and refreshed through setNotifyData.
     */
    private List<TNPWalletTradeBean> tradingBeenList;
    /**
     * View type for a trade row; getItemViewType returns 0, which matches neither type, for a
     * position outside every group.
     */
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HEAD = 2;
    private OnRecyclerViewItemClickListener itemClickListener;
    /**
     * A balance type equal to this picks the "+" sign and the received-success text. Any other
     * value, null included, gives "-" and the payment-success text.
     */
    private static final String TYPE_GATHER = "2";  //代表转账进账

    private static final String STATUS_SUCCESS = "1";// 交易成功，支付成功，提现成功
    private static final String STATUS_FAIL = "2";// 交易失败，支付失败，提现失败
    private static final String STATUS_CANCEL = "3";// 交易取消
    /**
     * Statuses "0" and "4" share one branch and show the same waiting text and colour.
     */
    private static final String STATUS_WATTING0 = "0";// 待处理
    private static final String STATUS_WATTING4 = "4";// 处理中

    /**
     * The click listener may be null, in which case onClick does nothing.
     */
    public WalletTradeAdapter(Context context, List<TNPWalletTradeBean> tradingBeenList, OnRecyclerViewItemClickListener itemClickListener) {
        this.mContext = context;
        this.tradingBeenList = tradingBeenList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the whole list and redraws every row; a null list yields zero rows.
     */
    public void setNotifyData(List<TNPWalletTradeBean> tradingBeenList) {
        this.tradingBeenList = tradingBeenList;
        notifyDataSetChanged();
    }

    /**
     * Inflates the trade-row or header layout by the type from getItemViewType. Only trade rows
     * register this adapter as the click listener of their record layout, so headers take no
     * clicks. One listener serves every row because the tapped trade is read from the view's tag.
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
                vhChild.tradingRecordRl.setOnClickListener(this);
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
     * Finds what to show by repeating the walk of getItemViewType: count starts at 0, each group
     * takes one slot for its header and then one per trade, and the holder is filled when count
     * equals position. For groups A (2 trades) and B (1 trade), position 3 is B's header and
     * position 4 is B's only trade. The casts rely on the holder type having come from
     * getItemViewType for the same position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int count = 0;
        if (this.tradingBeenList != null && tradingBeenList.size() > 0) {
            for (int i = 0; i < tradingBeenList.size(); i++) {
                TNPWalletTradeBean bean = tradingBeenList.get(i);
                if (position == count) {
                    ViewHeadHolder vGroup = (ViewHeadHolder) holder;
                    vGroup.textView_head.setText(bean == null ? "" : bean.getHeader());
                }
                count++;

                // As in getContentSize, a null group or a null trade list is bound as a
                // header-only row, matching the row count.
                List<TNPGetListTradeOutput> dataList = bean == null ? null : bean.getTradeOutputs();
                for (int j = 0; dataList != null && j < dataList.size(); j++) {
                    if (position == count) {
                        ViewContentHolder vChild = (ViewContentHolder) holder;
                        TNPGetListTradeOutput tradeBean = dataList.get(j);

                        //最底部线
                        if (j == dataList.size() - 1) {
                            // The last trade in a group hides its divider but keeps its space.
                            // Both branches are set because recycled holders keep the visibility
                            // from their last use.
                            vChild.vBottomLine.setVisibility(View.INVISIBLE);
                        } else {
                            vChild.vBottomLine.setVisibility(View.VISIBLE);
                        }

                        if (tradeBean != null) {

                            if (tradeBean.getTradeTitle() != null) {
                                vChild.tradingNameTv.setText(tradeBean.getTradeTitle());
                            }
                            // Set in dip units, so the size scales with screen density but not
                            // with the user's font scale.
                            vChild.tradingNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

                            String showAmount = null;
                            if (tradeBean.getAmount() != null) {
                                // The amount text comes from countShowAmount and takes its sign
                                // from the balance type. For example, a result of "5.00" shows
                                // "+5.00" with type "2" and "-5.00" with type "1" or null.
                                showAmount = WalletUtils.getIntance().countShowAmount(tradeBean.getAmount());
                                if (TextUtils.equals(TYPE_GATHER, tradeBean.getBalanceType())) {
                                    vChild.tradingMoneyTv.setText("+" + showAmount);
                                } else {
                                    vChild.tradingMoneyTv.setText("-" + showAmount);
                                }
                            }
                            // The trade time is turned into display text by WalletModel; a null
                            // result leaves the time field untouched.
                            String Time = WalletModel.getInstance().getDateTimeFromMillisecond(tradeBean.getTradeTime());
                            if (Time != null) {  //时间
                                vChild.tradingTimeTv.setText(Time);
                            }
                            if (tradeBean.getTradeStatus() != null) {   //状态
                                // String switch on the status code. For "1", the text is picked
                                // from the balance type, as the amount sign is. Codes "2" and "3"
                                // share colour c27, and a code matching no case sets neither text
                                // nor colour.
                                switch (tradeBean.getTradeStatus()) {
                                    case STATUS_WATTING0:
                                    case STATUS_WATTING4:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_pay_wait));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                                        break;
                                    case STATUS_SUCCESS:
                                        if (TextUtils.equals(TYPE_GATHER, tradeBean.getBalanceType())) {
                                            vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_gather_success));
                                        } else {
                                            vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_payment_success));
                                        }
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c12));
                                        break;
                                    case STATUS_FAIL:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_pay_fail));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c27));
                                        break;
                                    case STATUS_CANCEL:
                                        vChild.tradingStatusTv.setText(mContext.getResources().getString(R.string.wallet_pay_cancel));
                                        vChild.tradingStatusTv.setTextColor(mContext.getResources().getColor(R.color.c27));
                                        break;
                                }
                            }
                            // This tag is what onClick passes to the listener, so a tap reports
                            // the trade bound to that row.
                            vChild.tradingRecordRl.setTag(tradeBean);
                        }
                    }
                    count++;
                }
            }
        }
    }

    /**
     * Total rows are one per group plus each group's trade count from getContentSize. Groups with
     * 2, 0 and 1 trades give 3 + 3 = 6 rows, with the middle group a lone header.
     */
    @Override
    public int getItemCount() {  //对应整个数据长度
        int count = 0;
        if (tradingBeenList == null) {
            count = 0;
        } else {
            count = tradingBeenList.size();
            for (int i = 0; i < tradingBeenList.size(); i++) {
                int size = getContentSize(tradingBeenList.get(i));
                count += size;
            }
        }
        return count;
    }

    /**
     * Maps a position to a row type by walking the groups in order with a running count. In the 2,
     * 0, 1 example, positions 0, 3 and 4 are headers and 1, 2 and 5 are trades. Returns 0 past the
     * last row or for a null list.
     */
    @Override
    public int getItemViewType(int position) {  //根据position返回相应的Item类型
        int count = 0; //相当于循环到哪个position了
        if (tradingBeenList != null) {
            for (int i = 0; i < tradingBeenList.size(); i++) {
                int size = getContentSize(tradingBeenList.get(i));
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
    private int getContentSize(TNPWalletTradeBean bean) {  //bean大结构
        // A null group or a null trade list counts as zero trades, so the group still takes one
        // header row in every walk.
        if (bean != null && bean.getTradeOutputs() != null) {
            return bean.getTradeOutputs().size();
        } else {
            return 0;
        }
    }

    /**
     * Receives taps on every trade row's record layout and passes on the view together with the
     * trade stored as its tag in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    /**
     * Holds the header TextView, looked up once by id in the group layout so that binding only
     * sets its text.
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
     * Caches the trade row's views, looked up once by id in the child layout, so each bind only
     * sets their content. tradingRecordRl is the part that takes clicks and carries the trade as
     * its tag.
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
