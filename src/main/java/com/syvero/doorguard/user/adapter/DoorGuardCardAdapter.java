/*
 * Lists door-guard cards, each with a name line, a type or status label, and two action areas
 * showing how many give-outs and temporary grants remain. getView caches child views in a MyHolder
 * stored as the row's tag. It binds the card, picks the type or status label according to
 * versionType, and attaches listeners that report the row position and a numeric tag to the
 * ItemCallBack supplied by the caller. setData refills the list held since construction rather
 * than replacing it.
 */
package com.syvero.doorguard.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;

import java.util.List;

public class DoorGuardCardAdapter extends BaseAdapter {
    private Activity mContext;
    private List<TNPDoorGuardCardListResult> cardList;
    private ItemCallBack callBack;
    /**
     * Starts at 0. Only the value 1 turns on the expired-status branch in getView.
     */
    private int versionType = 0;

    public DoorGuardCardAdapter(Activity context, List<TNPDoorGuardCardListResult> cardList, ItemCallBack callBack) {
        mContext = context;
        this.cardList = cardList;
        this.callBack = callBack;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    /**
     * Refills the list given to the constructor, so that list must be non-null and mutable. data
     * must be a different list, because clear() runs first.
     */
    public void setData(List<TNPDoorGuardCardListResult> data) {
        this.cardList.clear();
        this.cardList.addAll(data);
    }

    @Override
    public int getCount() {
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public TNPDoorGuardCardListResult getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_card, null);
            holder = new MyHolder(convertView);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        TNPDoorGuardCardListResult cardInfo = getItem(position);
        // The name is set only when the tactic name is non-empty, and the community is appended
        // when present: "A" and "B" give "A - B", while "A" and an empty community give "A".
        String cardName = cardInfo.getTacticName();
        if (!TextUtils.isEmpty(cardName)) {
            if (!TextUtils.isEmpty(cardInfo.getCommunityName())) {
                cardName = cardName + " - " + cardInfo.getCommunityName();
            }
            holder.tvCardName.setText(cardName);
        }
        // With versionType 1, expired == 0 shows the status label in place of the type. Any other
        // expired value, or any other versionType, shows the card type label.
        if (getVersionType() == 1) {
            if (cardInfo.getExpired() == 0) {
                holder.tvCardStatus.setVisibility(View.VISIBLE);
                holder.tvCardType.setVisibility(View.GONE);
            } else {
                holder.tvCardType.setVisibility(View.VISIBLE);
                holder.tvCardStatus.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(cardInfo.getCardTypeName())) {
                    holder.tvCardType.setText(cardInfo.getCardTypeName());
                }
            }
        } else {
            holder.tvCardType.setVisibility(View.VISIBLE);
            holder.tvCardStatus.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cardInfo.getCardTypeName())) {
                holder.tvCardType.setText(cardInfo.getCardTypeName());
            }
        }
        // Shows the remaining counts, e.g. canSend 3 gives "分发(剩3)".
        holder.tvOptGiveOut.setText("分发(剩" + cardInfo.getCanSend() + ")");
        holder.tvOptAuthorize.setText("临时授权(剩" + cardInfo.getCanGrant() + ")");
        // These integer tags on the two action views let the callback tell them apart: 9 for
        // give-out, 10 for authorize. They are separate from the MyHolder tag, which sits on the
        // row itself.
        holder.rlGiveOut.setTag(9);
        holder.rlAuthorize.setTag(10);
        // A new listener is made on every bind, so a reused row reports its current position
        // rather than the one it was created for.
        holder.rlGiveOut.setOnClickListener(new ItemClickListener(position));
        holder.rlAuthorize.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    class MyHolder {
        View rlGiveOut;
        View rlAuthorize;
        TextView tvCardName;
        TextView tvCardType;
        TextView tvCardStatus;
        TextView tvOptGiveOut;   //分发
        TextView tvOptAuthorize; //授权

        /**
         * Looks up the child views once per inflated row and stores itself as the row's tag, which
         * getView reads back when the row is reused.
         */
        public MyHolder(View convertView) {
            rlGiveOut = convertView.findViewById(R.id.rl_give_out);
            rlAuthorize = convertView.findViewById(R.id.rl_authorize);
            tvCardName = (TextView) convertView.findViewById(R.id.tv_card_name);
            tvCardType = (TextView) convertView.findViewById(R.id.tv_card_type);
            tvCardStatus = (TextView) convertView.findViewById(R.id.tv_card_status);
            tvOptGiveOut = (TextView) convertView.findViewById(R.id.tv_opt_give_out);
            tvOptAuthorize = (TextView) convertView.findViewById(R.id.tv_opt_authorize);
            convertView.setTag(this);
        }
    }


    private class ItemClickListener implements View.OnClickListener {
        private int position = -1;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (position >= 0) {
                // The tag is unboxed to int, so it relies on the Integer tags set in getView.
                callBack.onClick(position, (int) view.getTag(), view);
            }
        }
    }

    /**
     * Receives the row position, the 9 or 10 tag of the tapped area, and the view itself.
     */
    public interface ItemCallBack {
        void onClick(int position, int tag, View view);
    }


}
