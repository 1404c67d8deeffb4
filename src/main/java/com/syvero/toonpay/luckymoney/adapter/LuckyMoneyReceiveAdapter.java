/*
 * Backs a ListView of received red packets. getView fills the shared receive/send cell layout from
 * each TNPGetListRecvPacketOutput with the sender avatar and title, the formatted receive time and
 * the amount, and tags the row with its bean. A tap on a row reaches onClick, which hands the
 * tagged bean to the hosting context, cast to the item-click listener. notifyDataRecvChange either
 * replaces or appends list contents and sends the matching adapter notification.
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
import com.syvero.toonpay.luckymoney.bean.TNPGetListRecvPacketOutput;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyReceiveAndSendListContract;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toonpay.router.ToonPayRouter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LuckyMoneyReceiveAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Holds the caller's list by reference, so notifyDataRecvChange changes the caller's list as
     * well.
     */
    List<TNPGetListRecvPacketOutput> recvList;
    Context mcontext;
    LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener itemClickListener;

    /**
     * The context must implement OnRecyclerViewItemClickListener, or the cast throws
     * ClassCastException. A false bReceive leaves recvList null, so getCount then reports zero
     * rows.
     */
    public LuckyMoneyReceiveAdapter(Boolean bReceive, Context context, List list) {
        this.mcontext = context;
        if (bReceive) {
            recvList = list;
        }
        itemClickListener = (LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener) context;
    }

    /**
     * Formats epoch milliseconds as month-day hour:minute in the default time zone, dropping the
     * year. For example, 0 with a UTC zone gives 01-01 00:00. A new SimpleDateFormat is built per
     * call because that class is not thread-safe.
     */
    public String getDateFromLong(long time) {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        return df.format(new Date(time));
    }

    @Override
    public void onClick(View view) {
        // Only taps on the row container are forwarded, with the bean that getView stored as its
        // tag.
        if (view.getId() == R.id.rl_luckmoney_list && itemClickListener != null) {
            itemClickListener.onItemClick(view, view.getTag());
        }
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return recvList != null && recvList.size() > 0 ? recvList.size() : 0;
    }

    @Override
    public TNPGetListRecvPacketOutput getItem(int i) {
        return recvList != null && recvList.size() > 0 ? recvList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * These view fields are reassigned on every getView call and hold only the most recently bound
     * row's views.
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
        relativeLayout = ViewHolder.get(convertView, R.id.rl_luckmoney_list);
        shapeImageView = (ShapeImageView) ViewHolder.get(convertView, R.id.iamge_head);
        tv_name = ViewHolder.get(convertView, R.id.tv_name);
        tv_time = ViewHolder.get(convertView, R.id.tv_time);
        tv_amount = ViewHolder.get(convertView, R.id.tv_amount);
        tv_count = ViewHolder.get(convertView, R.id.tv_count);
        vBottomDivider = ViewHolder.get(convertView, R.id.view_line);

        // Binding happens only when there is data. Otherwise the cell keeps whatever the inflated
        // or recycled view already shows.
        if (recvList != null && recvList.size() > 0) {
            final TNPGetListRecvPacketOutput bean = recvList.get(position);
            relativeLayout.setTag(bean);
            relativeLayout.setOnClickListener(this);
            tv_time.setText(bean.getRecvTime());
            // The count line is hidden for every received row.
            tv_count.setVisibility(View.GONE);
            // The amount string must parse as an int, or parseInt throws NumberFormatException.
            // The converted value fills the toonpay_many_yuan_str template.
            tv_amount.setText(mcontext.getString(R.string.toonpay_many_yuan_str,
                    LuckyMoneyUtils.stringMoney2Integer(Integer.parseInt(bean.getAmount()))));
            int type = Integer.valueOf(bean.getRecvType());
            // Type 1 clears any compound drawable a recycled cell may still carry. Every other
            // type gets one from LuckyMoneyUtils.setTextViewDrable.
            if (type == 1) {
                tv_name.setCompoundDrawables(null, null, null, null);
            } else {
                LuckyMoneyUtils.setTextViewDrable(tv_name, mcontext);
            }
            // Without a feed URL, the default head image is set explicitly so a recycled cell does
            // not keep the previous sender's avatar.
            if (!TextUtils.isEmpty(bean.getFromFeedUrl())) {
                ToonPayRouter.getInstance().showAvatar(bean.getFromFeedId(), null, bean.getFromFeedUrl(), shapeImageView);
            } else {
                shapeImageView.setImageResource(R.drawable.default_head_person132);
            }
            // A null title leaves the text the recycled cell already had.
            if (bean.getFromFeedTitle() != null) {
                tv_name.setText(bean.getFromFeedTitle());
            }
            // The time text ends up formatted by getDateFromLong. This requires getRecvTime to
            // hold epoch milliseconds as a decimal string, or Long.parseLong throws.
            tv_time.setText(getDateFromLong(Long.parseLong(bean.getRecvTime())));

            // The divider is made INVISIBLE rather than GONE, so it keeps its layout space, when
            // PayUtils.isEndOfList reports this position as the end of the list.
            if (PayUtils.isEndOfList(position, recvList)) {
                vBottomDivider.setVisibility(View.INVISIBLE);
            } else {
                vBottomDivider.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * With needRefresh true, the contents are replaced and notifyDataSetInvalidated is called.
     * With false, the page is appended and notifyDataSetChanged is called, so 20 rows plus a page
     * of 10 become 30.
     */
    public void notifyDataRecvChange(List<TNPGetListRecvPacketOutput> list, boolean needRefresh) {
        if (needRefresh) {
            recvList.clear();
            recvList.addAll(list);
            notifyDataSetInvalidated();
        } else {
            this.recvList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
