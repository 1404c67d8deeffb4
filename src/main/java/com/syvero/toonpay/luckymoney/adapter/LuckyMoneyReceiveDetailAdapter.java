/*
 * Is the RecyclerView form of the received list. onCreateViewHolder inflates the shared
 * receive/send cell into a ViewContentHolder, and onBindViewHolder fills in name, amount and
 * formatted time from each TNPGetListRecvPacketOutput. The avatar comes from looking up the sender
 * feed through ToonPayRouter and showing that feed's avatar id, or the default head image when no
 * feed is found. Rows carry their bean as a tag, so onClick can hand it to the context cast as the
 * item-click listener.
 */
package com.syvero.toonpay.luckymoney.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.R;
import com.syvero.toonpay.luckymoney.bean.TNPGetListRecvPacketOutput;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyReceiveAndSendListContract;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toonpay.router.ToonPayRouter;

import java.util.List;

public class LuckyMoneyReceiveDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Holds the caller's list by reference, so notifyDataRecvChange appends to the caller's list
     * too.
     */
    List<TNPGetListRecvPacketOutput> recvList;
    Context mcontext;
    Boolean bReceive;
    LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener itemClickListener;

    /**
     * The context must implement OnRecyclerViewItemClickListener, or the cast throws
     * ClassCastException. A false bReceive leaves recvList null.
     */
    public LuckyMoneyReceiveDetailAdapter(Boolean bReceive, Context context, List list) {
        this.bReceive = bReceive;
        this.mcontext = context;
        if (bReceive)
            recvList = list;
        itemClickListener = (LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mcontext);
        // Inflating against the parent with attachToRoot false gives the cell the parent's layout
        // params, while RecyclerView itself attaches the view.
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.activity_luck_money_receive_send_cell, parent, false);
        return new ViewContentHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Matches getItemCount, which reports no rows for a null or empty list.
        if (recvList != null && recvList.size() > 0) {
            final TNPGetListRecvPacketOutput bean = recvList.get(position);
            ViewContentHolder mholder = (ViewContentHolder) holder;
            // The row carries its bean as tag, so onClick passes it to the listener.
            mholder.relativeLayout.setTag(bean);
            mholder.relativeLayout.setOnClickListener(this);
            mholder.tv_name.setText(bean.getFromFeedTitle());
            mholder.tv_time.setText("" + bean.getRecvTime());
            // The amount is shown as its raw string, without the yuan template.
            mholder.tv_amount.setText(bean.getAmount());

            // feed stays null when the bean has no sender feed id, so the default head image is
            // shown.
            TNPFeed feed = null;
            if (bean.getFromFeedId() != null) {
                feed = ToonPayRouter.getInstance().getFeedById(bean.getFromFeedId());
            }
            if (feed != null) {
                ToonPayRouter.getInstance().showAvatar(bean.getFromFeedId(), null, feed.getAvatarId(), mholder.shapeImageView);
            } else {
                mholder.shapeImageView.setImageResource(R.drawable.default_head_person132);
            }
            // The final time text comes from LuckyMoneyUtils.getDateFromLong, with getRecvTime
            // parsed as epoch milliseconds. A non-numeric string throws NumberFormatException.
            mholder.tv_time.setText(LuckyMoneyUtils.getDateFromLong(Long.parseLong(bean.getRecvTime())));
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero unless bReceive is true and the list holds at least one item.
        return bReceive && (recvList != null && recvList.size() > 0) ? recvList.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // Only the row container has this adapter as its listener, and its tag is the bound bean.
        if (view.getId() == R.id.rl_luckmoney_list && itemClickListener != null) {
            itemClickListener.onItemClick(view, view.getTag());
        }
    }

    /**
     * Looks up the cell views once when the holder is created, so every later bind reuses these
     * references.
     */
    public class ViewContentHolder extends RecyclerView.ViewHolder {
        View rootview;
        RelativeLayout relativeLayout;
        ShapeImageView shapeImageView;
        TextView tv_name, tv_time, tv_amount, tv_count;

        public ViewContentHolder(View view) {
            super(view);
            rootview = view;
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_luckmoney_list);
            shapeImageView = (ShapeImageView) view.findViewById(R.id.iamge_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Appends without clearing. For example, 15 rows plus 5 new ones give getItemCount 20.
     */
    public void notifyDataRecvChange(List<TNPGetListRecvPacketOutput> list) {
        this.recvList.addAll(list);
        notifyDataSetChanged();
    }
}
