package com.syvero.forum.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base adapter for contact-style list rows; subclasses supply the data list and call
 * createContactItemView from getView, filling mFeedMap and mMyCardMap first through fillFriendMap.
 */
public abstract class ForumContactListBaseAdapter extends BaseAdapter {
    protected boolean isShowGhTag;
    protected boolean mSearchHighLight = false;//是否使用搜索颜色高亮
    protected String mSearchContent;//搜索的文字
    protected boolean mChangeBackground = false;
    protected Context mContext;
    protected List<? extends TNPFeed> mFeedList;
    /**
     * 联系人是否同时出现在多个名片中
     */
    private Map<String, Integer> mFeedMap;
    /**
     * 自己名片集合
     */
    private Map<String, String> mMyCardMap;
    /**
     * One shared, non-thread-safe formatter; it is only used from row binding, so all calls stay
     * on the thread that binds rows.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 为了判断联系人在多个名片中的情况
     */
    protected void fillFriendMap() {
        // On an empty or null list both maps keep whatever they held before, so a row can still
        // see counts from an earlier list.
        if (mFeedList == null || mFeedList.size() == 0) {
            return;
        }
        // Counts how many times each feed id occurs in the list; a list with the same contact
        // under two of my cards yields a count of 2 for that id.
        mFeedMap = new HashMap<>();
        for (TNPFeed item : mFeedList) {
            String feedId = item.getFeedId();
            if (mFeedMap.containsKey(feedId))
                mFeedMap.put(feedId, mFeedMap.get(feedId) + 1);
            else
                mFeedMap.put(feedId, 1);
        }
        // Maps each of my own card ids to its title, so a duplicated contact row can show which of
        // my cards it belongs to.
        mMyCardMap = new HashMap<>();
        List<TNPFeed> myFeedList = new ForumCardModuleRouter().getAllMyCards(false);
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed item : myFeedList)
                mMyCardMap.put(item.getFeedId(), item.getTitle());
        }
    }

    /**
     * Binds one row and returns it; with a null feed nothing is inflated, so a null convertView
     * comes back null.
     */
    protected View createContactItemView(TNPFeed feed, View convertView, int position) {
        if (feed != null) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_contact_list, null);
            }
            ShapeImageView avatarImage = (ShapeImageView) ViewHolder.get(convertView, R.id.avatar_image);
            TextView ghtagText = (TextView) ViewHolder.get(convertView, R.id.text_group_holder_tag);
            TextView markText = (TextView) ViewHolder.get(convertView, R.id.avatar_mark);
            TextView nameText = (TextView) ViewHolder.get(convertView, R.id.name);
            TextView remarkText =(TextView) ViewHolder.get(convertView, R.id.remark);
            TextView myNameText = (TextView) ViewHolder.get(convertView, R.id.my_name);
            TextView sexText = (TextView) ViewHolder.get(convertView, R.id.sex_and_age);
            TextView subtitleText = (TextView) ViewHolder.get(convertView, R.id.subtitle);
            TextView numberText = (TextView) ViewHolder.get(convertView, R.id.member_number);
            LinearLayout creditLayout = (LinearLayout) ViewHolder.get(convertView, R.id.credit_layout);
            LinearLayout creditLevel = (LinearLayout) ViewHolder.get(convertView, R.id.credit_level);
            LinearLayout classLabelLayout = (LinearLayout) ViewHolder.get(convertView, R.id.ll_classLabel);
            TextView classLabelText1 = (TextView) ViewHolder.get(convertView, R.id.classLabel1);
            TextView classLabelText2 = (TextView) ViewHolder.get(convertView, R.id.classLabel2);
            TextView classLabelText3 = (TextView) ViewHolder.get(convertView, R.id.classLabel3);

            View divider_long_top = ViewHolder.get(convertView, R.id.divider_long_top);//顶部长分隔线
            View divider_short = ViewHolder.get(convertView, R.id.divider_short);//短分割线
            View divider_long_bottom = ViewHolder.get(convertView, R.id.divider_long_bottom);//底部长分割线


            // cardType drives the group tag and credit sections below; it is compared with equals,
            // so it must not be null.
            String cardType = new ForumFeedModuleRouter().getCardType(feed.getFeedId(), feed.getTag());
            new ForumFeedModuleRouter().showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), avatarImage);
            if (mChangeBackground) {
                convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
            }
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

            // Resets the age view before binding, because a recycled row may still show the
            // previous contact's age.
            sexText.setVisibility(View.GONE);
            sexText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            if (!TextUtils.isEmpty(feed.getBirthday())) {
                Calendar c = Calendar.getInstance();
                try {
                    // The birthday must match yyyy-MM-dd; on a parse failure the age view stays
                    // hidden from the reset above.
                    c.setTime(format.parse(feed.getBirthday()));
                    int age = BirthdayUtils.getAge(c);
                    // An age of 0 is treated as unknown and hidden rather than shown as "0".
                    if (age == 0) {
                        sexText.setVisibility(View.GONE);
                    } else {
                        sexText.setVisibility(View.VISIBLE);
                        sexText.setText(age + "");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                sexText.setVisibility(View.GONE);
            }
            if (mSearchHighLight && feed.getTitle() != null) {//是否高亮搜索
                changeTextColor(feed.getTitle(), nameText);
            }

            if (feed instanceof ContactFeed) {
                ContactFeed contactFeed = (ContactFeed) feed;

                //显示未读数
                if ("1".equals(contactFeed.getVipStatus())&& contactFeed.getUnReadNum() != 0) {
                    // This branch never runs, because the outer condition already requires a
                    // non-zero unread count.
                    if (contactFeed.getUnReadNum() == 0) {
                        markText.setText("0");
                        markText.setVisibility(View.GONE);
                    } else if (contactFeed.getUnReadNum() > 99) {
                        markText.setText("99+");
                        markText.setVisibility(View.VISIBLE);
                    } else {
                        markText.setText((int) contactFeed.getUnReadNum() + "");
                        markText.setVisibility(View.VISIBLE);
                    }
                } else {
                    markText.setVisibility(View.GONE);
                }

                //显示备注名
                String remark = contactFeed.getRemarkName();
                if(TextUtils.isEmpty(remark)){
                    remarkText.setVisibility(View.GONE);
                } else {
                    remarkText.setVisibility(View.VISIBLE);
                    remarkText.setText("(" + remark + ")");
                }
            } else {
                markText.setVisibility(View.GONE);
                remarkText.setVisibility(View.GONE);
            }
            String myFeedId = null;
            // The "my card" name applies only to contact and staff rows; other feed types always
            // hide it.
            if (feed instanceof ContactFeed || feed instanceof TNPStaffCardItem) {
                if (feed instanceof ContactFeed) {

                    myFeedId = ((ContactFeed) feed).getMyFeedId();
                } else {
                    myFeedId = ((TNPStaffCardItem) feed).getMyFeedId();
                }
                // Hidden first, so a recycled row shows no earlier name when either map lacks
                // the key.
                myNameText.setVisibility(View.GONE);
                if (mFeedMap != null && mFeedMap.size() > 0 && mMyCardMap != null && mMyCardMap.size() > 0) {
                    if (mFeedMap.containsKey(feed.getFeedId()) && mMyCardMap.containsKey(myFeedId)) {
                        int count = mFeedMap.get(feed.getFeedId());
                        // The name shows only when the contact appears under more than one of my
                        // cards, e.g. count 2, and that card has a non-empty title.
                        if (count > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {
                            myNameText.setVisibility(View.VISIBLE);
                            myNameText.setText(mMyCardMap.get(myFeedId));
                        } else {
                            myNameText.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                myNameText.setVisibility(View.GONE);
            }
            //显示圈子信息
            if (feed instanceof GroupFeed) {
                GroupFeed groupFeed = (GroupFeed) feed;
                //显示未读数
                if (groupFeed.getUnReadNum() != 0) {
                    if (groupFeed.getUnReadNum() > 99) {
                        markText.setText("99+");
                    } else {
                        markText.setText((int) groupFeed.getUnReadNum() + "");
                    }
                    markText.setVisibility(View.VISIBLE);
                } else {
                    markText.setVisibility(View.GONE);
                }
                // The server can send the literal text "null" for the member count, so it is
                // hidden the same as an empty count.
                if (TextUtils.isEmpty(groupFeed.getCount()) || "null".equals(groupFeed.getCount())) {
                    numberText.setVisibility(View.GONE);
                } else {
                    numberText.setVisibility(View.VISIBLE);
                    numberText.setText(groupFeed.getCount() + mContext.getString(R.string.forum_people));
                }
            } else {
                // Runs for every non-group row, so a contact's unread badge set above is hidden
                // again here.
                markText.setVisibility(View.GONE);
                numberText.setVisibility(View.GONE);
            }

            //是否显示私有群标签
            if (cardType.equals("5")
                    && isShowGhTag && TextUtils.equals("2", ((GroupFeed) feed).getType())) {
                ghtagText.setVisibility(View.VISIBLE);
            } else {
                ghtagText.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(feed.getServiceLevel()) || "0".equals(feed.getServiceLevel())) {
                creditLayout.setVisibility(View.GONE);
            } else {
                //展示信誉等级
                if (cardType.equals("103")) {
                    creditLayout.setVisibility(View.VISIBLE);
                    // The service level must be a plain integer string; the stars are rebuilt on
                    // every bind, e.g. level 3 inflates three stars.
                    int level = Integer.parseInt(feed.getServiceLevel());
                    //移除view
                    creditLevel.removeAllViews();
                    if (level > 0){
                        for (int i = 0 ;i < level ;i++){
                            View ratingView = LayoutInflater.from(mContext).inflate(R.layout.service_common_ratingbar,creditLevel,false);
                            creditLevel.addView(ratingView);
                        }
                    }
                } else {
                    creditLayout.setVisibility(View.GONE);
                }
            }

            //显示分类标签
            if(TextUtils.isEmpty(feed.getTag())){
                classLabelLayout.setVisibility(View.GONE);
                classLabelText1.setVisibility(View.GONE);
                classLabelText2.setVisibility(View.GONE);
                classLabelText3.setVisibility(View.GONE);
            } else {
                classLabelLayout.setVisibility(View.VISIBLE);
                // At most three comma-separated labels are shown, e.g. "a,b,c,d" shows a, b and c.
                // Label views not set in a branch are hidden.
                classLabelText2.setVisibility(View.GONE);
                classLabelText3.setVisibility(View.GONE);
                if(feed.getTag().contains(",")){
                    String[] split = feed.getTag().split(",");
                    if(split.length > 2){
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(split[0]);
                        classLabelText2.setVisibility(View.VISIBLE);
                        classLabelText2.setText(split[1]);
                        classLabelText3.setVisibility(View.VISIBLE);
                        classLabelText3.setText(split[2]);
                    } else if(split.length > 1){
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(split[0]);
                        classLabelText2.setVisibility(View.VISIBLE);
                        classLabelText2.setText(split[1]);
                    } else if(split.length > 0){
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(split[0]);
                    }
                } else {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(feed.getTag());
                }
            }

            //显示分割线
            commonDividerLine(position, divider_long_bottom, divider_short, divider_long_top);
        }
        return convertView;
    }


    /**
     * 显示长短分割线视图
     */
    protected void commonDividerLine(int position, View divider_long_bottom, View divider_short, View divider_long_top) {
        // The first row gets the long top line; every other row gets the short line instead.
        if (position == 0) {
            divider_long_top.setVisibility(View.VISIBLE);
            divider_short.setVisibility(View.GONE);
        } else {
            divider_long_top.setVisibility(View.GONE);
            divider_short.setVisibility(View.VISIBLE);
        }
        // Only the last row, by the subclass's getCount, gets the long bottom line.
        if (position == getCount() - 1) {
            divider_long_bottom.setVisibility(View.VISIBLE);
        } else {
            divider_long_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Colors only the first occurrence of the search text; with empty search text the view keeps
     * the plain title already set. The content must not be null.
     */
    protected void changeTextColor(String content, TextView text) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(mSearchContent)) {
            // The match is case-sensitive; e.g. "Tom" in "My Tom" colors index 3 up to 6.
            int changeTextColor = content.indexOf(mSearchContent);
            if (changeTextColor != -1) {
                spannableString.setSpan(colorSpan, changeTextColor, changeTextColor + mSearchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(spannableString);
            } else {
                text.setText(content);
            }
        }
    }

    /**
     * Always returns 0; subclasses with section jumps override it.
     */
    public int setScrollSection(String section) {
        return 0;
    }

    /**
     * 搜索状态，是否出现搜索颜色高亮
     * <p>searchHighLight，是否处于搜索状态，和数据源的没关联
     * <p>searchContent，搜索字符串
     */
    public void setSearchOption(boolean searchHighLight, String searchContent) {
        this.mSearchHighLight = searchHighLight;
        this.mSearchContent = searchContent;
    }

    public void setSearchHighLight(boolean searchHighLight) {
        this.mSearchHighLight = searchHighLight;
    }

    public void setChangeBackground(boolean changeBackground) {
        this.mChangeBackground = changeBackground;
    }
}
