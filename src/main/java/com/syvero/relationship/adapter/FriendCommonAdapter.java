/*
 * Binds TNPFeed contacts into item_view_feed_contact rows showing each feed's avatar, title and
 * subtitle. When a feed id has been set through setMyFeedId, each row also draws a second avatar
 * for that feed. setDataList swaps the whole list through replaceList. myFeedId is read at bind
 * time, so a change affects only rows bound afterwards.
 */
package com.syvero.relationship.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class FriendCommonAdapter extends BaseRecyclerAdapter<TNPFeed> {
    /**
     * A single router instance draws the avatars and looks up card types for every row.
     */
    protected FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
    protected static final int MARGIN_5 = 5;
    protected static final int OFFSET = 1;
    /**
     * When this is null or empty, the second avatar is not drawn on rows bound from then on.
     */
    private String myFeedId;

    public FriendCommonAdapter(Context context, List<TNPFeed> itemList) {
        super(context, itemList);
    }

    public void setDataList(List<TNPFeed> itemList) {
        super.replaceList(itemList);
    }

    public void setMyFeedId(String feedId) {
        this.myFeedId = feedId;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_view_feed_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ShapeImageView mShapeImage = holder.get(R.id.iv_item_view_feed_contact_avatar);
        TextView name = holder.get(R.id.tv_item_view_feed_contact_basic_name);
        TextView subtitle = holder.get(R.id.tv_item_view_feed_contact_basic_subtitle);
        LinearLayout contactRightView = holder.get(R.id.ll_item_view_feed_contact_right);
        contactRightView.setVisibility(View.VISIBLE);
        ShapeImageView mMyImage = holder.get(R.id.iv_item_view_feed_contact_other_avatar);
        View dividerShort = holder.get(R.id.v_item_view_feed_contact_divider_short);
        // The background and the layout of the right-side container are rebuilt on every bind. The
        // container wraps its content, is aligned to the parent's right edge, is vertically
        // centred and has a 5dp right margin.
        holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        RelativeLayout.LayoutParams layout = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
        layout.setMargins(0, 0, ScreenUtil.dp2px(MARGIN_5), 0);
        contactRightView.setLayoutParams(layout);
        TNPFeed feed = getItem(position);
        if (feed != null) {
            // The card type for the row's feed is looked up with both the feed id and its tag.
            String cardType = feedModuleRouter.getCardType(feed.getFeedId(), feed.getTag());
            name.setText(feed.getTitle());
            subtitle.setText(feed.getSubtitle());
            feedModuleRouter.
                    showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), mShapeImage);
            // If the feed set through setMyFeedId resolves, its own avatar id is used. Otherwise
            // showAvatar gets the raw id and a null avatar id.
            if (!TextUtils.isEmpty(myFeedId)) {
                TNPFeed myFeed = new FeedModuleRouter().getFeedById(myFeedId);
                if (myFeed != null) {
                    String myCardType = feedModuleRouter.getCardType(myFeed.getFeedId());
                    feedModuleRouter.showAvatar(myFeed.getFeedId(), myCardType, myFeed.getAvatarId(), mMyImage);
                } else {
                    String myCardType = feedModuleRouter.getCardType(myFeedId);
                    feedModuleRouter.showAvatar(myFeedId, myCardType, null, mMyImage);
                }
            }
            commonDividerLine(position, dividerShort);
        }
    }

    /**
     * Hides the short divider only under the last row and shows it on every other row.
     */
    private void commonDividerLine(int i, View dividerShort) {
        if (i == getItemCount() - 1) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }
}
