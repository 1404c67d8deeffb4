/*
 * Binds contact, group and staff feed items to rows of item_contact_list and supplies a letter
 * section indexer for them. Whenever a list arrives through the constructor or replaceList,
 * fillFriendMap counts repeated feed ids and loads the user's own cards.
 * createContactsSectionIndexer then groups the items by pinyin initial, before the superclass gets
 * the list. onBindViewHolder fills each row: avatar, age and sex, up to three labels, name with
 * optional search highlight, member count, group tag and dividers. It uses the maps to show which
 * of the user's cards a repeated contact belongs to.
 */
package com.syvero.link.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.link.R;
import com.syvero.link.router.BasicRouter;
import com.syvero.link.router.FeedRouter;
import com.syvero.link.util.AppUtils;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactLetterAdapter extends ClassifyBaseAdapter<TNPFeed> {

    private final LayoutInflater mLayoutInflater;
    protected boolean mSearchHighLight;
    protected String mSearchContent;
    /**
     * Allows the group tag in showGhTag; its setter rebinds all rows.
     */
    protected boolean isShowGhTag;
    protected boolean mChangeBackground;
    /**
     * Null when the last list given was null or empty.
     */
    private ContactsSectionIndexer mSectionIndex;
    /**
     * Maps each feed id to the number of times it occurs in the current list. A count above 1
     * marks a contact reached through more than one of the user's cards.
     */
    private Map<String,Integer> mFeedMap;
    /**
     * Maps the feed id of each of the user's own cards to that card's title.
     */
    private Map<String,String> mMyCardMap;
    private FeedRouter mFeedRouter;



    public void setShowGhTag(boolean showGhTag) {
        isShowGhTag = showGhTag;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so new search settings show up only on the next bind.
     */
    public void setSearchOption(boolean searchHighLight, String searchContent) {
        this.mSearchHighLight = searchHighLight;
        this.mSearchContent = searchContent;

    }

    public void setSearchHighLight(boolean searchHighLight) {
        this.mSearchHighLight = searchHighLight;
    }

    public void setChangeBackground(boolean mChangeBackground) {
        this.mChangeBackground = mChangeBackground;
    }

    public ContactLetterAdapter(Context context, List<TNPFeed> data) {
        super(context, data);
        fillFriendMap(data);
        this.mSectionIndex = createContactsSectionIndexer(data);
        mFeedRouter = new FeedRouter();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void replaceList(List<TNPFeed> list) {
        // The maps and the indexer are rebuilt for the new list before the superclass receives it.
        fillFriendMap(list);
        this.mSectionIndex = createContactsSectionIndexer(list);
        super.replaceList(list);
    }

    /**
     * Groups items by the upper-cased first letter of their pinyin. An empty pinyin, or a first
     * character outside A–Z, falls under "#". Letters keep their order of first appearance and are
     * not sorted. Example: pinyins "li", "Liu", "3d", "wang" give sections [L, #, W] with counts
     * [2, 1, 1].
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<TNPFeed> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        //各分组的首字母
        List<String> sections = new ArrayList<String>();

        //每个section中名字的个数
        List<Integer> countsForSection = new ArrayList<Integer>();

        for (TNPFeed bean : list) {
            String fLetter = "#";
            //获取bean对象中的转化成拼音的首字母
            if (!TextUtils.isEmpty(bean.getTitlePinYin())) {
                String sortString = bean.getTitlePinYin().toUpperCase();
                if (!TextUtils.isEmpty(sortString)) {
                    //获取拼音的首字母
                    String letter = sortString.substring(0, 1);
                    if(letter.matches("[A-Z]")){
                        fLetter = letter;
                    }
                }
            }

            // A linear search, over at most 27 sections (A–Z plus "#").
            int index = sections.indexOf(fLetter);
            if (index == -1) {
                sections.add(fLetter);
                countsForSection.add(1);
            } else {
                countsForSection.set(index, (countsForSection.get(index)) + 1);
            }
        }

        String[] sectionsArray = new String[sections.size()];
        int[] countsForSectionArray = new int[countsForSection.size()];

        sections.toArray(sectionsArray);
        for (int i = 0; i < countsForSectionArray.length; i++) {
            countsForSectionArray[i] = countsForSection.get(i);
        }

        return new ContactsSectionIndexer(sectionsArray, countsForSectionArray);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_contact_list;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A null item leaves the row unbound, and the superclass binding is skipped too.
        final TNPFeed feed = getItem(position);
        if(feed != null){
            ShapeImageView avatarImage = (ShapeImageView) holder.get(R.id.avatar_image);
            TextView ghtagText = (TextView) holder.get(R.id.text_group_holder_tag);
            TextView nameText = (TextView) holder.get(R.id.name);
            TextView remarkText = (TextView) holder.get(R.id.remark);
            TextView myNameText = (TextView) holder.get(R.id.my_name);
            TextView sexText = (TextView) holder.get(R.id.sex_and_age);
            TextView subtitleText = (TextView) holder.get(R.id.subtitle);//个性签名
            TextView numberText = (TextView) holder.get(R.id.member_number);

            LinearLayout layout1 = (LinearLayout) holder.get(R.id.credit_layout);
            LinearLayout layout2 = (LinearLayout) holder.get(R.id.credit_level);

            LinearLayout classLabelLayout = (LinearLayout) holder.get(R.id.ll_classLabel);
            TextView classLabelText1 = (TextView) holder.get(R.id.classLabel1);
            TextView classLabelText2 = (TextView) holder.get(R.id.classLabel2);
            TextView classLabelText3 = (TextView) holder.get(R.id.classLabel3);

            View dividerLongTop =  holder.get(R.id.divider_long_top);
            View dividerShort = holder.get(R.id.divider_short);
            View dividerLongBottom = holder.get(R.id.divider_long_bottom);

            // The card type is looked up per row from the router; it drives the avatar and the
            // group tag.
            String cardType = mFeedRouter.getCardType(feed.getFeedId(),null);
            subtitleText.setText(feed.getSubtitle());

            showFeedAvatarImage(feed.getFeedId(), cardType, feed.getAvatarId(),avatarImage);
            showAgeAndSexTextView(sexText,AppUtils.getAgeByBirthday(feed.getBirthday()),feed.getSex());
            showClassLabelInfo(classLabelLayout,classLabelText1,classLabelText2,classLabelText3,feed.getTag());

            handleRepeatCardExchangeDiffMyCard(feed,myNameText);

            // ContactFeed shows its remark name when that is non-empty, otherwise its title.
            // GroupFeed shows its title and member count; other feeds show their title. Only
            // GroupFeed passes a real type to showGhTag; the others pass "0", so their tag stays
            // hidden.
            if(feed instanceof ContactFeed){
                ContactFeed contactFeed = (ContactFeed)feed;
                showTitleNameOrRemarkNameTextView(nameText, TextUtils.isEmpty(contactFeed.getRemarkName()) ? contactFeed.getTitle() : contactFeed.getRemarkName());
                showGroupNumberTextView(numberText,null);
                showGhTag(ghtagText,cardType,"0");
            }else if(feed instanceof GroupFeed){
                GroupFeed groupFeed = (GroupFeed)feed;
                showTitleNameOrRemarkNameTextView(nameText,groupFeed.getTitle());
                showGroupNumberTextView(numberText,groupFeed.getCount());
                showGhTag(ghtagText,cardType,groupFeed.getType());
            }else {
                showTitleNameOrRemarkNameTextView(nameText,feed.getTitle());
                showGroupNumberTextView(numberText,null);
                showGhTag(ghtagText,cardType,"0");
            }

            commonDividerLine(position, dividerLongBottom,dividerShort, dividerLongTop);
            // The remark view is always hidden here; a contact's remark name goes into nameText
            // instead.
            remarkText.setVisibility(View.GONE);


        super.onBindViewHolder(holder , position);
        }
    }

    /**
     * An empty tag hides the whole label row. Otherwise labels 2 and 3 start hidden and are shown
     * only when the split needs them.
     */
    private void showClassLabelInfo(LinearLayout classLabelLayout, TextView classLabelText1, TextView classLabelText2, TextView classLabelText3,String tag) {

        if(TextUtils.isEmpty(tag)){
            classLabelLayout.setVisibility(View.GONE);
            classLabelText1.setVisibility(View.GONE);
            classLabelText2.setVisibility(View.GONE);
            classLabelText3.setVisibility(View.GONE);
            return;
        }else{
            classLabelLayout.setVisibility(View.VISIBLE);
            classLabelText2.setVisibility(View.GONE);
            classLabelText3.setVisibility(View.GONE);
        }

        // Only the first three comma-separated labels are shown; "a,b,c,d" shows a, b, c. Unused
        // label views are hidden above.
        if(tag.contains(",")){
            String[] split = tag.split(",");
            if(split.length>2){
                classLabelText1.setVisibility(View.VISIBLE);
                classLabelText1.setText(split[0]);
                classLabelText2.setVisibility(View.VISIBLE);
                classLabelText2.setText(split[1]);
                classLabelText3.setVisibility(View.VISIBLE);
                classLabelText3.setText(split[2]);
            }else if(split.length>1){
                classLabelText1.setVisibility(View.VISIBLE);
                classLabelText1.setText(split[0]);
                classLabelText2.setVisibility(View.VISIBLE);
                classLabelText2.setText(split[1]);
            }else if(split.length>0){
                classLabelText1.setVisibility(View.VISIBLE);
                classLabelText1.setText(split[0]);
            }
        }else{
            classLabelText1.setVisibility(View.VISIBLE);
            classLabelText1.setText(tag);
        }
    }

    private void showServiceLevelInfo(LinearLayout creditLayout, LinearLayout creditLevel, String score,String cardType) {
        if (TextUtils.isEmpty(score)||"0".equals(score)||!"103".equals(cardType)) {
            creditLayout.setVisibility(View.GONE);
        } else {
            creditLayout.setVisibility(View.VISIBLE);
            int level = Integer.parseInt(score);
            creditLevel.removeAllViews();
            if(level>0){
                for (int i=0;i<level;i++) {
                    View ratingView = mLayoutInflater.inflate(R.layout.service_common_ratingbar, creditLevel, false);
                    creditLevel.addView(ratingView);
                }
            }
        }

    }

    /**
     * Visible only when the card type is "5", isShowGhTag is on and the group type is "2". Any
     * other case hides it, which also resets recycled rows.
     */
    private void showGhTag(TextView ghtagText, String cardType, String type) {
        if("5".equals(cardType) && isShowGhTag && TextUtils.equals("2",type)){
            ghtagText.setVisibility(View.VISIBLE);
        }else{
            ghtagText.setVisibility(View.GONE);
        }
    }

    /**
     * A count of "12" shows as "12人". An empty value, or the literal text "null", hides the view.
     */
    private void showGroupNumberTextView(TextView numberText, String count) {
        if(!TextUtils.isEmpty(count) && !"null".equals(count)){
            numberText.setVisibility(View.VISIBLE);
            numberText.setText(String.format("%s人",count));
        }else{
            numberText.setVisibility(View.GONE);
        }
    }

    /**
     * The search highlight is applied over the plain text only when mSearchHighLight is on.
     */
    private void showTitleNameOrRemarkNameTextView(TextView nameText, String str) {
        if (!TextUtils.isEmpty(str)) {
            nameText.setText(str);
            if(mSearchHighLight){
                changeTextColor(str, nameText);
            }
        }
    }


    /**
     * Age 0 hides the view. Otherwise the sex icon goes on the left: "男" and "女" pick their
     * drawables, and anything else gives id 0, which sets no icon.
     */
    private void showAgeAndSexTextView(TextView sexText, int age, String sex) {

        if(age==0){
            sexText.setVisibility(View.GONE);
        }else{
            sexText.setVisibility(View.VISIBLE);

            int sexDrawableId = getSexDrawableIdByTag(sex);

            sexText.setCompoundDrawablesWithIntrinsicBounds(sexDrawableId,0,0,0);
            sexText.setText(String.valueOf(age));
        }

    }

    /**
     * No avatar is loaded when the card type is empty.
     */
    private void showFeedAvatarImage(String feedId, String cardType, String avatarId,ShapeImageView headerImage) {
        if(!TextUtils.isEmpty(cardType)){
            FeedRouter feedRouter = new FeedRouter();
            feedRouter.showAvatar(feedId,cardType,avatarId,headerImage);
        }
    }


    /**
     * 公共分割线处理
     */
    private void commonDividerLine(int position, View dividerLongBottom, View dividerShort, View dividerLongTop) {
        // isShowHeader comes from the superclass; when it is set, every divider is hidden.
        // Otherwise, with three rows: row 0 gets the long top line, rows 1 and 2 get the short
        // one, and row 2, being last, also gets the long bottom line.
        if(this.isShowHeader){
            dividerLongTop.setVisibility(View.GONE);
            dividerShort.setVisibility(View.GONE);
            dividerLongBottom.setVisibility(View.GONE);
        }else{
            if(position == 0){
                dividerLongTop.setVisibility(View.VISIBLE);
                dividerShort.setVisibility(View.GONE);
            }else{
                dividerLongTop.setVisibility(View.GONE);
                dividerShort.setVisibility(View.VISIBLE);
            }

            if (position == getItemCount() - 1) {
                dividerLongBottom.setVisibility(View.VISIBLE);
            } else {
                dividerLongBottom.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Colours only the first match of mSearchContent. Example: for content "Zhang San" and search
     * "San", the span covers characters 6 to 9. With no match the plain text is set again; with an
     * empty search, the text set by the caller stays. Any exception is printed and the row keeps
     * its plain text.
     */
    private void changeTextColor(String content, TextView text) {
        try {
            final ForegroundColorSpan colorSpan;
            colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c1));

            SpannableStringBuilder style = new SpannableStringBuilder(content);

            if(!TextUtils.isEmpty(mSearchContent)){
                int indexOf = content.indexOf(mSearchContent);
                if (indexOf != -1) {
                    // 高亮显示
                    style.setSpan(colorSpan, indexOf, indexOf + mSearchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setText(style);
                }else{
                    text.setText(content);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list returns before either map is touched, so maps built for an earlier list
     * remain. Example: feed ids a, b, a give {a=2, b=1}.
     */
    private void fillFriendMap(List<TNPFeed> mFeedList) {
        if (mFeedList == null || mFeedList.size() == 0) {
            return;
        }
        mFeedMap = new HashMap<>();
        for (TNPFeed feed : mFeedList) {
            String feedId = feed.getFeedId();
            if(mFeedMap.containsKey(feedId)){
                int value = mFeedMap.get(feedId) + 1;
                mFeedMap.put(feedId, value);
            }else{
                mFeedMap.put(feedId, 1);
            }
        }
        mMyCardMap = new HashMap<>();
        // Loads all of the user's own cards through BasicRouter, passing true.
        List<TNPFeed> myFeedList = new BasicRouter().getAllMyCards(true);
        if(myFeedList != null && myFeedList.size() > 0){
            for(TNPFeed feed : myFeedList){
                mMyCardMap.put(feed.getFeedId(), feed.getTitle());
            }
        }
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }
    /**
     * Maps "男" or "女" to its icon; anything else, null included, gives 0.
     */
    private int getSexDrawableIdByTag(String tag){
        int sexDrawableId = 0;
        if("男".equals(tag)){
            sexDrawableId = R.drawable.icon_sex_boy;
        }else if("女".equals(tag)){
            sexDrawableId = R.drawable.icon_sex_girl;
        }

        return sexDrawableId;
    }

    /**
     * 名片交换：处理显示不同的我的名片逻辑
     */
    private void handleRepeatCardExchangeDiffMyCard(TNPFeed feed, TextView myNameText) {


        // Only ContactFeed and TNPStaffCardItem carry a my-card id; other feeds hide the view. The
        // user's card title is shown only when this feed id occurs more than once in the list and
        // that card's title is non-empty. Example: a contact exchanged with two of the user's
        // cards appears twice, and each row names the card it came through.
        if( !(feed instanceof ContactFeed)&&!(feed instanceof TNPStaffCardItem)){
            myNameText.setVisibility(View.GONE);
        }else {
            String myFeedId;
            if(feed instanceof ContactFeed){
                myFeedId = ((ContactFeed) feed).getMyFeedId();
            }else {
                myFeedId = ((TNPStaffCardItem) feed).getMyFeedId();
            }

            // Hidden before the early returns, so a recycled row shows no old my-card name.
            myNameText.setVisibility(View.GONE);
            // Empty maps mean no repeated contact can be matched to one of the user's cards.
            if(mFeedMap == null || mFeedMap.size() <= 0 || mMyCardMap == null || mMyCardMap.size() <= 0){
                return;
            }
            if(!mFeedMap.containsKey(feed.getFeedId()) || !mMyCardMap.containsKey(myFeedId)){
                return;
            }
            if(mFeedMap.get(feed.getFeedId()) > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))){
                myNameText.setVisibility(View.VISIBLE);
                myNameText.setText(mMyCardMap.get(myFeedId));
            }else{
                myNameText.setVisibility(View.GONE);
            }
        }



    }


}
