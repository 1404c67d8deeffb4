/*
 * Shows a list of TNPGetListSendPacketOutput records in a RecyclerView. Each row gets the feed
 * title, the amount, a formatted send time and an avatar fetched through ToonPayRouter. The
 * adapter holds the caller's list, and notifyDataSendChange appends further records to it before
 * asking the RecyclerView to rebind. Row clicks come back to the adapter's onClick, which forwards
 * the bound record to the Context given at construction.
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
import com.syvero.toonpay.luckymoney.bean.TNPGetListSendPacketOutput;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneyReceiveAndSendListContract;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toonpay.router.ToonPayRouter;

import java.util.List;

public class LuckyMoneySendDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context mcontext;
    List<TNPGetListSendPacketOutput> sendList;
    /**
     * Must be non-null, because getItemCount unboxes it; either value gives the same count.
     */
    Boolean bReceive;
    LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener itemClickListener;
    /**
     * Keeps the list reference itself, so later appends change the caller's list too; the raw List
     * type accepts any elements, but binding casts each one to TNPGetListSendPacketOutput.
     */
    public LuckyMoneySendDetailAdapter(Boolean bReceive,Context context, List list) {
        this.bReceive=bReceive;
        this.mcontext = context;
        this.sendList = list;
        // Throws ClassCastException unless the context implements OnRecyclerViewItemClickListener.
        itemClickListener = (LuckyMoneyReceiveAndSendListContract.OnRecyclerViewItemClickListener) context;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mcontext);
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.activity_luck_money_receive_send_cell, parent, false);
        return new ViewContentHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(sendList!=null && sendList.size()>0){
            TNPGetListSendPacketOutput bean = sendList.get(position);
            ViewContentHolder mholder = (ViewContentHolder) holder;
            // The adapter itself handles row clicks. onClick passes the row's tag, the bean, on.
            mholder.relativeLayout.setTag(bean);
            mholder.relativeLayout.setOnClickListener(this);
            mholder.tv_name.setText(bean.getFeedTitle());
            mholder.tv_time.setText(""+bean.getSendTime());
            mholder.tv_amount.setText(bean.getAmount());
            TNPFeed feed = null;
            if (bean.getFeedId() != null) {
                feed = ToonPayRouter.getInstance().getFeedById(bean.getFeedId());
            }
            // Holders are recycled, so when the feed id is null or the router finds no feed, the
            // image is reset to the default head; otherwise a reused row would keep the previous
            // row's avatar.
            if (feed != null) {
                ToonPayRouter.getInstance().showAvatar(bean.getFeedId(), null, feed.getAvatarId(), mholder.shapeImageView);
                }else {
                mholder.shapeImageView.setImageResource(R.drawable.default_head_person132);
            }
            // sendTime must be a decimal long string; null or other text makes Long.parseLong
            // throw NumberFormatException. This formatted date replaces the raw text set earlier
            // in this method.
            mholder.tv_time.setText(LuckyMoneyUtils.getDateFromLong(Long.parseLong(bean.getSendTime())));
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Returns the list size, or 0 for a null or empty list, whatever bReceive holds.
        if(bReceive){
            if(sendList!=null && sendList.size()>0){
                count = sendList.size();
            }
        }else {
            if(sendList!=null && sendList.size()>0){

                count = sendList.size();
            }
        }
        return count;
    }

    /**
     * Finds each row view once per inflation so that rebinding reuses them; an id missing from the
     * layout leaves its field null.
     */
    public class ViewContentHolder extends RecyclerView.ViewHolder {
        View rootview;
        RelativeLayout relativeLayout;
        ShapeImageView shapeImageView;
        TextView tv_name;
        TextView tv_time;
        TextView tv_amount;
        TextView tv_count;

        public ViewContentHolder(View rootview) {
            super(rootview);
            this.rootview = rootview;
            relativeLayout = (RelativeLayout) rootview.findViewById(R.id.rl_luckmoney_list);
            shapeImageView = (ShapeImageView) rootview.findViewById(R.id.iamge_head);
            tv_name = (TextView) rootview.findViewById(R.id.tv_name);
            tv_time = (TextView) rootview.findViewById(R.id.tv_time);
            tv_amount = (TextView) rootview.findViewById(R.id.tv_amount);
            tv_count = (TextView) rootview.findViewById(R.id.tv_count);
        }
    }

    @Override
    public void onClick(View view) {
        // Acts only on the row container wired up in onBindViewHolder, and only when a listener
        // exists.
        int id = view.getId();
        if(id == R.id.rl_luckmoney_list){
            if(itemClickListener!=null){
                itemClickListener.onItemClick(view, view.getTag());
            }
        }
    }

    /**
     * Appends rather than replaces, as when loading a further page. sendList and the argument must
     * both be non-null, or addAll throws NullPointerException; every visible row is then rebound.
     */
    public void notifyDataSendChange(List<TNPGetListSendPacketOutput> list){
          sendList.addAll(list);
        notifyDataSetChanged();
    }
}
