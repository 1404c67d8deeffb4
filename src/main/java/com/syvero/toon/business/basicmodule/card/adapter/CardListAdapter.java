/*
 * Adapter for a list of feed cards that picks one of three row layouts for each entry.
 * getItemViewType asks FeedModuleRouter for the feed's enter type and maps 4 to the organization
 * layout, 5 to the staff layout, and anything else, including a null feed or empty feed id, to the
 * personal layout. getView then inflates or reuses a view for that type, fills in the title,
 * subtitle and avatar, and sizes the bottom divider through dealWithDivider. The same
 * getItemViewType result drives both view recycling and the branch in getView, so the two stay
 * consistent.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 切换名片页面的adapter
 */

public class CardListAdapter extends BaseAdapter {
    /**
     * The three type ids returned by getItemViewType, each tied to one row layout.
     */
    private final int PERSONAL = 1;
    private final int STAFF = 2;
    private final int ORG = 3;
    private Context mContext;
    private List<TNPFeed> mTNPFeeds;

    public CardListAdapter(Context context, List<TNPFeed> tnpFeeds) {
        this.mTNPFeeds = tnpFeeds;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mTNPFeeds != null ? mTNPFeeds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null when the list is absent or holds null at this position; a position past the end
        // still throws from get.
        return mTNPFeeds != null && mTNPFeeds.get(position) != null ? mTNPFeeds.get(position) : null;
    }

    //
    //返回有多少种不同类型的View，有多少种item
    //
    @Override
    public int getViewTypeCount() {
        // getItemViewType returns only 1, 2 or 3, all inside the 0 to 3 range this count permits;
        // type 0 is never produced.
        return 4;
    }

    /**
     * 根据位置决定显示哪种View
     */
    @Override
    public int getItemViewType(int position) {
        // Requires a non-null list; getCount returns 0 for a null list, so the list view asks for
        // no position in that case.
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        if (tnpFeed != null) {
            if (!TextUtils.isEmpty(tnpFeed.getFeedId())) {
                String feedId = tnpFeed.getFeedId();
                // A new router is created for each lookup, and getView calls this method for every
                // row, so the enter type is looked up again each time a row is drawn.
                int enterType = new FeedModuleRouter().getEnterType(feedId);
                if (enterType == 4) {
                    //企业
                    return ORG;
                } else if (enterType == 5) {
                    //员工
                    return STAFF;
                } else {
                    //个人、服务
                    return PERSONAL;
                }
            }
        }
        // A null feed or an empty feed id falls through to the personal layout.
        return PERSONAL;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView only hands back a convertView made for the same view type, so the layout
        // inflated in each case below matches the ids looked up after it.
        int type = getItemViewType(position);
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        switch (type) {
            case PERSONAL:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_feed_card_service_view, null);
                }

                // The QR-code view in the personal layout is hidden on every row.
                ViewHolder.get(convertView, R.id.setting_qrcode).setVisibility(View.GONE);
                TextView name = ViewHolder.get(convertView, R.id.setting_name);
                TextView subTitle = ViewHolder.get(convertView, R.id.setting_service_subtitle);
                ShapeImageView avatarImage = ViewHolder.get(convertView, R.id.setting_avatar);

                RelativeLayout rlRank = ViewHolder.get(convertView, R.id.setting_rank_value_rl);
                TextView rankValue = ViewHolder.get(convertView, R.id.setting_rank_value);
                LinearLayout llCredit = ViewHolder.get(convertView, R.id.ll_credit);
                TextView creditTitle = ViewHolder.get(convertView, R.id.tv_credit_title);
                LinearLayout ll_credit_level = ViewHolder.get(convertView, R.id.ll_credit_level);
                View divider = ViewHolder.get(convertView, R.id.v_divider_bottom);
                // The divider is first made visible on each row, then dealWithDivider replaces its
                // layout params according to position.
                divider.setVisibility(View.VISIBLE);

                name.setText(tnpFeed.getTitle());
                subTitle.setText(tnpFeed.getSubtitle());
                new FeedModuleRouter().showAvatar(tnpFeed.getFeedId(), null, tnpFeed.getAvatarId(), avatarImage);

                // A tag containing the text of the near_service resource shows the credit block;
                // the rank block is hidden in both branches.
                if (!TextUtils.isEmpty(tnpFeed.getTag()) && tnpFeed.getTag().contains(mContext.getString(R.string.near_service))) {
                    rlRank.setVisibility(View.GONE);
                    llCredit.setVisibility(View.VISIBLE);
                } else {
                    rlRank.setVisibility(View.GONE);
                }
                dealWithDivider(position, divider);
                break;
            case STAFF:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_employee_feed, null);
                }

                TextView tvStaffName = ViewHolder.get(convertView, R.id.name);
                TextView tvStaffSubtitle = ViewHolder.get(convertView, R.id.subtitle);
                ShapeImageView staffImageView = ViewHolder.get(convertView, R.id.avatar_image);
                TextView positionText = ViewHolder.get(convertView, R.id.position);
                View staffDivider = ViewHolder.get(convertView, R.id.divider_long_bottom);
                // Same divider handling as the personal case: made visible, then resized by
                // position.
                staffDivider.setVisibility(View.VISIBLE);

                tvStaffName.setText(tnpFeed.getTitle());
                tvStaffSubtitle.setText(tnpFeed.getSubtitle());
                new FeedModuleRouter().showAvatar(tnpFeed.getFeedId(), null, tnpFeed.getAvatarId(), staffImageView);
                dealWithDivider(position, staffDivider);
                break;
            case ORG:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_enterprise_feed, null);
                }

                TextView tvOrgName = ViewHolder.get(convertView, R.id.name);
                TextView tvOrgSubtitle = ViewHolder.get(convertView, R.id.subtitle);
                ShapeImageView orgAvatar = ViewHolder.get(convertView, R.id.avatar_image);
                View orgDivider = ViewHolder.get(convertView, R.id.divider_long_bottom);
                orgDivider.setVisibility(View.VISIBLE);

                tvOrgName.setText(tnpFeed.getTitle());
                tvOrgSubtitle.setText(tnpFeed.getSubtitle());
                new FeedModuleRouter().showAvatar(tnpFeed.getFeedId(), null, tnpFeed.getAvatarId(), orgAvatar);
                dealWithDivider(position, orgDivider);
                break;
        }
        return convertView;
    }

    private void dealWithDivider(int position, View divider) {
        // Fresh params on each call: full width, 0.5dp high, pinned to the parent's bottom;
        // RelativeLayout params and ALIGN_PARENT_BOTTOM take effect only when the divider's parent
        // is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.5f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The last row gets a divider flush with the left edge and the others are inset by 15dp,
        // e.g. with 4 feeds, positions 0 to 2 get a 15dp margin and position 3 gets 0.
        if (position == mTNPFeeds.size() - 1) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = ScreenUtil.dp2px(15);
        }
        divider.setLayoutParams(params);
    }
}
