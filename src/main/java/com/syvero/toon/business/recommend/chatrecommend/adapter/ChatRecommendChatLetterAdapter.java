/*
 * Fills a feed list in which each row shows an avatar, a name (a contact's remark name when one
 * exists, otherwise the feed title), a subtitle and a short divider, and it builds a first-letter
 * section index for fast scrolling. The constructor and replaceList both rebuild two lookup maps
 * and the section indexer from the incoming list; fillFriendMap counts feed ids and loads the
 * user's own cards through the card router. Search highlighting, background switching and optional
 * themed text styling are controlled by flags that callers set before rows are bound, and a
 * subclass can turn on the themed styling.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.configs.ChatRecommendConfigs;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendCardModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRecommendChatLetterAdapter extends ClassifyBaseAdapter<TNPFeed> {

    protected String mSearchContent;
    protected boolean mSearchHighLight = false;

    /**
     * When true, showAvatarAndBackgroundImage sets the row background again from the resource
     * passed to it.
     */
    protected boolean mChangeBackground;
    private Resources mResources;
    private ContactsSectionIndexer mSectionIndex;
    private ChatRecommendFeedModuleRouter mFeedRouter;
    /**
     * Maps each feed id to how many times it appears in the last non-empty list given to
     * fillFriendMap.
     */
    private Map<String, Integer> mFeedMap;
    /**
     * Maps the id of each of the user's own cards to its title, filled from the card router.
     */
    private Map<String, String> mMyCardMap;

    /**
     * Decided once in the constructor through isCustomizedUIValid; it is not re-read when binding.
     */
    private boolean mCustomizedUI = true;

    public ChatRecommendChatLetterAdapter(Context context, List<TNPFeed> data) {
        super(context, data);
        fillFriendMap(data);
        mSectionIndex = createContactsSectionIndexer(data);
        mFeedRouter = new ChatRecommendFeedModuleRouter();
        mResources = mContext.getResources();
        // isCustomizedUIValid is called from the constructor, so a subclass override runs before
        // that subclass's own field initialisers and must not depend on them.
        mCustomizedUI = isCustomizedUIValid();
    }

    /**
     * These flags are only read when rows are bound, so rows that are already on screen keep their
     * old highlighting until they are bound again.
     */
    public void setSearchOption(boolean searchHighLight, String searchContent) {
        mSearchHighLight = searchHighLight;
        mSearchContent = searchContent;
    }

    public void setSearchHighLight(boolean searchHighLight) {
        this.mSearchHighLight = searchHighLight;
    }

    public void setChangeBackground(boolean changeBackground) {
        mChangeBackground = changeBackground;
    }

    /**
     * Returns false here, which keeps the default text colours and sizes; a subclass can override
     * it to use the themed values in customizationUI.
     */
    protected boolean isCustomizedUIValid() {
        return false;
    }

    @Override
    public void replaceList(List<TNPFeed> list) {
        // Both the maps and the indexer are rebuilt from the new list before the base class stores
        // it. For an empty or null list the indexer becomes null, while fillFriendMap returns
        // early and keeps the maps from the earlier list.
        fillFriendMap(list);
        mSectionIndex = createContactsSectionIndexer(list);
        super.replaceList(list);
    }

    /**
     * Returns null for a null or empty list, so callers of getSectionIndexer must handle a missing
     * index. Otherwise, sections are kept in the order they first appear, with one count per
     * section.
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<TNPFeed> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<String> sections = new ArrayList<>();
        List<Integer> countsForSection = new ArrayList<>();
        for (TNPFeed bean : list) {
            String fLetter;
            // The section letter is the upper-cased first character of the title's pinyin when it
            // is A to Z, and "#" otherwise. For example, "zhang" gives "Z", while "3d" or an empty
            // pinyin gives "#".
            if (TextUtils.isEmpty(bean.getTitlePinYin())) {
                fLetter = "#";
            } else {
                String sortString = bean.getTitlePinYin().toUpperCase();
                if (!TextUtils.isEmpty(sortString)) {
                    String letter = sortString.substring(0, 1);
                    if (letter.matches("[A-Z]")) {
                        fLetter = letter;
                    } else {
                        fLetter = "#";
                    }
                } else {
                    fLetter = "#";
                }
            }
            // Rows with the same letter add to one count even when they are not next to each
            // other; for example, Z, A, Z gives sections [Z, A] with counts [2, 1].
            int i = sections.indexOf(fLetter);
            if (i == -1) {
                sections.add(fLetter);
                countsForSection.add(1);
            } else {
                countsForSection.set(i, countsForSection.get(i) + 1);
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
        return R.layout.item_feed_basic;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TNPFeed feed = getItem(position);
        if (feed != null) {
            ShapeImageView avatarImage = (ShapeImageView) holder.get(R.id.iv_item_feed_basic_avatar);
            TextView nameText = (TextView) holder.get(R.id.tv_item_feed_basic_basic_name);
            TextView subtitleText = (TextView) holder.get(R.id.tv_item_feed_basic_basic_subtitle);
            View dividerShort = holder.get(R.id.v_item_feed_basic_divider_short);
            // The background is reset on every bind so that a recycled view does not keep a
            // background set for an earlier row.
            holder.getConvertView().setBackgroundResource(R.drawable.chat_recommend_tab_contacts_layout);
            // The card type is looked up by feed id before the avatar is drawn, because showAvatar
            // uses it to choose how to render.
            String cardType = mFeedRouter.getCardType(feed.getFeedId());
            showAvatarAndBackgroundImage(avatarImage, holder.getConvertView(), feed.getAvatarId(), R.drawable.chat_recommend_tab_contacts_layout, feed.getFeedId(), cardType);
            showSubTileTextView(subtitleText, feed.getSubtitle());
            commonDividerLine(position, dividerShort);
            // Passes null for the second view because only the name and subtitle views are styled.
            customizationUI(nameText, null, subtitleText);
            // Only a ContactFeed has a remark name; other feeds always show their title.
            if (feed instanceof ContactFeed) {
                ContactFeed contactFeed = (ContactFeed) feed;
                showNameTextViewWithHighLight(nameText, contactFeed.getRemarkName(), feed.getTitle());
            } else {
                showNameTextViewWithHighLight(nameText, null, feed.getTitle());
            }
            // The base class binding runs only for non-null items, after the row's own views are
            // filled.
            super.onBindViewHolder(holder, position);
        }
    }

    private void showSubTileTextView(TextView subtitleText, String subtitle) {
        subtitleText.setText(TextUtils.isEmpty(subtitle) ? "" : subtitle);
    }

    /**
     * The avatar is always drawn through the feed router, while the background is only replaced
     * when mChangeBackground is set.
     */
    private void showAvatarAndBackgroundImage(ShapeImageView avatarImage, View backgroundImage, String avatarId, int backgroundResId, String feedId, String cardType) {
        mFeedRouter.showAvatar(feedId, cardType, avatarId, avatarImage);
        if (mChangeBackground) {
            backgroundImage.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * The colours and sizes come from ToonConfigs keys, with the given colour resources and sizes
     * of 16 and 13 dip used as fallbacks.
     */
    private void customizationUI(TextView nameText, TextView sexText, TextView subtitleText) {
        if (mCustomizedUI) {
            nameText.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_title_color", R.color.c12));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("9_0_text_title_font", 16));
            subtitleText.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_subtitle_color", R.color.c37));
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("9_0_text_subtitle_font", 13));
        }
    }

    /**
     * The name shown is the remark name if it is not empty; otherwise it is the title, with a null
     * title shown as an empty string.
     */
    private void showNameTextViewWithHighLight(TextView nameText, String remarkName, String originName) {
        if (!TextUtils.isEmpty(remarkName)) {
            nameText.setText(remarkName);
        } else {
            originName = TextUtils.isEmpty(originName) ? "" : originName;
            nameText.setText(originName);
            // Reassigned so that the highlight step below marks matches in the text actually
            // shown, whichever name was chosen.
            remarkName = originName;
        }
        // Highlighting applies the current search content to the name view that was just set, and
        // it uses pinyin matching through SearchResultUtil.
        if (mSearchHighLight) {
            SearchResultUtil.hightLightKeyWordsWithPinyin(nameText, remarkName, mSearchContent, "", 12);
        }
    }

    private void showAgeTextView(TextView sexText, String birthday) {
        if (!TextUtils.isEmpty(birthday)) {
            Calendar birthdayCalendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                birthdayCalendar.setTime(format.parse(birthday));
                int age = BirthdayUtils.getAge(birthdayCalendar);
                if (age == 0) {
                    sexText.setVisibility(View.GONE);
                } else {
                    sexText.setVisibility(View.VISIBLE);
                    sexText.setText(String.valueOf(age));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            sexText.setVisibility(View.GONE);
        }
    }

    private void showSexIconDrawable(TextView sexText, String sex) {
        Drawable sexIcon = null;
        if (ChatRecommendConfigs.SEX[0].equals(sex)) {
            sexText.setVisibility(View.VISIBLE);
            sexIcon = mResources.getDrawable(R.drawable.chat_recommend_icon_contact_sex_boy);
            sexIcon.setBounds(0, 0, 30, 30);
        } else if (ChatRecommendConfigs.SEX[1].equals(sex)) {
            sexText.setVisibility(View.VISIBLE);
            sexIcon = mResources.getDrawable(R.drawable.chat_recommend_icon_contact_sex_girl);
            sexIcon.setBounds(0, 0, 30, 30);
        } else {
            sexText.setVisibility(View.GONE);
        }
        sexText.setCompoundDrawables(sexIcon, null, null, null);
    }

    /**
     * The short divider is hidden on every row while isShowHeader is set; otherwise it is hidden
     * only on the first row. For example, without a header, position 0 has no divider and position
     * 1 shows one.
     */
    private void commonDividerLine(int position, View dividerShort) {
        if (isShowHeader) {
            dividerShort.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                dividerShort.setVisibility(View.GONE);
            } else {
                dividerShort.setVisibility(View.VISIBLE);
            }
        }
    }


    private void changeTextColor(String content, TextView text) {
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c1));
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(mSearchContent)) {
            int changeTextColor = content.indexOf(mSearchContent);
            if (changeTextColor != -1) {
                builder.setSpan(redSpan, changeTextColor, changeTextColor + (mSearchContent).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(builder);
            } else {
                text.setText(content);
            }
        }
    }

    /**
     * A null or empty list returns before either map is replaced, so the maps from an earlier call
     * stay in place.
     */
    private void fillFriendMap(List<TNPFeed> feeds) {
        if (feeds == null || feeds.size() == 0) {
            return;
        }
        // The counts start at 1 for the first time an id is seen; for example, ids a, b, a give
        // {a=2, b=1}.
        mFeedMap = new HashMap<>();
        for (TNPFeed feed : feeds) {
            String feedId = feed.getFeedId();
            if (mFeedMap.containsKey(feedId)) {
                mFeedMap.put(feedId, mFeedMap.get(feedId) + 1);
            } else {
                mFeedMap.put(feedId, 1);
            }
        }
        // The card map is rebuilt on each non-empty call by asking the card router for all of the
        // user's cards; if the router returns null or an empty list, the map stays empty.
        mMyCardMap = new HashMap<>();
        ChatRecommendCardModuleRouter categoryRouter = new ChatRecommendCardModuleRouter();
        List<TNPFeed> myFeedList = categoryRouter.getAllMyCards(true);
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed feed : myFeedList) {
                mMyCardMap.put(feed.getFeedId(), feed.getTitle());
            }
        }
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    private OnClickListener listener;

    public void setOnclick(OnClickListener listener) {
        this.listener = listener;
    }


    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
