/*
 * Binds a list of TNPFeed contacts into rows showing an avatar, a title, a subtitle and up to
 * three comma-separated labels. fillFriendMap runs at construction and on every replaceList. It
 * counts how often each feed id appears and maps each of my own cards to its avatar id.
 * onBindViewHolder reads both maps to decide whether a contact row also shows the avatar of the
 * card that owns it. That extra avatar appears only when the same contact shows up more than once.
 * The short divider is hidden on the last row.
 */
package com.syvero.markmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.markmanager.R;
import com.syvero.markmanager.router.CardModuleRouter;
import com.syvero.markmanager.router.FeedModuleRouter;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkManageDetailAdapter extends BaseRecyclerAdapter<TNPFeed> {

    /**
     * Number of times each feed id occurs in the current list.
     */
    private Map<String, Integer> mFeedMap;
    /**
     * Maps each of my card feed ids to that card's avatar id, filled from
     * cardModuleRouter.getAllMyCards(true).
     */
    private Map<String, String> mMyCardMap;
    private FeedModuleRouter feedRouter;
    private CardModuleRouter cardModuleRouter;

    public MarkManageDetailAdapter(Context context, List<TNPFeed> data) {
        super(context, data);
        feedRouter = new FeedModuleRouter();
        cardModuleRouter = new CardModuleRouter();
        // Builds the maps from the initial data, so the first bind can already use them.
        fillFriendMap(data);
    }

    @Override
    public void replaceList(List<TNPFeed> list) {
        // Rebuilds the maps before the base class takes the new list.
        fillFriendMap(list);
        super.replaceList(list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_view_feed_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView avatarImage = holder.get(R.id.iv_item_view_feed_contact_avatar);
        LinearLayout contactRightView = holder.get(R.id.ll_item_view_feed_contact_right);
        ShapeImageView rightAvatarImage = holder.get(R.id.iv_item_view_feed_contact_other_avatar);
        View dividerShort = holder.get(R.id.v_item_view_feed_contact_divider_short);
        LinearLayout noTagView = holder.get(R.id.rl_item_view_feed_contact_info_basic);
        // This layout keeps only the tagged info block: the basic block is hidden and the tagged
        // one made visible.
        noTagView.setVisibility(View.GONE);
        LinearLayout TagView = holder.get(R.id.rl_item_view_feed_contact_info);
        TextView nameText = holder.get(R.id.tv_item_view_feed_contact_name);
        TextView subtitleText = holder.get(R.id.tv_item_view_feed_contact_subtitle);

        TagView.setVisibility(View.VISIBLE);
        LinearLayout classLabelLayout = holder.get(R.id.ll_item_view_feed_contact_classLabel);
        TextView classLabelText1 = holder.get(R.id.tv_item_view_feed_contact_classLabel1);
        TextView classLabelText2 = holder.get(R.id.tv_item_view_feed_contact_classLabel2);
        TextView classLabelText3 = holder.get(R.id.tv_item_view_feed_contact_classLabel3);
        //初始化
        classLabelText1.setVisibility(View.GONE);
        classLabelText2.setVisibility(View.GONE);
        classLabelText3.setVisibility(View.GONE);
        // The background is reset on every bind, so each row starts from the same state whether it
        // is new or recycled.
        holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);

        TNPFeed feed = getItem(position);
        if (feed != null) {
            // The card type comes from the feed id and the tag, and it selects how showAvatar
            // renders the avatar.
            String cardType = new FeedModuleRouter().getCardType(feed.getFeedId(), feed.getTag());
            new FeedModuleRouter().showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), avatarImage);
            if (!TextUtils.isEmpty(feed.getTitle())) {
                nameText.setText(feed.getTitle());
            } else {
                nameText.setText("");
            }

            if (!TextUtils.isEmpty(feed.getSubtitle())) {
                subtitleText.setText(feed.getSubtitle());
            } else {
                subtitleText.setText("");
            }

            // A remark name, when present, overrides the title set above.
            if (feed instanceof ContactFeed) {//好友名称设置备注名称优先展示
                ContactFeed contactFeed = (ContactFeed) feed;
                String remark = contactFeed.getRemarkName();
                if (!TextUtils.isEmpty(remark)) {
                    nameText.setText(remark);
                }
            }

            //好友标识
            if (feed instanceof ContactFeed || feed instanceof TNPStaffCardItem) {//如果展示的是好友卡片
                String myFeedId;
                if (feed instanceof ContactFeed) {
                    myFeedId = ((ContactFeed) feed).getMyFeedId();
                } else {
                    myFeedId = ((TNPStaffCardItem) feed).getMyFeedId();
                }
                // When either map does not hold the ids, contactRightView is hidden.
                if (mFeedMap != null && mFeedMap.size() > 0 && mMyCardMap != null && mMyCardMap.size() > 0
                        && mFeedMap.containsKey(feed.getFeedId())
                        && mMyCardMap.containsKey(myFeedId)) {
                    int count = mFeedMap.get(feed.getFeedId());
                    // The owner's avatar shows only for duplicates. For example, if contact a
                    // appears twice, under my cards x and y, the count is 2, so each row shows x's
                    // or y's avatar. A single occurrence hides it.
                    if (count > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {
                        contactRightView.setVisibility(View.VISIBLE);

                        // This takes the one-argument getCardType form, since no tag is available
                        // for my own card here.
                        String myCardType = new FeedModuleRouter().getCardType(myFeedId);
                        feedRouter.showAvatar(myFeedId, myCardType, mMyCardMap.get(myFeedId), rightAvatarImage);
                    } else {
                        contactRightView.setVisibility(View.GONE);
                    }
                } else {
                    contactRightView.setVisibility(View.GONE);
                }
            } else {
                contactRightView.setVisibility(View.GONE);
            }
            // An empty tag hides the whole label row.
            if (TextUtils.isEmpty(feed.getTag())) {
                classLabelLayout.setVisibility(View.GONE);
                classLabelText1.setVisibility(View.GONE);
                classLabelText2.setVisibility(View.GONE);
                classLabelText3.setVisibility(View.GONE);
            } else {
                classLabelLayout.setVisibility(View.VISIBLE);
                // Up to three labels are shown and the rest dropped; for example, A,B,C,D shows A,
                // B and C. Java's split drops trailing empty strings, so A, yields only A.
                if (feed.getTag().contains(",")) {//如果有多个标签
                    String[] split = feed.getTag().split(",");
                    if (split.length > 2) {
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(split[0]);
                        classLabelText2.setVisibility(View.VISIBLE);
                        classLabelText2.setText(split[1]);
                        classLabelText3.setVisibility(View.VISIBLE);
                        classLabelText3.setText(split[2]);
                    } else if (split.length > 1) {
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(split[0]);
                        classLabelText2.setVisibility(View.VISIBLE);
                        classLabelText2.setText(split[1]);
                    } else if (split.length > 0) {
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(split[0]);
                    }
                } else {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(feed.getTag());
                }
            }
            commonDividerLine(position, dividerShort);
        }
    }

    /**
     * 普通分割线
     */
    private void commonDividerLine(int position, View dividerShort) {
        // The last row omits the short divider.
        if (position == getItemCount() - 1) {//最后一条
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }

    private void fillFriendMap(List<TNPFeed> mFeedList) {
        // With a null or empty list the method returns early, so the maps from the previous list
        // stay in place.
        if (mFeedList == null || mFeedList.size() == 0) return;
        mFeedMap = new HashMap<>();
        for (TNPFeed feed : mFeedList) {
            String feedId = feed.getFeedId();
            // Counts repeats; for example, the ids a, b, a give a→2 and b→1.
            if (mFeedMap.containsKey(feedId)) {//列表中出现N次
                int value = mFeedMap.get(feedId) + 1;
                mFeedMap.put(feedId, value);
            } else {
                mFeedMap.put(feedId, 1);
            }
        }
        mMyCardMap = new HashMap<>();
        // Fetched again on every refill, so my-card avatars follow the latest cards each time the
        // list is replaced.
        List<TNPFeed> myFeedList = cardModuleRouter.getAllMyCards(true);
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed feed : myFeedList) {
                mMyCardMap.put(feed.getFeedId(), feed.getAvatarId());
            }
        }
    }
}
