/*
 * Builds contact rows for ListView adapters: avatar, display name, subtitle, sex icon with age, an
 * optional name of the user's own linked card, and up to three relationship labels. fillFriendMap
 * must run whenever the feed list changes. It counts how often each feed id occurs and loads the
 * user's own cards, and createContactItemView reads both maps to decide whether to show the linked
 * card's name. Search settings set through setSearchOption make the row builder colour the matched
 * part of the title.
 */
package com.syvero.relationship.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ContactListBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<? extends TNPFeed> mFeedList;
    protected boolean isShowGhTag;
    protected String mSearchContent;
    protected boolean mSearchHighLight = false;
    protected boolean mChangeBackground = false;//是否换背景
    /**
     * Added to a feed id's count each time the id appears; the three label index fields pick the
     * first, second and third entries of a split tag string.
     */
    protected int offset = 1;
    protected int offsetClassLabelIndex_0 = 0;
    protected int offsetClassLabelIndex_1 = 1;
    protected int offsetClassLabelIndex_2 = 2;
    /**
     * mFeedMap maps a feed id to its number of occurrences in mFeedList; mMyCardMap maps each of
     * the user's own card feed ids to its title.
     */
    private Map<String, Integer> mFeedMap;
    private Map<String, String> mMyCardMap;

    /**
     * Both maps are built fresh each time. Example: feed ids A, B, A give A to 2 and B to 1. A
     * null or empty list returns at once and keeps whatever maps an earlier call built.
     */
    protected void fillFriendMap() {
        if (null == mFeedList || mFeedList.size() == 0) {
            return;
        }
        mFeedMap = new HashMap<>();
        for (TNPFeed tnpFeed : mFeedList) {
            String key = tnpFeed.getFeedId();
            if (mFeedMap.containsKey(key)) {
                int i = mFeedMap.get(key) + offset;
                mFeedMap.put(key, i);
            } else {
                mFeedMap.put(key, offset);
            }
        }
        mMyCardMap = new HashMap<>();
        List<TNPFeed> myFeedList = new CardModuleRouter().getAllMyCards(true);
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed tnpFeed : myFeedList) {
                mMyCardMap.put(tnpFeed.getFeedId(), tnpFeed.getTitle());
            }
        }
    }

    /**
     * A null feed returns convertView exactly as given. A new item_feed_card view is inflated only
     * when there is none to recycle, and most fields below are set or cleared in both branches so
     * a reused row does not keep its previous feed's values.
     */
    protected View createContactItemView(TNPFeed tnpFeed, View convertView, int position) {
        if (null != tnpFeed) {
            if (null == convertView) {
                convertView = View.inflate(mContext, R.layout.item_feed_card, null);
            }
            ShapeImageView avatarImage = (ShapeImageView) ViewHolder.get(convertView, R.id.iv_item_feed_card_avatar);
            TextView nameText = (TextView) ViewHolder.get(convertView, R.id.tv_item_feed_card_name);
            TextView backNameText = (TextView) ViewHolder.get(convertView, R.id.tv_item_feed_card_remark);
            TextView myNameText = (TextView) ViewHolder.get(convertView, R.id.tv_item_feed_card_my_name);

            TextView sexAndAgeText = (TextView) ViewHolder.get(convertView, R.id.tv_item_feed_card_sex_and_age);

            TextView subTitleText = (TextView) ViewHolder.get(convertView, R.id.tv_item_feed_card_subtitle);
            LinearLayout classLabel = (LinearLayout) ViewHolder.get(convertView, R.id.ll_item_feed_card_classLabel);
            TextView classLabel1 = (TextView) ViewHolder.get(convertView, R.id.tv_item_feed_card_classLabel1);
            TextView classLabel2 = (TextView) ViewHolder.get(convertView, R.id.tv_item_feed_card_classLabel2);
            TextView classLabel3 = (TextView) ViewHolder.get(convertView, R.id.tv_item_feed_card_classLabel3);

            ViewHolder.get(convertView, R.id.v_item_feed_card_divider_short);
            // Here the card type depends on both the feed id and its tag, and is then passed to
            // showAvatar with the avatar id.
            String cardType = new FeedModuleRouter().getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
            new FeedModuleRouter().showAvatar(tnpFeed.getFeedId(), cardType, tnpFeed.getAvatarId(), avatarImage);

            // Only a true flag changes the background; false leaves whatever background the view
            // already has.
            if (mChangeBackground) {
                convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
            }

            if (!TextUtils.isEmpty(tnpFeed.getTitle())) {
                nameText.setText(tnpFeed.getTitle());
            } else {
                nameText.setText("");
            }

            if (!TextUtils.isEmpty(tnpFeed.getSubtitle())) {
                subTitleText.setText(tnpFeed.getSubtitle());
            } else {
                subTitleText.setText("");
            }

            //设置 性别图标
            if (mContext.getResources().getString(R.string.relationship_fale).equals(tnpFeed.getSex())) {
                sexAndAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_relationship_sex_boy, 0, 0, 0);
            } else if (mContext.getResources().getString(R.string.relationship_female).equals(tnpFeed.getSex())) {
                sexAndAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_relationship_sex_girl, 0, 0, 0);
            } else {
                sexAndAgeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            //设置 年龄

            if (!TextUtils.isEmpty(tnpFeed.getBirthday())) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    cal.setTime(sdf.parse(tnpFeed.getBirthday()));
                    int age = BirthdayUtils.getAge(cal);
                    // An age of 0 shows blank text. A birthday that does not parse as yyyy-MM-dd
                    // is caught and leaves the text as it was.
                    if (age == 0) {
                        sexAndAgeText.setText("");
                    } else {
                        sexAndAgeText.setText(age + "");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                sexAndAgeText.setText("");
            }

            //搜索后，动态改变字体颜色
            if (mSearchHighLight && tnpFeed.getTitle() != null) {
                changeTextColor(tnpFeed.getTitle(), nameText);
            }

            if (tnpFeed instanceof ContactFeed) {
                ContactFeed contactFeed = (ContactFeed) tnpFeed;
                String backName = contactFeed.getRemarkName();
                if (!TextUtils.isEmpty(backName)) {
                    nameText.setText(backName);
                }
            }
            // The remark view is always hidden because a remark name is shown in the name view
            // instead.
            backNameText.setVisibility(View.GONE);

            if (tnpFeed instanceof ContactFeed || tnpFeed instanceof TNPStaffCardItem) {
                // Both ContactFeed and TNPStaffCardItem carry the feed id of the user's own card
                // that the row is linked through.
                String myFeedId;
                if (tnpFeed instanceof ContactFeed) {
                    myFeedId = ((ContactFeed) tnpFeed).getMyFeedId();
                } else {
                    myFeedId = ((TNPStaffCardItem) tnpFeed).getMyFeedId();
                }
                // The my-card name is shown only when the same feed id appears more than once
                // (count above 1) and the linked card has a title. If either map lacks the key,
                // it is hidden.
                if (mFeedMap != null && mFeedMap.size() > 0
                        && mMyCardMap != null && mMyCardMap.size() > 0
                        && mFeedMap.containsKey(tnpFeed.getFeedId())
                        && mMyCardMap.containsKey(myFeedId)) {
                    int i = mFeedMap.get(tnpFeed.getFeedId());
                    if (i > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {
                        myNameText.setVisibility(View.VISIBLE);
                        myNameText.setText(mMyCardMap.get(myFeedId));
                    } else {
                        myNameText.setVisibility(View.GONE);
                    }
                } else {
                    myNameText.setVisibility(View.GONE);
                }
            } else {
                myNameText.setVisibility(View.GONE);
            }


            //设置 关系标签
            if (TextUtils.isEmpty(tnpFeed.getTag())) {
                classLabel.setVisibility(View.GONE);
                classLabel1.setVisibility(View.GONE);
                classLabel2.setVisibility(View.GONE);
                classLabel3.setVisibility(View.GONE);
            } else {
                classLabel.setVisibility(View.VISIBLE);
                // Up to three comma-separated tags are shown; extra tags are dropped. A tag with
                // no comma fills the first slot only. Unused slots are hidden.
                classLabel2.setVisibility(View.GONE);
                classLabel3.setVisibility(View.GONE);
                // Example: "a,b,c,d" shows a, b and c; "a,b" shows a and b; "a," splits into one
                // element, because split drops trailing empty strings, so only a shows.
                if (tnpFeed.getTag().contains(",")) {
                    String[] labels = tnpFeed.getTag().split(",");
                    if (labels.length > offsetClassLabelIndex_2) {
                        classLabel1.setVisibility(View.VISIBLE);
                        classLabel1.setText(labels[offsetClassLabelIndex_0]);

                        classLabel2.setVisibility(View.VISIBLE);
                        classLabel2.setText(labels[offsetClassLabelIndex_1]);

                        classLabel3.setVisibility(View.VISIBLE);
                        classLabel3.setText(labels[offsetClassLabelIndex_2]);
                    } else if (labels.length > offsetClassLabelIndex_1) {
                        classLabel1.setVisibility(View.VISIBLE);
                        classLabel1.setText(labels[offsetClassLabelIndex_0]);
                        classLabel2.setVisibility(View.VISIBLE);
                        classLabel2.setText(labels[offsetClassLabelIndex_1]);
                    } else if (labels.length > offsetClassLabelIndex_0) {
                        classLabel1.setVisibility(View.VISIBLE);
                        classLabel1.setText(labels[offsetClassLabelIndex_0]);
                    }
                } else {
                    classLabel1.setVisibility(View.VISIBLE);
                    classLabel1.setText(tnpFeed.getTag());
                }
            }
        }
        return convertView;
    }

    /**
     * 搜索内容出现在姓名中时，将匹配部分高亮显示（不区分大小写）
     *
     * @param name
     * @param textView
     */
    protected void changeTextColor(String name, TextView textView) {

        // Matching ignores case and colours only the first match. mSearchContent is itself
        // lowercased here. With empty search text the view is left untouched. Example: name Alice
        // with search LI lowercases to alice and li, finds index 1, and colours characters 1 to 3
        // of the original name.
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c1));
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        if (!TextUtils.isEmpty(mSearchContent)) {
            String strNew = name.toLowerCase();
            mSearchContent = mSearchContent.toLowerCase();
            int indexNew = strNew.indexOf(mSearchContent);
            if (indexNew != -1) {
                builder.setSpan(span, indexNew, indexNew + mSearchContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            } else {
                textView.setText(name);
            }
        }
    }

    /**
     * Returns 0 here whatever the section.
     */
    public int setScrollSection(String scrollSection) {
        return 0;
    }

    /**
     * 搜索的 高亮
     *
     * @param searchHighLight 搜索的 高亮
     * @param searchContent   搜索文字
     */
    public void setSearchOption(boolean searchHighLight, String searchContent) {
        // Nothing is redrawn here, so new settings appear only when rows are next bound.
        this.mSearchHighLight = searchHighLight;
        this.mSearchContent = searchContent;
    }

    /**
     * Only the flag changes; the last search text is kept for changeTextColor.
     */
    public void setSearchHighLight(boolean searchHighLight) {
        this.mSearchHighLight = searchHighLight;
    }

    /**
     * Rows bound afterwards use this flag; a false value does not restore backgrounds already
     * changed.
     */
    public void setChangeBackground(boolean mChangeBackground) {
        this.mChangeBackground = mChangeBackground;
    }
}
