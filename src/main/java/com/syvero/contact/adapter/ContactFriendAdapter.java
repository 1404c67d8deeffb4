/*
 * Binds a sectioned contact list in which each row shows an avatar, a name and a subtitle, and
 * optionally up to three tag labels. The constructor and replaceList rebuild the feed-id counts,
 * the own-card avatar map and a section indexer. With type 1, sections come from a numeric
 * character code in each ContactFeed's reserved field; with any other type, they come from the
 * first letter of the title pinyin. onBindViewHolder resets and styles the tag labels, then
 * chooses the tagged or the basic layout. setupUI fills the chosen layout, after which the parent
 * binding runs and its divider views are hidden again. Style and search setters only store values
 * for the next bind.
 */
package com.syvero.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.util.ContactCustomiztaionUtils;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are TNPFeed. Type 1 casts each row to ContactFeed when building sections, while setupUI
 * also accepts TNPStaffCardItem rows for the second avatar.
 */
public class ContactFriendAdapter extends ClassifyBaseAdapter<TNPFeed> {
    protected String mSearchContent;
    protected boolean isShowAdd;
    protected boolean isShowGhTag;
    /*是否改背景颜色*/
    protected boolean mChangeBackground;
    /*是否高亮显示*/
    protected boolean mSearchHighLight;
    private FeedModuleRouter feedRouter;
    private CardModuleRouter cardModuleRouter;
    private Map<String, Integer> mFeedMap;
    private Map<String, String> mMyCardMap;
    private ContactsSectionIndexer mSectionIndex;
    /**
     * -1 means "not set" for these four style values; each is applied to the labels only when it
     * differs from -1, so a colour int equal to -1 counts as unset.
     */
    private int textColor = -1;
    private int textBackground = -1;
    private int layoutGravity = -1;
    private int mTextSize = -1;
    private Onclick onclick;
    private int mType = -1;
    /**
     * Upper bound on the tag labels shown; tags after the third are dropped.
     */
    private final int showTagMaxNum = 3;
    private int mMarginsRight = 20;
    private int mMarginsDef = 0;
    /**
     * View tags the parent layout uses for its divider lines, looked up with findViewWithTag after
     * the parent binds.
     */
    private String mTopLongLine = "topLongLine";
    private String mNormalLine = "normalLine";
    private String mBelowLongLine = "belowLongLine";
    /**
     * Reserved codes from 65 to 90 ('A' to 'Z') become letter sections; any other code maps to
     * MAXVALUE, which becomes the "#" section.
     */
    private final int ASCII_A_UPPERCASE = 65;
    private final int ASCII_Z_UPPERCASE = 90;
    private final int MAXVALUE = 255;

    /**
     * fillFriendMap runs before mType is stored, so the type parameter itself selects the indexer
     * builder. An empty or null list leaves the indexer null.
     */
    public ContactFriendAdapter(Context context, List<TNPFeed> data, int type) {
        super(context, data);
        cardModuleRouter = new CardModuleRouter();
        fillFriendMap(data);
        if (type == 1) {
            mSectionIndex = createContactsSectionIndexer(data);
        } else {
            mSectionIndex = createRecentContactsSectionIndexer(data);
        }
        feedRouter = new FeedModuleRouter();
        mType = type;
    }

    /**
     * Only this setter triggers notifyDataSetChanged; the others wait for the next bind.
     */
    public void setShowGhTag(boolean isShowGhTag) {
        this.isShowGhTag = isShowGhTag;
        notifyDataSetChanged();
    }

    /**
     * Highlighting in changeTextColor reads mSearchContent, so setSearchHighLight(true) alone
     * reuses whatever content was last stored here.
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

    public void setShowAdd(boolean isShowAdd) {
        this.isShowAdd = isShowAdd;
    }

    /**
     * Maps and indexer are rebuilt from the new list before it is handed to the parent. A null or
     * empty list keeps the old maps but sets the indexer to null.
     */
    @Override
    public void replaceList(List<TNPFeed> list) {
        fillFriendMap(list);
        if (mType == 1) {
            mSectionIndex = createContactsSectionIndexer(list);
        } else {
            mSectionIndex = createRecentContactsSectionIndexer(list);
        }
        super.replaceList(list);
    }

    /**
     * Sections appear in the order of their first occurrence. For reserved values [65, 66, 65,
     * 35], the sections are ["A", "B", "#"] with counts [2, 1, 1], since 35 lies outside 65 to 90.
     * A reserved value that is not a number makes Integer.parseInt throw NumberFormatException,
     * and a row that is not a ContactFeed throws ClassCastException.
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<TNPFeed> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<Integer> sectionsList = new ArrayList<>();
        List<Integer> countsForSection = new ArrayList<>();
        for (TNPFeed bean : list) {
            ContactFeed mContactFeed = (ContactFeed) bean;
            int mWellNumber = MAXVALUE;
            int letter = Integer.parseInt(mContactFeed.getReserved());
            if (letter >= ASCII_A_UPPERCASE && letter <= ASCII_Z_UPPERCASE) {
                mWellNumber = letter;
            }
            // The int is boxed, so indexOf compares Integer values with equals.
            int index = sectionsList.indexOf(mWellNumber);
            if (index == -1) {
                sectionsList.add(mWellNumber);
                countsForSection.add(1);
            } else {
                countsForSection.set(index, countsForSection.get(index) + 1);
            }
        }

        List<String> sectionsStr = new ArrayList<String>();
        for (int index = 0; index < sectionsList.size(); index++) {
            // The Integer is unboxed for this comparison; 255 is the same value as MAXVALUE.
            if (sectionsList.get(index) == 255) {
                sectionsStr.add("#");
            } else {
                char charLetter = (char) sectionsList.get(index).intValue();
                sectionsStr.add(String.valueOf(charLetter));
            }
        }
        String[] sectionsArray = new String[sectionsStr.size()];
        int[] countsForSectionArray = new int[countsForSection.size()];
        sectionsStr.toArray(sectionsArray);
        for (int index = 0; index < countsForSectionArray.length; index++) {
            countsForSectionArray[index] = countsForSection.get(index);
        }
        return new ContactsSectionIndexer(sectionsArray, countsForSectionArray);

    }

    /**
     * The section key is the first character of the upper-cased title pinyin. "zhang" gives "Z",
     * while "3abc", an empty pinyin or a null pinyin gives "#". Sections and counts are kept in
     * the order of first occurrence.
     */
    private ContactsSectionIndexer createRecentContactsSectionIndexer(List<TNPFeed> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<String> sections = new ArrayList<String>();
        List<Integer> countsForSection = new ArrayList<Integer>();
        for (TNPFeed bean : list) {
            String mWellNumber = "#";
            if (!TextUtils.isEmpty(bean.getTitlePinYin())) {
                String sortString = bean.getTitlePinYin().toUpperCase();
                if (!TextUtils.isEmpty(sortString)) {
                    String letter = sortString.substring(0, 1);
                    if (letter.matches("[A-Z]")) {
                        mWellNumber = letter;
                    }
                }
            }
            int index = sections.indexOf(mWellNumber);
            if (index == -1) {
                sections.add(mWellNumber);
                countsForSection.add(1);
            } else {
                countsForSection.set(index, countsForSection.get(index) + 1);
            }
        }

        // Copies the lists into the arrays the indexer takes; index i of both arrays describes the
        // same section.
        String[] sectionsArray = new String[sections.size()];
        int[] countsForSectionArray = new int[countsForSection.size()];
        sections.toArray(sectionsArray);
        for (int index = 0; index < countsForSectionArray.length; index++) {
            countsForSectionArray[index] = countsForSection.get(index);
        }
        return new ContactsSectionIndexer(sectionsArray, countsForSectionArray);
    }


    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_view_feed_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView avatarImage = (ShapeImageView) holder.get(R.id.iv_item_view_feed_contact_avatar);
        LinearLayout contactRightView = (LinearLayout) holder.get(R.id.ll_item_view_feed_contact_right);
        ShapeImageView rightAvatarImage = (ShapeImageView) holder.get(R.id.iv_item_view_feed_contact_other_avatar);
        View dividerShort = holder.get(R.id.v_item_view_feed_contact_divider_short);
        //无标签布局
        LinearLayout rlInfoBasic = (LinearLayout) holder.get(R.id.rl_item_view_feed_contact_info_basic);
        TextView tvBasicName = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_name);
        TextView tvBasicSubtitle = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_subtitle);
        //带标签布局
        LinearLayout rlInfo = (LinearLayout) holder.get(R.id.rl_item_view_feed_contact_info);
        TextView tvName = (TextView) holder.get(R.id.tv_item_view_feed_contact_name);
        TextView tvSubtitle = (TextView) holder.get(R.id.tv_item_view_feed_contact_subtitle);
        LinearLayout classLabelLayout = (LinearLayout) holder.get(R.id.ll_item_view_feed_contact_classLabel);
        TextView classLabel1 = (TextView) holder.get(R.id.tv_item_view_feed_contact_classLabel1);
        TextView classLabel2 = (TextView) holder.get(R.id.tv_item_view_feed_contact_classLabel2);
        TextView classLabel3 = (TextView) holder.get(R.id.tv_item_view_feed_contact_classLabel3);
        // Labels start hidden on every bind, so a recycled row never keeps labels from a row bound
        // earlier.
        classLabel1.setVisibility(View.GONE);
        classLabel2.setVisibility(View.GONE);
        classLabel3.setVisibility(View.GONE);

        if (mTextSize != -1) {
            classLabel1.setTextSize(mTextSize);
            classLabel2.setTextSize(mTextSize);
            classLabel3.setTextSize(mTextSize);
        }
        if (layoutGravity != -1) {
            classLabel1.setGravity(layoutGravity);
            classLabel2.setGravity(layoutGravity);
            classLabel3.setGravity(layoutGravity);
        }
        if (textColor != -1) {
            classLabel1.setTextColor(textColor);
            classLabel2.setTextColor(textColor);
            classLabel3.setTextColor(textColor);
        }
        if (textBackground != -1) {
            classLabel1.setBackgroundResource(textBackground);
            classLabel2.setBackgroundResource(textBackground);
            classLabel3.setBackgroundResource(textBackground);
        }

        TNPFeed feed = getItem(position);
        if (feed != null) {
            // A non-empty tag selects the layout with labels (rlInfo); otherwise the basic layout
            // (rlInfoBasic) is filled and shown.
            boolean showTag = !TextUtils.isEmpty(feed.getTag());
            if (showTag) {
                setupUI(holder, avatarImage, tvName,tvSubtitle,contactRightView,rightAvatarImage,feed);
                if (TextUtils.isEmpty(feed.getTag())) {
                    classLabelLayout.setVisibility(View.GONE);
                    classLabel1.setVisibility(View.GONE);
                    classLabel2.setVisibility(View.GONE);
                    classLabel3.setVisibility(View.GONE);
                } else {
                    classLabelLayout.setVisibility(View.VISIBLE);
                    // String.split drops trailing empty strings. "a,b,c,d" shows a, b and c; "a,b"
                    // shows two labels; "a," splits to ["a"] and shows one label.
                    if (feed.getTag().contains(",")) {
                        String[] splitTag = feed.getTag().split(",");
                        if (splitTag.length > showTagMaxNum - 1) {
                            classLabel1.setVisibility(View.VISIBLE);
                            classLabel1.setText(splitTag[0]);
                            classLabel2.setVisibility(View.VISIBLE);
                            classLabel2.setText(splitTag[1]);
                            classLabel3.setVisibility(View.VISIBLE);
                            classLabel3.setText(splitTag[2]);
                        } else if (splitTag.length > 1) {
                            classLabel1.setVisibility(View.VISIBLE);
                            classLabel1.setText(splitTag[0]);
                            classLabel2.setVisibility(View.VISIBLE);
                            classLabel2.setText(splitTag[1]);
                        } else if (splitTag.length > 0) {
                            classLabel1.setVisibility(View.VISIBLE);
                            classLabel1.setText(splitTag[0]);
                        }
                    } else {
                        classLabel1.setVisibility(View.VISIBLE);
                        classLabel1.setText(feed.getTag());
                    }
                }
                rlInfoBasic.setVisibility(View.GONE);
                rlInfo.setVisibility(View.VISIBLE);
            } else {
                setupUI(holder, avatarImage, tvBasicName,tvBasicSubtitle,contactRightView,rightAvatarImage,feed);
                rlInfoBasic.setVisibility(View.VISIBLE);
                rlInfo.setVisibility(View.GONE);
            }
            //触发父类处理,再隐藏父类的分割线
            super.onBindViewHolder(holder, position);
            if (holder.getConvertView().findViewWithTag(mTopLongLine) != null) {
                holder.getConvertView().findViewWithTag(mTopLongLine).setVisibility(View.GONE);
            }
            if (holder.getConvertView().findViewWithTag(mNormalLine) != null) {
                holder.getConvertView().findViewWithTag(mNormalLine).setVisibility(View.GONE);
            }
            if (holder.getConvertView().findViewWithTag(mBelowLongLine) != null) {
                holder.getConvertView().findViewWithTag(mBelowLongLine).setVisibility(View.GONE);
            }
            // Runs after the parent binding, so the short divider state set here is the one left
            // on the row.
            commonDividerLine(position, dividerShort);
        }
    }

    /**
     * Fills the given name and subtitle views, writing "" for empty values so recycled rows lose
     * old text. For a ContactFeed, a non-empty remark replaces the title. With highlighting on,
     * the shown name is rewritten as a highlighted copy of the remark or the title.
     */
    private void setupUI(BaseViewHolder holder, ShapeImageView avatarImage,TextView tvName,TextView tvSubtitle,
                         LinearLayout contactRightView,ShapeImageView rightAvatarImage,TNPFeed feed){
        String cardType = new FeedModuleRouter().getCardType(feed.getFeedId());
        feedRouter.showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), avatarImage);
        if (mChangeBackground) {
            holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        }
        // The name view gets the title style settings and the subtitle view the subtitle ones,
        // with 16.0F and 13.0F passed as sizes.
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(tvName, "9_0_text_title_color", R.color.c12, "9_0_text_title_font", 16.0F);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(tvSubtitle, "9_0_text_subTitle_color", R.color.c37, "9_0_text_subTitle_font", 13.0F);
        if (!TextUtils.isEmpty(feed.getTitle())) {
            tvName.setText(feed.getTitle());
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(feed.getSubtitle())) {
            tvSubtitle.setText(feed.getSubtitle());
        } else {
            tvSubtitle.setText("");
        }
        if (feed instanceof ContactFeed) {
            ContactFeed contactFeed = (ContactFeed) feed;
            String remark = contactFeed.getRemarkName();
            if (!TextUtils.isEmpty(remark)) {
                tvName.setText(remark);
                if(mSearchHighLight){
                    changeTextColor(remark, tvName);
                }
            }else {
                if(mSearchHighLight){
                    changeTextColor(feed.getTitle(), tvName);
                }
            }
        }else {
            if(mSearchHighLight){
                changeTextColor(feed.getTitle(), tvName);
            }
        }

        // Only ContactFeed and TNPStaffCardItem rows carry a linked own card id; all other rows
        // hide the right avatar.
        if (feed instanceof ContactFeed || feed instanceof TNPStaffCardItem) {
            String myFeedId;
            if (feed instanceof ContactFeed) {
                myFeedId = ((ContactFeed) feed).getMyFeedId();
            } else {
                myFeedId = ((TNPStaffCardItem) feed).getMyFeedId();
            }
            // Same rule as the search adapter: the feed id must occur more than once in the list,
            // and the linked own card must have a non-empty avatar id.
            if (mFeedMap != null && mFeedMap.size() > 0 && mMyCardMap != null && mMyCardMap.size() > 0&&
                    mFeedMap.containsKey(feed.getFeedId()) && mMyCardMap.containsKey(myFeedId)) {
                /** 获取当前好友ID出现次数*/
                int count = mFeedMap.get(feed.getFeedId());
                if (count > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {
                    contactRightView.setVisibility(View.VISIBLE);
                    // Right-aligned layout params with a 20 dp right margin are set only for type
                    // 1; other types keep the params the view already has.
                    if (mType == 1) {
                        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layout.addRule(RelativeLayout.CENTER_VERTICAL);
                        layout.setMargins(mMarginsDef, mMarginsDef, ScreenUtil.dp2px(mMarginsRight), mMarginsDef);
                        contactRightView.setLayoutParams(layout);
                    }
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


    /**
     * 显示头部或最后一项时不显示下划线
     *
     * @param position
     * @param dividerShort
     */
    private void commonDividerLine(int position, View dividerShort) {
        // isShowHeader comes from the parent class; while it is true, the short divider is hidden
        // on every row.
        if (isShowHeader) {
            dividerShort.setVisibility(View.GONE);
        } else {
            if (position == (getItemCount() - 1)) {
                dividerShort.setVisibility(View.GONE);
            } else {
                dividerShort.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 改变高亮显示
     *
     * @param content
     * @param tvName
     */
    private void changeTextColor(String content, TextView tvName) {
        // Highlights mSearchContent inside content and writes the result into tvName.
        SearchResultUtil.hightLightKeyWordsWithPinyin(tvName,content,mSearchContent,"",12);
    }

    /**
     * 统计每个feedId出现的次数,并记录我的名片feedId对应的头像
     *
     * @param mFeedList
     */
    private void fillFriendMap(List<TNPFeed> mFeedList) {
        // Counts occurrences; for ids [x, y, x] the map becomes {x=2, y=1}. Null or empty input
        // keeps the previous maps.
        if (mFeedList == null || mFeedList.size() == 0) {
            return;
        }
        mFeedMap = new HashMap<String, Integer>();
        for (TNPFeed feed : mFeedList) {
            String feedId = feed.getFeedId();
            if (mFeedMap.containsKey(feedId)) {
                int value = mFeedMap.get(feedId) + 1;
                mFeedMap.put(feedId, value);
            } else {
                mFeedMap.put(feedId, 1);
            }
        }
        mMyCardMap = new HashMap<String, String>();
        // Maps each own card's feed id to its avatar id; a null or empty result leaves the map
        // empty, so no row shows the right avatar.
        List<TNPFeed> myFeedList = cardModuleRouter.getAllMyCards(true);
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed feed : myFeedList) {
                mMyCardMap.put(feed.getFeedId(), feed.getAvatarId());
            }
        }
    }

    /**
     * Returns null while the last list given was null or empty.
     */
    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    /**
     * Each style setter only stores its value; rows already on screen change when they are next
     * bound.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextBackground(int textBackground) {
        this.textBackground = textBackground;
    }

    public void setLayoutGravity(int layoutGravity) {
        this.layoutGravity = layoutGravity;
    }

    public void setItemTextSize(int textSize) {
        this.mTextSize = textSize;
    }

    public interface Onclick {
        void OnclickListener(View v, int position);
    }
}
