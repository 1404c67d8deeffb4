/*
 * Backs a search result list whose rows can be staff, customer or cooperative card items, binding
 * each to one of two row layouts by its runtime type. The list view calls getCount and getView;
 * getView branches on instanceof, fills the shared forum-style row for staff, cooperative and
 * customer types "3" or "4", and builds a separate customer row with an action button for other
 * customers. Every branch splits comma-separated tags through showTag, loads avatars through one
 * FeedModuleRouter, and highlights searchKey in the name. setSearchKey and refreshData change
 * state read on the next getView pass, so they should run before the list redraws.
 */
package com.syvero.companycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.companycontact.R;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.router.AddressBookModuleRouter;
import com.syvero.companycontact.router.FeedModuleRouter;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.ToonButton;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * T is unchecked: items of types other than the three handled below are accepted, but getView
 * leaves their rows unbound.
 */
public class CompanyContactSearchAdapter<T> extends BaseAdapter {

    /**
     * Used to inflate rows and read resources; the customer button's click handler casts it to
     * Activity, so it must be one for that button to work.
     */
    private Context mContext;
    /**
     * Must be non-null, since getCount, getItem and getView dereference it directly.
     */
    private List<T> searchList;
    /**
     * Created once per adapter and shared by every row for card-type lookup and avatar loading.
     */
    private FeedModuleRouter feedRouter;
    /**
     * Null until setSearchKey is called; it is passed as is to the highlighter for each row.
     */
    private String searchKey;

    public CompanyContactSearchAdapter(Context context, List<T> searchList) {
        this.mContext = context;
        this.searchList = searchList;
        this.feedRouter = new FeedModuleRouter();
    }

    /**
     * Takes effect only for rows bound after the call, so a redraw is needed for visible rows to
     * re-highlight.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Only swaps the reference; nothing here notifies the list, so callers need to trigger
     * notifyDataSetChanged for the new list to show.
     */
    public void refreshData(List<T> searchList) {
        this.searchList = searchList;
    }

    @Override
    public int getCount() {
        return searchList.size();
    }

    @Override
    public T getItem(int position) {
        return searchList.get(position);
    }

    /**
     * The id is the position itself, so ids are not stable across refreshData.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null entry is not bound: the recycled view comes back exactly as passed in, and the
        // same happens for items matching none of the three types.
        T t = searchList.get(position);
        if (t == null) return convertView;

        if (t instanceof TNPStaffCardItem) {
            final TNPStaffCardItem staffBean = (TNPStaffCardItem) t;
            // A recycled view is reused only if it holds the forum name view; a view from the
            // customer layout lacks that id and forces a fresh inflate.
            if (convertView == null || convertView.findViewById(R.id.tv_item_feed_contact_forum_name) == null) {
                convertView = View.inflate(mContext,
                        R.layout.item_feed_contact_forum, null);
            }
            convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
            ShapeImageView avatarImage = ViewHolder.get(convertView,
                    R.id.iv_item_feed_contact_forum_avatar);
            TextView nameText = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_name);
            CardLevelView level = ViewHolder.get(convertView,
                    R.id.v_item_feed_contact_forum_level);
            // The level, position and permission widgets are hidden on every bind, so a recycled
            // row never keeps them visible.
            level.setVisibility(View.GONE);
            TextView forumPosition = ViewHolder.get(convertView,
                    R.id.iv_item_feed_contact_forum_position);
            forumPosition.setVisibility(View.GONE);

            ImageView forumpermission = ViewHolder.get(convertView,
                    R.id.iv_item_feed_contact_forum_permission);
            forumpermission.setVisibility(View.GONE);
            TextView subtitleText = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_subtitle);
            LinearLayout llTag = ViewHolder.get(convertView,
                    R.id.ll_item_feed_contact_forum_classLabel);
            TextView classLabelText1 = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_classLabel1);//分类
            TextView classLabelText2 = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_classLabel2);//分类
            TextView classLabelText3 = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_classLabel3);//分类

            // Colors and sizes come from ToonConfigs keys, falling back to the given color
            // resource and to 16 and 13 dip when a key is absent.
            nameText.setTextColor(ToonConfigs.getInstance().getColor("8_0_text_title_color", R.color.c12));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("8_0_text_title_font", 16));
            subtitleText.setTextColor(ToonConfigs.getInstance().getColor("8_0_text_subtitle_color", R.color.c37));
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("8_0_text_subtitle_font", 13));

            showTag(staffBean.getTag(), llTag, classLabelText1, classLabelText2, classLabelText3);

            View viewLine = ViewHolder.get(convertView,
                    R.id.v_item_feed_contact_forum_divider_short);

            // The card type is looked up from the feed id first because showAvatar needs both to
            // draw the avatar.
            String cardType = feedRouter.getCardType(staffBean.getFeedId());
            feedRouter.showAvatar(staffBean.getFeedId(), cardType, staffBean.getAvatarId(), avatarImage);

            String title = staffBean.getTitle();
            String subtitle = staffBean.getSubtitle();

            // Null title or subtitle becomes empty text so a recycled row does not show the
            // previous item's values.
            nameText.setText(title == null ? "" : title);
            subtitleText.setText(subtitle == null ? "" : subtitle);

            // The raw title is highlighted with the current search key, which runs after setText
            // on the same TextView.
            SearchResultUtil.hightLightKeyWordsWithPinyin(nameText,
                    title, searchKey, null, 19);
            // Only the last row hides its short divider; every other row shows it, and both states
            // are set explicitly because the view may be recycled.
            if (position == getCount() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }

        } else if (t instanceof TNPCustomerCardItem) {
            final TNPCustomerCardItem customerBean = (TNPCustomerCardItem) t;
            // Customer types "3" and "4" use the same forum layout as staff, but this branch
            // always inflates a new view and ignores convertView.
            if (TextUtils.equals(customerBean.getType(), "3") || TextUtils.equals(customerBean.getType(), "4")) {
                convertView = View.inflate(mContext,
                        R.layout.item_feed_contact_forum, null);
                convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
                ShapeImageView avatarImage = ViewHolder.get(convertView,
                        R.id.iv_item_feed_contact_forum_avatar);
                TextView nameText = ViewHolder.get(convertView,
                        R.id.tv_item_feed_contact_forum_name);
                CardLevelView level = ViewHolder.get(convertView,
                        R.id.v_item_feed_contact_forum_level);
                level.setVisibility(View.GONE);
                TextView forumPosition = ViewHolder.get(convertView,
                        R.id.iv_item_feed_contact_forum_position);
                forumPosition.setVisibility(View.GONE);

                ImageView forumpermission = ViewHolder.get(convertView,
                        R.id.iv_item_feed_contact_forum_permission);
                forumpermission.setVisibility(View.GONE);
                TextView subtitleText = ViewHolder.get(convertView,
                        R.id.tv_item_feed_contact_forum_subtitle);

                View viewLine = ViewHolder.get(convertView,
                        R.id.v_item_feed_contact_forum_divider_short);
                LinearLayout llTag = ViewHolder.get(convertView,
                        R.id.ll_item_feed_contact_forum_classLabel);
                TextView classLabelText1 = ViewHolder.get(convertView,
                        R.id.tv_item_feed_contact_forum_classLabel1);//分类
                TextView classLabelText2 = ViewHolder.get(convertView,
                        R.id.tv_item_feed_contact_forum_classLabel2);//分类
                TextView classLabelText3 = ViewHolder.get(convertView,
                        R.id.tv_item_feed_contact_forum_classLabel3);//分类
                showTag(customerBean.getTag(), llTag, classLabelText1,
                        classLabelText2, classLabelText3);

                String cardType = feedRouter.getCardType(customerBean.getFeedId());
                feedRouter.showAvatar(customerBean.getFeedId(), cardType, customerBean.getAvatarId(), avatarImage);

                String title = customerBean.getTitle();
                String subtitle = customerBean.getSubtitle();

                nameText.setText(title == null ? "" : title);
                subtitleText.setText(subtitle == null ? "" : subtitle);

                SearchResultUtil.hightLightKeyWordsWithPinyin(nameText,
                        title, searchKey, null, 19);

                if (position == getCount() - 1) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other customer type, including null, gets the customer list layout, again
                // inflated fresh on each bind.
                convertView = View.inflate(mContext,
                        R.layout.company_contact_item_customer_list_new, null);
                ShapeImageView headView = ViewHolder.get(convertView,
                        R.id.im_head_icon);
                TextView name = ViewHolder.get(convertView, R.id.tv_name);
                TextView subtitle = ViewHolder.get(convertView, R.id.tv_introduction);
                ToonButton exchange = ViewHolder.get(convertView, R.id.tv_install);
                exchange.setStyle6();

                View viewLine = ViewHolder.get(convertView, R.id.divider_short);
                // The click builds an AddressBookBean from this row's customer, captured as a
                // final local, so each inflated button opens the entry it was bound with.
                exchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddressBookBean addressBookBean = new AddressBookBean();
                        // Type "5" maps to status "1"; every other type maps to "0", mirroring the
                        // button label chosen below.
                        if (TextUtils.equals(customerBean.getType(), "5")) {
                            addressBookBean.setStatus("1");
                        } else {
                            addressBookBean.setStatus("0");
                        }
                        // The phone list always has exactly one element, even when getCustPhone
                        // returns null.
                        List<String> phone = new ArrayList<>();
                        phone.add(customerBean.getCustPhone());
                        addressBookBean.setPhoneList(phone);
                        addressBookBean.setName(customerBean.getTitle());
                        AddressBookModuleRouter addressBookModuleRouter = new AddressBookModuleRouter();
                        // Casting mContext to Activity throws ClassCastException here if the
                        // adapter was built with a non-Activity context.
                        addressBookModuleRouter.openAddressBookDetail((Activity) mContext, addressBookBean,
                                mContext.getResources().getString(R.string.company_contact_customer_name));
                    }
                });
                // The button label uses the same type "5" test as the click handler, so label and
                // status stay in step.
                if (TextUtils.equals(customerBean.getType(), "5")) {
                    exchange.setText(mContext.getResources().getString(R.string.company_contact_address_book_exchange));
                } else {
                    exchange.setText(mContext.getResources().getString(R.string.company_contact_customer_un_exchange));
                }
                exchange.setVisibility(View.VISIBLE);
                // This branch always shows the default person image rather than loading an avatar
                // through feedRouter.
                headView.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.default_head_person132));
                // The visible name is the title, but the highlight call below matches searchKey
                // against getCustName, so the two strings must agree for highlighting to line up.
                name.setText(customerBean.getTitle() == null ? "" : customerBean.getTitle());
                // Unlike the other branches, the subtitle is passed without a null-to-empty guard.
                subtitle.setText(customerBean.getSubTitle());
                SearchResultUtil.hightLightKeyWordsWithPinyin(name, customerBean.getCustName(), searchKey, null, 19);

                if (position == getCount() - 1) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
            }
        } else if (t instanceof TNPCooperativeCardItem) {
            TNPCooperativeCardItem cooper = (TNPCooperativeCardItem) t;
            // Same reuse test as the staff branch: only a view containing the forum name id is
            // recycled.
            if (convertView == null || convertView.findViewById(R.id.tv_item_feed_contact_forum_name) == null) {
                convertView = View.inflate(mContext,
                        R.layout.item_feed_contact_forum, null);
            }
            convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
            ShapeImageView avatarImage = ViewHolder.get(convertView,
                    R.id.iv_item_feed_contact_forum_avatar);
            TextView nameText = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_name);
            CardLevelView level = ViewHolder.get(convertView,
                    R.id.v_item_feed_contact_forum_level);
            level.setVisibility(View.GONE);
            TextView forumPosition = ViewHolder.get(convertView,
                    R.id.iv_item_feed_contact_forum_position);
            forumPosition.setVisibility(View.GONE);

            ImageView forumpermission = ViewHolder.get(convertView,
                    R.id.iv_item_feed_contact_forum_permission);
            forumpermission.setVisibility(View.GONE);
            TextView subtitleText = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_subtitle);

            View viewLine = ViewHolder.get(convertView,
                    R.id.v_item_feed_contact_forum_divider_short);
            LinearLayout llTag = ViewHolder.get(convertView,
                    R.id.ll_item_feed_contact_forum_classLabel);
            TextView classLabelText1 = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_classLabel1);//分类
            TextView classLabelText2 = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_classLabel2);//分类
            TextView classLabelText3 = ViewHolder.get(convertView,
                    R.id.tv_item_feed_contact_forum_classLabel3);//分类
            showTag(cooper.getTag(), llTag, classLabelText1,
                    classLabelText2, classLabelText3);

            String cardType = feedRouter.getCardType(cooper.getFeedId());
            feedRouter.showAvatar(cooper.getFeedId(), cardType, cooper.getAvatarId(), avatarImage);

            String title = cooper.getTitle();
            String subtitle = cooper.getSubtitle();

            // TextUtils.isEmpty maps both null and "" to empty text, the same result as the null
            // checks in the other branches.
            nameText.setText(TextUtils.isEmpty(title) ? "" : title);
            subtitleText.setText(TextUtils.isEmpty(subtitle) ? "" : subtitle);

            SearchResultUtil.hightLightKeyWordsWithPinyin(nameText,
                    title, searchKey, null, 19);

            if (position == getCount() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Shows up to three tag labels from a comma-separated string, hiding the container when the
     * string is null or empty and hiding each unused label view.
     */
    private void showTag(String classLabel, LinearLayout llTag, TextView textFirst,
                         TextView textSecond, TextView textThree) {
        if (TextUtils.isEmpty(classLabel)) {
            llTag.setVisibility(View.GONE);
            textFirst.setVisibility(View.GONE);
            textSecond.setVisibility(View.GONE);
            textThree.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
            // Only a string containing a comma is split; a plain string is shown whole in the
            // first label.
            if (classLabel.contains(",")) {
                // String.split drops trailing empty pieces: "a,b,c,d" gives four pieces, "a,"
                // gives just ["a"], and "," gives an empty array.
                String[] split = classLabel.split(",");
                // With more than two pieces, only the first three are shown; for "a,b,c,d" the
                // label d is dropped.
                if (split.length > 2) {
                    textFirst.setVisibility(View.VISIBLE);
                    textFirst.setText(split[0]);
                    textSecond.setVisibility(View.VISIBLE);
                    textSecond.setText(split[1]);
                    textThree.setVisibility(View.VISIBLE);
                    textThree.setText(split[2]);
                } else if (split.length > 1) {
                    textFirst.setVisibility(View.VISIBLE);
                    textFirst.setText(split[0]);
                    textSecond.setVisibility(View.VISIBLE);
                    textSecond.setText(split[1]);
                    textThree.setVisibility(View.GONE);
                } else {
                    // One or zero pieces after splitting: "a," shows "a", while "," shows an empty
                    // first label because the array is empty, and the length check guards against
                    // indexing it.
                    textFirst.setVisibility(View.VISIBLE);
                    textFirst.setText(split.length > 0 ? split[0] : "");
                    textSecond.setVisibility(View.GONE);
                    textThree.setVisibility(View.GONE);
                }
            } else {
                // No comma present, so the whole string, for example "vip", goes into the first
                // label and the other two are hidden.
                textFirst.setVisibility(View.VISIBLE);
                textFirst.setText(classLabel);
                textSecond.setVisibility(View.GONE);
                textThree.setVisibility(View.GONE);
            }
        }
    }
}
