/*
 * Binds history records of door-guard cards to list rows, each showing community, card type,
 * cardholder title, issue time and expiry time. getView inflates a row or reuses one, fills it
 * from getItem, looks up the cardholder's title through the router by feed id, and toggles the top
 * and bottom spacer views by position. The seal view is shown on every row. The list passed to the
 * constructor is kept by reference, so the caller changes the rows by editing that list and then
 * notifying the adapter.
 */
package com.syvero.doorguard.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.manager.util.DataUtil;
import com.syvero.doorguard.user.bean.TNPDoorGuardGiveOutAndAuthorizeHistoryResult;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DgCardInValidHistoryAdapter extends BaseAdapter {
    /**
     * The constructor overwrites this empty list with its argument, which may be null; getCount
     * then reports zero rows.
     */
    private List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> mData = new ArrayList<>();
    private Context mContext;

    public DgCardInValidHistoryAdapter(Context context, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> dataList) {
        mContext = context;
        mData = dataList;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public TNPDoorGuardGiveOutAndAuthorizeHistoryResult getItem(int position) {
        // A null list makes getCount return 0, so the list asks for no rows and getView never
        // reaches the null returned here.
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_give_out_history, null);
        }
        TextView tvTacticName = ViewHolder.get(convertView, R.id.tv_tactic_name);
        TextView tvCardType = ViewHolder.get(convertView, R.id.tv_card_type);
        TextView tvCardholder = ViewHolder.get(convertView, R.id.tv_cardholder);
        TextView tvDispatchTime = ViewHolder.get(convertView, R.id.tv_dispatch_time);
        TextView tvExpireTime = ViewHolder.get(convertView, R.id.tv_expire_time);
        View ivSeal = ViewHolder.get(convertView, R.id.iv_card_history_state_seal);
        View viewFirst = ViewHolder.get(convertView, R.id.view_top_place_holder);
        View viewLast = ViewHolder.get(convertView, R.id.view_last);
        // Made visible on every row, whatever the record holds.
        ivSeal.setVisibility(View.VISIBLE);
        TNPDoorGuardGiveOutAndAuthorizeHistoryResult historyInfo = getItem(position);
        String communityName = historyInfo.getCommunityName();
        if (!TextUtils.isEmpty(communityName)) {
            tvTacticName.setText(communityName);
        }
        String cardTypeName = historyInfo.getCardTypeName();
        if (!TextUtils.isEmpty(cardTypeName)) {
            tvCardType.setText(cardTypeName);
        }
        String targetFeedId = historyInfo.getTargetFeedId();
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", targetFeedId);
        // Resolves the cardholder synchronously on every bind: the target feed id goes in under
        // "feedId" and the result is cast to TNPFeed. A null result leaves the cardholder label
        // unchanged.
        TNPFeed tnpFeed = (TNPFeed) AndroidRouter.open("toon", "feedProvider", "/getFeedById", params).getValue();
        if (tnpFeed != null) {
            tvCardholder.setText("持卡人:" + tnpFeed.getTitle());
        }
        // DataUtil formats both timestamps into strings, and each label is written only when its
        // formatted string is non-empty.
        String giveOutTimeStr = DataUtil.getDateFromLong(historyInfo.getCreated());
        String expireTimeStr = DataUtil.getDateFromLong(historyInfo.getExpireTime());
        if (!TextUtils.isEmpty(giveOutTimeStr)) {
            tvDispatchTime.setText("发放时间: " + giveOutTimeStr);
        }
        if (!TextUtils.isEmpty(expireTimeStr)) {
            tvExpireTime.setText("失效时间: " + expireTimeStr);
        }
        // The top spacer appears only above the first row and the bottom one only below the last.
        // With 3 records, position 0 gets the top spacer and position 2 (getCount() - 1) the
        // bottom one; a single record gets both.
        if (position == 0) {
            viewFirst.setVisibility(View.VISIBLE);
        } else {
            viewFirst.setVisibility(View.GONE);
        }
        if (position == getCount() - 1) {
            viewLast.setVisibility(View.VISIBLE);
        } else {
            viewLast.setVisibility(View.GONE);
        }
        return convertView;
    }
}
