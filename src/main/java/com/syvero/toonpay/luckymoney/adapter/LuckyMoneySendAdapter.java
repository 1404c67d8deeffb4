/*
 * Backs a ListView of sent red packets. getView fills the shared receive/send cell from each
 * TNPGetListSendPacketOutput, adding a status line that gives the received count against the sent
 * count for packet statuses 1, 2 and 3. A tap on a row reaches onClick, which hands the tagged
 * bean to the context cast as the item-click listener. notifyDataSendChange replaces or appends
 * list contents, with the matching notification, in the list shared with the caller.
 */
package com.syvero.toonpay.luckymoney.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayUtils;
import com.syvero.toonpay.luckymoney.bean.TNPGetListSendPacketOutput;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyReceiveAndSendListContract;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toonpay.router.ToonPayRouter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LuckyMoneySendAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Holds the caller's list by reference, so notifyDataSendChange changes the caller's list too.
     */
    List<TNPGetListSendPacketOutput> sendList;
    Context mcontext;
    LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener itemClickListener;

    /**
     * The list is kept whatever bReceive is. The context must implement
     * OnRecyclerViewItemClickListener, or the cast throws ClassCastException.
     */
    public LuckyMoneySendAdapter(Boolean bReceive, Context context, List list) {
        this.mcontext = context;
        sendList = list;
        itemClickListener = (LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener) context;
    }

    /**
     * Formats epoch milliseconds as month-day hour:minute in the default time zone. For example, 0
     * with a UTC zone gives 01-01 00:00.
     */
    public String getDateFromLong(long time) {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        return df.format(new Date(time));
    }

    @Override
    public void onClick(View view) {
        // Only taps on the row container are forwarded, with the bean stored as its tag.
        if (view.getId() == R.id.rl_luckmoney_list && itemClickListener != null) {
            itemClickListener.onItemClick(view, view.getTag());
        }
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return sendList != null && sendList.size() > 0 ? sendList.size() : 0;
    }

    @Override
    public TNPGetListSendPacketOutput getItem(int i) {
        // Returns null for a null or empty list instead of throwing.
        return sendList != null && sendList.size() > 0 ? sendList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * These view fields are reassigned on each getView call and refer only to the latest bound
     * row.
     */
    View rootview;
    RelativeLayout relativeLayout;
    ShapeImageView shapeImageView;
    TextView tv_name, tv_time, tv_amount, tv_count;
    private View vBottomDivider;

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.activity_luck_money_receive_send_cell, null);
        }
        // Binding happens only when there is data. Otherwise the cell keeps what the inflated or
        // recycled view already shows.
        if (sendList != null && sendList.size() > 0) {
            TNPGetListSendPacketOutput bean = sendList.get(position);
            relativeLayout = ViewHolder.get(convertView, R.id.rl_luckmoney_list);
            shapeImageView = (ShapeImageView) ViewHolder.get(convertView, R.id.iamge_head);
            tv_name = ViewHolder.get(convertView, R.id.tv_name);
            tv_time = ViewHolder.get(convertView, R.id.tv_time);
            tv_amount = ViewHolder.get(convertView, R.id.tv_amount);
            tv_count = ViewHolder.get(convertView, R.id.tv_count);
            vBottomDivider = ViewHolder.get(convertView, R.id.view_line);
            relativeLayout.setTag(bean);
            relativeLayout.setOnClickListener(this);

            // recycled rows may have the count hidden from an earlier item
            tv_count.setVisibility(View.VISIBLE);
            // The status must be a decimal integer string. Statuses 1, 2 and 3 each pick their
            // template, filled with the received count then the sent count, such as 3 and 5. Any
            // other value hides the line.
            int status = Integer.parseInt(bean.getPacketStatus());
            if (status == 1) {
                tv_count.setText(mcontext.getString(R.string.luck_money_red_packet_receving, bean.getRecvCount(), bean.getSendCount()));
            } else if (status == 2) {
                tv_count.setText(mcontext.getString(R.string.luck_money_red_packet_receved, bean.getRecvCount(), bean.getSendCount()));
            } else if (status == 3) {
                tv_count.setText(mcontext.getString(R.string.luck_money_red_packet_out_date, bean.getRecvCount(), bean.getSendCount()));
            } else {
                tv_count.setVisibility(View.GONE);
            }
            // The amount must parse as an int, or parseInt throws NumberFormatException. The
            // converted value fills the toonpay_many_yuan_str template.
            tv_amount.setText(mcontext.getString(R.string.toonpay_many_yuan_str,
                    LuckyMoneyUtils.stringMoney2Integer(Integer.parseInt(bean.getAmount()))));
            int type = Integer.valueOf(bean.getRecvType());
            // Type 1 clears any compound drawable a recycled cell may carry. Other types get one
            // from LuckyMoneyUtils.setTextViewDrable.
            if (type == 1) {
                tv_name.setCompoundDrawables(null, null, null, null);
            } else {
                LuckyMoneyUtils.setTextViewDrable(tv_name, mcontext);
            }

            // Without a feed URL, the default head image is set so a recycled cell never shows
            // another packet's avatar.
            if (!TextUtils.isEmpty(bean.getFeedUrl())) {
                ToonPayRouter.getInstance().showAvatar(bean.getFeedId(), null, bean.getFeedUrl(), shapeImageView);
            } else {
                shapeImageView.setImageResource(R.drawable.default_head_person132);
            }
            // A null title leaves the text the recycled cell already had.
            if (bean.getFeedTitle() != null) {
                tv_name.setText(bean.getFeedTitle());
            }
            // Sent rows use getSendTime, which must be epoch milliseconds as a decimal string.
            tv_time.setText(getDateFromLong(Long.parseLong(bean.getSendTime())));

            // At the position PayUtils.isEndOfList reports as the end, the divider becomes
            // INVISIBLE and keeps its space. Every other row shows it.
            if (PayUtils.isEndOfList(position, sendList)) {
                vBottomDivider.setVisibility(View.INVISIBLE);
            } else {
                vBottomDivider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * With needRefresh true, the contents are replaced and notifyDataSetInvalidated is called.
     * With false, the page is appended and notifyDataSetChanged is called, so 10 rows plus 10 more
     * become 20.
     */
    public void notifyDataSendChange(List<TNPGetListSendPacketOutput> list, boolean needRefresh) {
        if (needRefresh) {
            sendList.clear();
            sendList.addAll(list);
            notifyDataSetInvalidated();
        } else {
            this.sendList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
