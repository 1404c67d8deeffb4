/*
 * Binds door-guard card history records to rows of the same layout the invalid-card history uses,
 * showing community, card type, cardholder title, issue time and expiry time. Unlike that list, it
 * never touches the seal view, and it blanks the cardholder label when the feed lookup fails.
 * getView inflates or reuses a row, reads the record through getItem, asks the router for the
 * cardholder feed, formats both timestamps with DataUtil and sets spacer visibility by position.
 * The caller's list is held by reference, not copied.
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

public class DgCardValidHistoryAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with its argument, which may be null; getCount treats null as
     * zero rows.
     */
    private List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> mData = new ArrayList<>();
    private Context mContext;

    public DgCardValidHistoryAdapter(Context context, List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> dataList) {
        mContext = context;
        mData = dataList;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public TNPDoorGuardGiveOutAndAuthorizeHistoryResult getItem(int position) {
        // Only reached for positions below getCount, so a null list is never indexed.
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
        View viewFirst = ViewHolder.get(convertView, R.id.view_top_place_holder);
        View viewLast = ViewHolder.get(convertView, R.id.view_last);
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
        // The feed title is resolved synchronously through the router each time a row binds. A
        // null result leaves the cardholder line empty.
        TNPFeed tnpFeed = (TNPFeed) AndroidRouter.open("toon", "feedProvider", "/getFeedById", params).getValue();
        if (tnpFeed != null) {
            tvCardholder.setText("持卡人:" + tnpFeed.getTitle());
        } else {
            // Cleared so that a reused row does not keep the previous record's cardholder.
            tvCardholder.setText("");
        }
        // The issue and expiry labels are set only when DataUtil returns a non-empty string.
        String giveOutTimeStr = DataUtil.getDateFromLong(historyInfo.getCreated());
        String expireTimeStr = DataUtil.getDateFromLong(historyInfo.getExpireTime());
        if (!TextUtils.isEmpty(giveOutTimeStr)) {
            tvDispatchTime.setText("发放时间: " + giveOutTimeStr);
        }
        if (!TextUtils.isEmpty(expireTimeStr)) {
            tvExpireTime.setText("失效时间: " + expireTimeStr);
        }
        // The first row shows the top spacer and the row at getCount() - 1 shows the bottom one.
        // For a one-item list, position 0 shows both.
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
