/*
 * Binds a contact-choosing list whose rows are grouped into sections by each feed's getReserved
 * value. Each time the list is replaced or an item is removed, the adapter rebuilds two derived
 * structures: a section indexer holding one count per key, and the set of feed ids that appear
 * more than once. When a row is bound, it shows the remark name or the title, plus the subtitle
 * and avatar. An empty feed id or "-1" is drawn as an entry with the fixed chat_at_all icon and no
 * header. A row whose feed id is repeated also shows the avatar of its getMyFeedId feed on the
 * right.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatChooseContactAdapter extends ClassifyBaseAdapter<ContactFeed> {

    /**
     * Null while the list is null or empty.
     */
    private ContactsSectionIndexer mSectionIndex;
    private ToonDisplayImageConfig mOption;
    /**
     * Feed ids that occur more than once in the current list; rows with these ids also show the
     * owner's avatar on the right.
     */
    private Set<String> mRepeatFeedId;

    public ChatChooseContactAdapter(Context context) {
        // Passes a null list, so the section indexer starts out null.
        this(context, null);
    }

    public ChatChooseContactAdapter(Context context, List<ContactFeed> mContactFeeds) {
        super(context, mContactFeeds);
        isShowHeader = true;
        // Starts empty and is filled only by replaceList and remove, so the list given to the
        // constructor shows no right-hand avatars.
        mRepeatFeedId = new HashSet<>();
        mSectionIndex = createContactsSectionIndexer(mContactFeeds);
        // The same drawable serves for an empty uri, for loading and for failure, so the empty uri
        // passed in onBindViewHolder shows it. RGB_565 stores two bytes per pixel, with no alpha
        // channel.
        mOption = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.chat_at_all)
                .showImageOnLoading(R.drawable.chat_at_all)
                .showImageOnFail(R.drawable.chat_at_all)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void replaceList(List<ContactFeed> data) {
        // Both derived structures are rebuilt from the new data before the base class receives it.
        mSectionIndex = createContactsSectionIndexer(data);
        getRepeatFeedId(data);
        super.replaceList(data);
    }

    @Override
    public void remove(ContactFeed object) {
        if (object != null) {
            // The structures are rebuilt and the views refreshed only when the item was actually
            // in the list.
            if (mList.remove(object)) {
                mSectionIndex = createContactsSectionIndexer(mList);
                getRepeatFeedId(mList);
                notifyDataSetChanged();
            }
        }
    }

    // 记录列表中重复出现的feedId
    private void getRepeatFeedId(List<ContactFeed> data) {
        Set<String> feedList = new HashSet<>();
        mRepeatFeedId.clear();
        for (ContactFeed feed : data) {
            // HashSet.add returns false for an id it already holds: ids x, y, x, x give {x}. Two
            // null ids also count as a repeat.
            boolean result = feedList.add(feed.getFeedId());
            if (!result) {
                mRepeatFeedId.add(feed.getFeedId());
            }
        }
    }

    private ContactsSectionIndexer createContactsSectionIndexer(List<ContactFeed> contacts) {
        ContactsSectionIndexer lContactsSectionIndexer = null;
        // Sections follow the order in which each key first appears, and each count is that key's
        // total. Keys A, A, B give sections [A, B] and counts [2, 1]. Section positions match the
        // rows only when equal keys sit next to each other in the list.
        if (contacts != null && contacts.size() != 0) {
            List<String> sectionList = new ArrayList<String>();
            List<Integer> counts = new ArrayList<Integer>();

            for (ContactFeed bean : contacts) {

                String fLetter = bean.getReserved();
                int i = sectionList.indexOf(fLetter);

                if (i == -1) {
                    sectionList.add(fLetter);
                    counts.add(1);
                } else {
                    counts.set(i, counts.get(i) + 1);
                }
            }

            String[] sections = new String[sectionList.size()];
            int[] counters = new int[counts.size()];

            sectionList.toArray(sections);

            for (int i = 0; i < counters.length; i++) {
                counters[i] = counts.get(i);
            }
            lContactsSectionIndexer = new ContactsSectionIndexer(sections, counters);
        }

        return lContactsSectionIndexer;
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }


    @Override
    public int onCreateViewLayoutID(int viewtype) {
        return R.layout.item_view_feed_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Recycled views keep their old state, so the background and the visibility of every line
        // and icon are set again on each bind.
        holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.c20));
        ShapeImageView mContactFeedIcon = (ShapeImageView) holder.get(R.id.iv_item_view_feed_contact_avatar);
        ShapeImageView mRightFeedIcon = (ShapeImageView) holder.get(R.id.iv_item_view_feed_contact_other_avatar);
        LinearLayout llRightIcon = (LinearLayout) holder.get(R.id.ll_item_view_feed_contact_right);
        TextView tvContactName = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_name);
        TextView tvFuncIntro = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_subtitle);
        View topLongLine = holder.getConvertView().findViewWithTag("topLongLine");
        TextView tvContactLetter = (TextView) holder.getConvertView().findViewWithTag("header");
        View contactNormalLine = holder.getConvertView().findViewWithTag("normalLine");
        View contactShortLine = holder.getConvertView().findViewWithTag("shortLine");
        topLongLine.setVisibility(View.GONE);
        contactNormalLine.setVisibility(View.GONE);
        contactShortLine.setVisibility(View.GONE);
        ContactFeed contactFeed = getItem(position);
        if (contactFeed != null) {
            tvFuncIntro.setVisibility(View.VISIBLE);
            llRightIcon.setVisibility(View.GONE);
            // The remark name takes priority over the title; if both are empty the name is
            // cleared, so text from a recycled row does not carry over.
            if (!TextUtils.isEmpty(contactFeed.getRemarkName())) {
                tvContactName.setText(contactFeed.getRemarkName());
            } else {
                if (!TextUtils.isEmpty(contactFeed.getTitle())) {
                    tvContactName.setText(contactFeed.getTitle());
                } else {
                    tvContactName.setText("");
                }
            }
            if (!TextUtils.isEmpty(contactFeed.getSubtitle())) {
                tvFuncIntro.setText(contactFeed.getSubtitle());
            } else {
                tvFuncIntro.setText("");
            }
            // Only this branch hides the letter header and the subtitle. A row with a real feed id
            // gets its avatar drawn from its card type, worked out from the id and the tag.
            if (!TextUtils.isEmpty(contactFeed.getFeedId()) && !TextUtils.equals(contactFeed.getFeedId(), "-1")) {
                String cardType = MessageModel.getInstance().getCardType(contactFeed.getFeedId(), contactFeed.getTag());
                MessageModel.getInstance().showAvatar("", cardType, contactFeed.getAvatarId(), mContactFeedIcon);
            } else {
                tvContactLetter.setVisibility(View.GONE);
                tvFuncIntro.setVisibility(View.GONE);
                // 空地址，显示默认的@全部图标
                ToonImageLoader.getInstance().displayImage("", mContactFeedIcon, mOption);

            }
            // The right-hand block is centred vertically and shows the avatar of the feed found by
            // getMyFeedId. This tells rows with the same contact apart by which of the user's own
            // feeds they belong to.
            if (mRepeatFeedId.contains(contactFeed.getFeedId())) {
                llRightIcon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rightIconParams = (RelativeLayout.LayoutParams) llRightIcon.getLayoutParams();
                rightIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                llRightIcon.setLayoutParams(rightIconParams);
                TNPFeed rightFeed = MessageModel.getInstance().getFeedByFeedId(contactFeed.getMyFeedId());
                String rightCardType = MessageModel.getInstance().getCardType(rightFeed.getFeedId(), rightFeed.getTag());
                MessageModel.getInstance().showAvatar("", rightCardType, rightFeed.getAvatarId(), mRightFeedIcon);
            } else {
                llRightIcon.setVisibility(View.GONE);
            }
        }


    }


}
