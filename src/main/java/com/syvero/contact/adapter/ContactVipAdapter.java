/*
 * Binds a list of TNPFeed items as contact rows showing an avatar, a name, a subtitle, up to three
 * comma-separated tag labels and, in some cases, a second avatar for the user's own card. On
 * construction and before each list replacement, fillFriendMap counts how often each feed id
 * occurs and maps the user's card feed ids to avatar ids. setupUI reads both maps to decide
 * whether the second avatar appears. Each bind picks one of two text layouts, with or without
 * tags, depending on whether the feed has a tag. Label styling can be overridden through fields in
 * which -1 means the layout's own style stays.
 */
package com.syvero.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.util.ContactCustomiztaionUtils;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactVipAdapter extends BaseRecyclerAdapter<TNPFeed> {

    private FeedModuleRouter      feedRouter;
    /**
     * Number of times each feed id appears in the current list; two entries with the same id give
     * a count of 2.
     */
    private Map<String, Integer> mFeedMap;
    /**
     * Feed id of each of the user's own cards, mapped to that card's avatar id.
     */
    private Map<String, String>      mMyCardMap;
    private CardModuleRouter cardModuleRouter;
    /**
     * Label style overrides; -1 means the override is not applied and the layout's value stays.
     */
    private int textColor = -1;
    private int textBackground = -1;
    private int layoutGravity = -1;
    private int mTextSize = -1;
    private int mMarginsRight = 20;
    private int mMarginsDef = 0;
    /**
     * When true, setupUI gives each row's root view the tab_contacts_layout background.
     */
    protected boolean mChangeBackground;
    private Onclick onclick;

    public void setChangeBackground(boolean mChangeBackground) {
        this.mChangeBackground = mChangeBackground;
    }

    public ContactVipAdapter(Context mContext, List<TNPFeed> data) {
        super(mContext, data);
        cardModuleRouter = new CardModuleRouter();
        // The maps are filled before the first bind so setupUI can look up counts for the initial
        // data.
        fillFriendMap(data);
        feedRouter = new FeedModuleRouter();
    }

    @Override
    public void replaceList(List<TNPFeed> list) {
        // The maps are rebuilt before the base list is swapped, so they describe the new list by
        // the time rows are rebound. A null or empty list leaves both maps as they were.
        fillFriendMap(list);
        super.replaceList(list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_view_feed_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ShapeImageView avatarImage = holder.get(R.id.iv_item_view_feed_contact_avatar);
        LinearLayout contactRightView = holder.get(R.id.ll_item_view_feed_contact_right);
        ShapeImageView rightAvatarImage = holder.get(R.id.iv_item_view_feed_contact_other_avatar);
        View dividerShort = holder.get(R.id.v_item_view_feed_contact_divider_short);
        LinearLayout noTagView = holder.get(R.id.rl_item_view_feed_contact_info_basic);
        TextView nameText = holder.get(R.id.tv_item_view_feed_contact_basic_name);
        TextView subtitleText = holder.get(R.id.tv_item_view_feed_contact_basic_subtitle);

        LinearLayout TagView = holder.get(R.id.rl_item_view_feed_contact_info);
        TextView nameTexts = holder.get(R.id.tv_item_view_feed_contact_name);
        TextView subtitleTexts = holder.get(R.id.tv_item_view_feed_contact_subtitle);

        LinearLayout classLabelLayout = holder.get(R.id.ll_item_view_feed_contact_classLabel);
        TextView classLabelText1 = holder.get(R.id.tv_item_view_feed_contact_classLabel1);
        TextView classLabelText2 = holder.get(R.id.tv_item_view_feed_contact_classLabel2);
        TextView classLabelText3 = holder.get(R.id.tv_item_view_feed_contact_classLabel3);

        // All three labels start hidden on every bind so a recycled row never keeps labels from
        // its previous feed; the tag branch then shows only those it fills.
        classLabelText1.setVisibility(View.GONE);
        classLabelText2.setVisibility(View.GONE);
        classLabelText3.setVisibility(View.GONE);

        if (mTextSize != -1) {
            classLabelText1.setTextSize(mTextSize);
            classLabelText2.setTextSize(mTextSize);
            classLabelText3.setTextSize(mTextSize);
        }

        if (layoutGravity != -1) {
            classLabelText1.setGravity(layoutGravity);
            classLabelText2.setGravity(layoutGravity);
            classLabelText3.setGravity(layoutGravity);
        }

        if (textColor != -1){
            classLabelText1.setTextColor(textColor);
            classLabelText2.setTextColor(textColor);
            classLabelText3.setTextColor(textColor);
        }

        if (textBackground != -1){
            classLabelText1.setBackgroundResource(textBackground);
            classLabelText2.setBackgroundResource(textBackground);
            classLabelText3.setBackgroundResource(textBackground);
        }

        TNPFeed feed = getItem(position);
        if (feed != null) {
            // A non-empty tag selects the tagged layout, which has its own name and subtitle
            // views; otherwise the basic layout is shown and the tagged one hidden.
            boolean showTag = false;
            if (!TextUtils.isEmpty(feed.getTag()))
                showTag = true;
            if (showTag) {
                setupUI(holder, avatarImage, nameTexts, subtitleTexts, contactRightView, rightAvatarImage, feed);
                if (TextUtils.isEmpty(feed.getTag())) {
                    classLabelLayout.setVisibility(View.GONE);
                    classLabelText1.setVisibility(View.GONE);
                    classLabelText2.setVisibility(View.GONE);
                    classLabelText3.setVisibility(View.GONE);
                } else {
                    classLabelLayout.setVisibility(View.VISIBLE);
                    // A tag without a comma is shown whole in the first label.
                    if (feed.getTag().contains(",")) {
                        // Only the first three parts are shown. For example, "a,b,c,d" shows a, b
                        // and c. A string of commas only splits to an empty array, so no label
                        // is shown.
                        String[] split = feed.getTag().split(",");
                        // split drops trailing empty parts, so "a,b," yields two labels, while
                        // ",a" yields an empty first label and "a" in the second.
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
                noTagView.setVisibility(View.GONE);
                TagView.setVisibility(View.VISIBLE);
            } else {
                setupUI(holder, avatarImage, nameText, subtitleText, contactRightView, rightAvatarImage, feed);
                noTagView.setVisibility(View.VISIBLE);
                TagView.setVisibility(View.GONE);
            }
            commonDividerLine(position, dividerShort);
        }
    }

    private void setupUI(BaseViewHolder holder, ShapeImageView avatarImage, TextView nameText,
                         TextView subtitleText,
                         LinearLayout contactRightView, ShapeImageView rightAvatarImage, TNPFeed feed) {
        // The avatar is loaded with the card type looked up from the feed id.
        String cardType = new FeedModuleRouter().getCardType(feed.getFeedId());
        feedRouter.showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), avatarImage);
        if (mChangeBackground)
            holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(nameText, "9_0_text_title_color", R.color
                        .c12, "9_0_text_title_font", 16f);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(subtitleText, "9_0_text_subTitle_color", R
                .color
                .c37, "9_0_text_subTitle_font", 13f);

        // An empty title or subtitle is written as "" so a reused view loses the previous row's
        // text.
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

        // A contact's non-empty remark name replaces the title set above.
        if (feed instanceof ContactFeed) {
            ContactFeed contactFeed = (ContactFeed) feed;
            String remark = contactFeed.getRemarkName();
            if (!TextUtils.isEmpty(remark)) {
                nameText.setText(remark);
            }
        }

        //设显示名片
        if (feed instanceof ContactFeed || feed instanceof TNPStaffCardItem) {
            // Only contacts and staff-card items carry a myFeedId; every other feed type hides the
            // right avatar.
            String myFeedId;
            if (feed instanceof ContactFeed)
                myFeedId = ((ContactFeed) feed).getMyFeedId();
            else
                myFeedId = ((TNPStaffCardItem) feed).getMyFeedId();
            // When either map lacks a key, the right view is hidden.
            if (mFeedMap != null && mFeedMap.size() > 0 && mMyCardMap != null && mMyCardMap.size() > 0
                    && mFeedMap.containsKey(feed.getFeedId()) && mMyCardMap.containsKey(myFeedId)) {
                // The second avatar shows only when this feed id occurs more than once in the list
                // and the user's card myFeedId has a non-empty avatar id. For example, feed F
                // listed twice with card M mapped to an avatar shows M's avatar, while F listed
                // once hides it.
                if (mFeedMap.get(feed.getFeedId()) > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {
                    contactRightView.setVisibility(View.VISIBLE);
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
    }

    private void commonDividerLine(int i, View dividerShort) {
        // The short divider is hidden only on the last row.
        if (i == getItemCount() - 1) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }

    private void fillFriendMap(List<TNPFeed> mFeedList) {
        // Counting is per feed id: ids F, G, F give F mapped to 2 and G mapped to 1.
        if (mFeedList != null && mFeedList.size() != 0) {
            mFeedMap = new HashMap<>();
            for (TNPFeed feed : mFeedList) {
                String feedId = feed.getFeedId();
                if (mFeedMap.containsKey(feedId)) {
                    int value = mFeedMap.get(feedId) + 1;
                    mFeedMap.put(feedId, value);
                } else {
                    mFeedMap.put(feedId, 1);
                }
            }
            mMyCardMap = new HashMap<>();
            // The user's own cards come from the card router; a null or empty result leaves
            // mMyCardMap empty, which hides every right avatar.
            List<TNPFeed> myFeedList = cardModuleRouter.getAllMyCards(true);
            if (myFeedList != null && myFeedList.size() > 0) {
                for (TNPFeed feed : myFeedList) {
                    // When two cards share a feed id, the later card's avatar id replaces the
                    // earlier one.
                    mMyCardMap.put(feed.getFeedId(), feed.getAvatarId());
                }
            }
        }
    }

    public interface Onclick {
        void OnclickListener(View v, int position);
    }

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    /**
     * Applied to all three labels on the next bind; -1 keeps the layout's colour.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
