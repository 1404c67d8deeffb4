/*
 * Supplies an AdapterView, through BaseAdapter, with rows for dispatched card records; each row
 * shows an avatar, tactic name, card type, holder name, dispatch time and a status label. The
 * backing list is held by reference: setData either swaps it or appends to it, removeItem rewrites
 * one entry's state in place, and getView reads straight from it. Neither setData nor removeItem
 * calls notifyDataSetChanged, so the caller does that afterwards to redraw the list.
 */
package com.syvero.doorguard.manager.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardDispatchCardHistoryOutput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.util.DataUtil;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DoorGuardDispatchCardHistoryAdapter extends BaseAdapter {
    /**
     * Used both to inflate row layouts and to read format strings from resources.
     */
    private Activity mContext;
    /**
     * Shared with the caller by reference and may be null, in which case getCount reports 0 rows.
     */
    private List<TNPDoorGuardDispatchCardHistoryOutput> cardHistoryList;

    public DoorGuardDispatchCardHistoryAdapter(Activity context, List<TNPDoorGuardDispatchCardHistoryOutput> unlockHistoryList) {
        this.mContext = context;
        this.cardHistoryList = unlockHistoryList;
    }

    /**
     * With reload true, the caller's list object replaces the current one without a copy;
     * otherwise each entry of data is appended in order, which needs the current list to be
     * non-null and modifiable.
     */
    public void setData(List<TNPDoorGuardDispatchCardHistoryOutput> data, boolean reload) {
        if (reload) {
           cardHistoryList = data;
        }else {
            for (TNPDoorGuardDispatchCardHistoryOutput result:data){
                cardHistoryList.add(result);
            }
        }
    }
    /**
     * Keeps the row but sets its state to 2, so the next getView shows DGConstants.CardStatus[2]
     * if that array has at least three entries, and hides the status view otherwise.
     */
    public void removeItem(int postion) {
        TNPDoorGuardDispatchCardHistoryOutput result = cardHistoryList.get(postion);
        result.setState(2);
        cardHistoryList.set(postion, result);
    }

    @Override
    public int getCount() {
        return cardHistoryList == null ? 0 : cardHistoryList.size();
    }

    @Override
    public TNPDoorGuardDispatchCardHistoryOutput getItem(int position) {
        return cardHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so after setData an id can refer to a different record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row layout is inflated without a parent only when no recycled view is supplied; child
        // views are then looked up through ViewHolder.get.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_dispatch_card_history, null);
        }
        ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_card_history_ic);
        TextView tvTacticName = ViewHolder.get(convertView, R.id.tv_tactic_name);
        TextView tvCardType = ViewHolder.get(convertView, R.id.tv_card_type);
        TextView tvCardholder = ViewHolder.get(convertView, R.id.tv_cardholder);
        TextView tvDispatchTime = ViewHolder.get(convertView, R.id.tv_dispatch_time);
        TextView tvCardStatus = ViewHolder.get(convertView, R.id.tv_card_status);
        View mLine = ViewHolder.get(convertView, R.id.view_line);
        View lastLine = ViewHolder.get(convertView, R.id.view_last_line);
        TNPDoorGuardDispatchCardHistoryOutput historyInfo = getItem(position);
        String feedId = historyInfo.getFeedId();
        // A non-empty avatar id is shown through DGCommonProvider together with the record's feed
        // id; without one, the placeholder contact icon is set.
        if (!TextUtils.isEmpty(historyInfo.getAvatarId())) {
            DGCommonProvider.showAvatar(feedId, null, historyInfo.getAvatarId(), ivAvatar);
        }else {
            ivAvatar.setImageResource(R.drawable.icon_empty_contact);
        }
        String tacticName = historyInfo.getTacticName();
        if (!TextUtils.isEmpty(tacticName)) {
            tvTacticName.setText(tacticName);
        }
        String cardTypeName = historyInfo.getCardTypeName();
        if (!TextUtils.isEmpty(cardTypeName)) {
            tvCardType.setText(cardTypeName);
        }
        String name = historyInfo.getName();
        if (!TextUtils.isEmpty(name)){
            // The resource string is a format pattern with one placeholder, which String.format
            // fills with the holder's name.
            String holder = mContext.getResources().getString(R.string.dg_card_history_holder_name);
            tvCardholder.setText(String.format(holder, name));
        }
        long dispatchTime = historyInfo.getCreated();
        // The creation timestamp is turned into text by DataUtil.getDateFromLong, and the time row
        // is written only when that text is non-empty.
        String dispatchTimeStr = DataUtil.getDateFromLong(dispatchTime);
        if(!TextUtils.isEmpty(dispatchTimeStr)){
            String holder = mContext.getResources().getString(R.string.dg_card_history_send_time);
            tvDispatchTime.setText(String.format(holder, dispatchTimeStr));
        }
        int cardStatus = historyInfo.getState();
        // The state is used as an index into DGConstants.CardStatus; with a three-entry array, for
        // example, states 0 to 2 show a label while -1 or 3 hide the view.
        if (cardStatus >= 0 && cardStatus < DGConstants.CardStatus.length){
            tvCardStatus.setVisibility(View.VISIBLE);
            tvCardStatus.setText(DGConstants.CardStatus[cardStatus]);
        }else {
            tvCardStatus.setVisibility(View.GONE);
        }
        // Only the final row shows the full-width bottom line in place of the inner divider: with
        // 4 records, position 3 gets lastLine and positions 0 to 2 get mLine.
        if (position == cardHistoryList.size() - 1) {
            lastLine.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.GONE);
        } else {
            lastLine.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
        }
        return convertView;

    }
}
