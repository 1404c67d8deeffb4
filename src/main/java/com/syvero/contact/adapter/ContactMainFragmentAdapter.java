/*
 * Feeds a contact-home list in which each ContactGroupBean becomes one of three rows, chosen by
 * its group type: a group entry with icon, title and badge, an advertisement row, or a strip of
 * recent-contact avatars. Data arrives through the constructor or replaceList. Both rebuild a
 * section indexer that groups beans by subtitle, and getSectionIndexer hands that indexer out.
 * onBindViewHolder dispatches on the same type that getItemViewType reports. Each row binder sizes
 * its views with FontConvertUtil zoom values and then sets the bottom view according to whether
 * the row is last. The ad view and the recent-avatar limit are set from outside and read on the
 * next bind.
 */
package com.syvero.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.bean.ContactGroupBean;
import com.syvero.contact.presenter.ContactMainPresenter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.util.ContactCustomiztaionUtils;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class ContactMainFragmentAdapter extends ContactClassifyBaseAdapter<ContactGroupBean> {

    /**
     * Badge bounds for the mobile-contacts group: a count above mStartbit and up to mBorder is
     * shown as a number, and anything above mBorder is shown as the contact_border string.
     */
    private int mStartbit = 0;
    private int mBorder = 99;
    /**
     * Upper limit on avatars in the recent-contacts row; it stays 0 until setmRecentNum is called,
     * so that row shows no avatars before then.
     */
    private int mRecentNum;
    /**
     * Ad view supplied from outside; when non-null it takes the place of the banner image in the
     * ad row.
     */
    private View adView;
    /**
     * Gaps in dp, passed through the zoom lookup and then ScreenUtil.dp2px; SPACT_ICON is the
     * title's left margin and SPACT_RECENT the left margin before each recent avatar.
     */
    private int SPACT_ICON = 10;
    private int SPACT_RECENT = 15;
    /**
     * Avatar and group-icon sizes, read as pixel sizes from dimens in the constructor, so unlike
     * the dp gaps they are used as layout sizes without dp2px.
     */
    private int HEAD_PROTRAIT;
    private int ICON_PROTRAIT;
    private ToonDisplayImageConfig mOptions;
    private FeedModuleRouter feedModuleRouter;
    private ContactMainPresenter mPresenter;
    private ContactsSectionIndexer mSectionIndex;

    public ContactMainFragmentAdapter(Context context, ContactMainPresenter presenter, List<ContactGroupBean> dataList) {
        super(context, dataList);
        mPresenter = presenter;
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.contact_default)
                .showImageOnLoading(R.drawable.contact_default)
                .showImageOnFail(R.drawable.contact_default)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();
        feedModuleRouter = new FeedModuleRouter();
        // mList holds the list given to the base constructor; the indexer is built here so
        // getSectionIndexer has a value before any replaceList.
        mSectionIndex = createContactsSectionIndexer(mList);
        HEAD_PROTRAIT = mContext.getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_38);
        ICON_PROTRAIT = mContext.getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_32);
        setHeadLayout(R.layout.adapter_contact_fragment_grouping);
    }

    public void setmRecentNum(int num) {
        mRecentNum = num;
    }

    public void setPresenter(ContactMainPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Type 0 is a group row, 1 the ad row and 2 the recent-contacts row; any other type falls
        // back to the group-row layout, though onBindViewHolder binds none of its views.
        return viewType == 0 ? R.layout.adapter_contact_fragment_item : viewType == 1 ? R.layout.adapter_contacts_item_ad : viewType == 2 ? R.layout.adapter_recent_contacts_item : R.layout.adapter_contact_fragment_item;
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean, or one with an empty group id, is type 0; otherwise the bean's integer
        // group type is used as is, so its values must match those handled in
        // onCreateViewLayoutID.
        ContactGroupBean cgBean = getItem(position);
        int LayoutType = 0;
        if (cgBean != null) {
            if (!TextUtils.isEmpty(cgBean.getGroupId())) {
                LayoutType = cgBean.getIntegerGroupType();
            }
        }
        return LayoutType;
    }

    @Override
    public void replaceList(List<ContactGroupBean> list) {
        // The indexer is rebuilt after the list changes and before notifyDataSetChanged, so the
        // section data matches the rows being redrawn. A null list leaves the adapter empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSectionIndex = createContactsSectionIndexer(mList);
        notifyDataSetChanged();
    }

    /**
     * Builds the section indexer with the section titles and the item count of each section.
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<ContactGroupBean> list) {
        // Subtitles are looked up in sections and are what get added. A count grows when a
        // subtitle is already stored; otherwise the bean opens a new section of count 1.
        List<String> sections = new ArrayList<>();
        List<Integer> countsForSection = new ArrayList<>();

        // Sections keep the order in which each subtitle first appears, and equal subtitles are
        // counted together even when not adjacent: subtitles A, B, A give sections [A, B] with
        // counts [2, 1]. An empty list gives two empty arrays.
        for (ContactGroupBean bean : list) {
            String groupType = bean.getSubtitle();
            int i = sections.indexOf(groupType);
            if (i == -1) {
                sections.add(bean.getSubtitle());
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
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ContactGroupBean bean = getItem(position);
        // Null beans bind nothing here, but super.onBindViewHolder still runs for every position.
        if (bean != null) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                ordinaryType(holder, position, bean);
            } else if (viewType == 1) {
                contactADLayout(holder, position, bean);
            } else if (viewType == 2) {
                contactRecentLayout(holder, position, bean);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    private BaseViewHolder ordinaryType(BaseViewHolder holder, int position, ContactGroupBean bean) {
        TextView grouping_item_textview = holder.get(R.id.grouping_item_textview);
        ImageView grouping_left_icon = holder.get(R.id.grouping_left_icon);
        DragBubbleView redPoint = holder.get(R.id.contact_red_point);
        View bottomView = holder.get(R.id.bottomView);

        // Any positive count makes the badge visible, but a message is set only for the new-friend
        // and mobile-contacts groups. For mobile contacts a count of 42 shows "42", while 150
        // exceeds mBorder (99) and shows the contact_border string.
        int redpNum = bean.getRedNum();
        if (redpNum > 0) {
            if (TextUtils.equals(bean.getGroupId(), "CONTACT_GROUP_NEWFRIEND")) {
                redPoint.setMsg(redpNum + "");
            } else if (TextUtils.equals(bean.getGroupId(), "CONTACT_GROUP_MOBILECONTACTS")) {
                if (mStartbit < redpNum && redpNum <= mBorder) {
                    redPoint.setMsg(redpNum + "");
                } else if (redpNum > mBorder) {
                    redPoint.setMsg(mContext.getResources().getString(R.string.contact_border));
                }
            }
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }

        String guoupintItemTitle = bean.getTitle();
        // The title, or an empty string when there is none, is passed with the app id to the
        // customization lookup, and the lookup's result is what the row shows.
        if (!TextUtils.isEmpty(guoupintItemTitle)) {
            guoupintItemTitle = ContactCustomiztaionUtils.getInstance().getStringValue(bean
                    .getAppId(), guoupintItemTitle);
        } else {
            guoupintItemTitle = ContactCustomiztaionUtils.getInstance().getStringValue
                    (bean.getAppId(), "");
        }
        grouping_item_textview.setText(guoupintItemTitle);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(grouping_item_textview, "8_0_text_title_color"
                , R.color
                        .c12, "8_0_text_title_font", 16f);
        // The zoomed DX1 size is applied after customizationTextConfig, so it is the last text
        // size set on the view.
        float textSize = getZoomFloatValue("DX1", 16);
        grouping_item_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) grouping_item_textview.getLayoutParams();
        // SPACT_ICON (10) is a dp value, so the zoomed result is converted to pixels for the left
        // margin.
        int space = getZoomIntegerValue("DX1", SPACT_ICON);
        textLayoutParams.setMargins(ScreenUtil.dp2px(space), 0, 0, 0);
        grouping_item_textview.setLayoutParams(textLayoutParams);

        RelativeLayout.LayoutParams ImageLayoutParams = (RelativeLayout.LayoutParams) grouping_left_icon.getLayoutParams();
        ImageLayoutParams.setMargins(ScreenUtil.dp2px(15), ScreenUtil.dp2px(11), 0, ScreenUtil.dp2px(11));
        // ICON_PROTRAIT is already in pixels, so the zoomed value is used directly as both width
        // and height, which keeps the icon square.
        int head_rotrait = getZoomIntegerValue("DX2", ICON_PROTRAIT);
        ImageLayoutParams.height = head_rotrait;
        ImageLayoutParams.width = head_rotrait;
        grouping_left_icon.setLayoutParams(ImageLayoutParams);
        // A remote icon URL wins; otherwise a built-in drawable is chosen by matching the app id
        // against the known group constants.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            ToonImageLoader.getInstance().displayImage(bean.getIcon(), grouping_left_icon, mOptions);
        } else {
            if (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_NEWFRIEND_FRIEND")) {
                grouping_left_icon.setImageResource(R.drawable.icon_contact_main_new_friend);
            } else if (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_COMPANY_COLLEAGUE")) {
                grouping_left_icon.setImageResource(R.drawable.icon_contact_main_colleague);
            } else if (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_COMPANY_CUSTOMER")) {
                grouping_left_icon.setImageResource(R.drawable.icon_contact_main_customer);
            } else if (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_COMPANY_PARTNER")) {
                grouping_left_icon.setImageResource(R.drawable.icon_contact_main_partners);
            } else if (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_MYCONTACTS_FRIEND")) {
                grouping_left_icon.setImageResource(R.drawable.icon_contact_main_friend);
            } else if (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_MYCONTACTS_GROUPCHAT")) {
                grouping_left_icon.setImageResource(R.drawable.icon_contact_main_chat);
            } else if (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_MYCONTACTS_FORUM")) {
                grouping_left_icon.setImageResource(R.drawable.icon_contact_main_group);
            } else if (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_MOBILECONTACTS_MOBILE")) {
                grouping_left_icon.setImageResource(R.drawable.icon_contact_main_phone);
            } else if (TextUtils.equals(bean.getAppId(), "CONTACT_GROUP_MYCONTACTS_CONCERN")) {
                grouping_left_icon.setImageResource(R.drawable.icon_contact_main_vip);
            }
        }
        HideBottomView(position, bottomView);
        return holder;
    }

    private float getZoomFloatValue(String type, int defValue) {
        return FontConvertUtil.getRealFloatValue(type, defValue);
    }

    private int getZoomIntegerValue(String type, int defValue) {
        return FontConvertUtil.getRealIntValue(type, defValue);
    }

    private BaseViewHolder contactADLayout(BaseViewHolder holder, int position, ContactGroupBean bean) {
        LinearLayout contactRecentItem = holder.get(R.id.contact_main_ad_item);
        ImageView bannerImage = holder.get(R.id.bannerImage);
        View bottomView = holder.get(R.id.bottomView);

        // A supplied ad view always replaces the banner image. A View can have only one parent; it
        // is detached from any earlier row before being added to the ad row bound.
        if (adView != null) {
            bannerImage.setVisibility(View.GONE);
            contactRecentItem.removeAllViews();
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            contactRecentItem.addView(adView);
        } else {
            if (bean != null && !TextUtils.isEmpty(bean.getIcon())) {
                ToonImageLoader.getInstance().displayImage(bean.getIcon(), bannerImage, mOptions);
                bannerImage.setVisibility(View.VISIBLE);
            }
        }
        HideBottomView(position, bottomView);
        return holder;
    }

    private BaseViewHolder contactRecentLayout(BaseViewHolder holder, int position, ContactGroupBean bean) {
        LinearLayout contactRecentItem = holder.get(R.id.contact_main_recent_item);
        View bottomView = holder.get(R.id.bottomView);

        List<TNPFeed> feedList = bean.getFeedList();
        if (feedList != null) {
            // Shows min(mRecentNum, feed count) avatars: with mRecentNum 5, three feeds give 3
            // avatars and eight feeds give 5.
            int count = mRecentNum;
            if (feedList.size() < mRecentNum)
                count = feedList.size();
            // Old avatars are removed first so a recycled row does not collect photos across
            // binds.
            contactRecentItem.removeAllViews();
            for (int i = 0; i < count; i++) {
                addContactPhotoView(feedList.get(i), contactRecentItem, i);
            }
        }
        HideBottomView(position, bottomView);
        return holder;
    }


    private void HideBottomView(int position, View bottomView) {
        // The bottom view is shown only on the last row and hidden on all others, so a recycled
        // row loses it once it is no longer at the end.
        if (position == getItemCount() - 1) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * index is the avatar's position within the feed list; it is captured for the click handler
     * and passed to openRecentFriend.
     */
    private void addContactPhotoView(TNPFeed feed, LinearLayout labelLayout, final int index) {
        ShapeImageView photoView = new ShapeImageView(mContext);
        // The size is the zoomed HEAD_PROTRAIT pixel size; the left gap is the zoomed SPACT_RECENT
        // in dp, converted to pixels, with 11 dp above and below.
        int head_rotrait = getZoomIntegerValue("DX2", HEAD_PROTRAIT);
        int spact_recent = getZoomIntegerValue("DX1", SPACT_RECENT);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(head_rotrait, head_rotrait);
        param.setMargins(ScreenUtil.dp2px(spact_recent), ScreenUtil.dp2px(11), 0, ScreenUtil.dp2px(11));
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter is read at click time, so a presenter set later through setPresenter
                // receives the click; a null presenter makes the click do nothing.
                if (mPresenter != null) mPresenter.openRecentFriend(index);
            }
        });
        labelLayout.addView(photoView, param);
        // The card type looked up from the feed id is passed with the avatar id to showAvatar for
        // this new view.
        String cardType = feedModuleRouter.getCardType(feed.getFeedId());
        feedModuleRouter.showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), photoView);
    }


    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        // Returns the indexer built by the constructor or by the latest replaceList.
        return mSectionIndex;
    }

}
