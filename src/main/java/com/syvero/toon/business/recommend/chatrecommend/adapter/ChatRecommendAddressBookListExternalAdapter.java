/*
 * Fills a contacts list in which each row shows a contact's name, a formatted phone line and an
 * avatar, and it builds section data for a letter index. The constructor and replaceList both
 * rebuild the section indexer from the adapter's own list, so the index matches the rows after
 * each replacement. Binding reads the row's views through the holder, fills them from the bean,
 * sets a fixed right padding, and then hands over to the base class binding.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendAddressBookModuleRouter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ChatRecommendAddressBookListExternalAdapter extends ClassifyBaseAdapter<AddressBookBean> {
    private final Resources mResources;
    /**
     * Converted from 33 dp to pixels once, when the field is initialised, and then applied to both
     * the name row and the phone line on every bind.
     */
    private final int mItemPaddingRight = ScreenUtil.dp2px(33);
    private ContactsSectionIndexer mSectionIndex;

    /**
     * The same default head drawable is used while loading, for an empty URI and on failure, so a
     * row never shows a blank avatar; RGB_565 keeps two bytes per pixel with no alpha, and results
     * are cached in memory and on disk.
     */
    private ToonDisplayImageConfig mOptions;

    private ChatRecommendAddressBookModuleRouter addressBookModuleRouter;

    public ChatRecommendAddressBookListExternalAdapter(Context context, List<AddressBookBean> dataList) {
        super(context, dataList);
        // Built from the base class's mList after super has run, so the index covers exactly the
        // rows the adapter holds at construction.
        mSectionIndex = createContactsSectionIndexer(mList);
        addressBookModuleRouter = new ChatRecommendAddressBookModuleRouter();
        mResources = context.getResources();
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.chat_recommend_default_head_person132).showImageForEmptyUri(R.drawable.chat_recommend_default_head_person132)
                .showImageOnFail(R.drawable.chat_recommend_default_head_person132).imageScaleType(ToonImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_address_book;
    }

    @Override
    public void replaceList(List<AddressBookBean> list) {
        // The list is cleared and refilled in place rather than swapped; a null argument leaves
        // the adapter empty, and the indexer built from it then has zero sections.
        mList.clear();
        if (list != null) mList.addAll(list);
        // Rebuilding before notifyDataSetChanged means any index lookup made during the refresh
        // already sees the new rows.
        mSectionIndex = createContactsSectionIndexer(mList);
        notifyDataSetChanged();
    }

    /**
     * Groups rows by getInitial() in order of first appearance and counts the rows in each group.
     * For example, initials A, A, B, A give sections [A, B] and counts [3, 1], so repeats that are
     * not next to each other are merged into one count. An empty list gives two empty arrays, not
     * null.
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<AddressBookBean> list) {

        List<String> sections = new ArrayList<>();
        List<Integer> countsForSection = new ArrayList<>();

        for (AddressBookBean bean : list) {
            int i = sections.indexOf(bean.getInitial());
            if (i == -1) {
                sections.add(bean.getInitial());
                countsForSection.add(1);
            } else {
                countsForSection.set(i, countsForSection.get(i) + 1);
            }
        }
        // The boxed lists are copied into plain arrays because that is what ContactsSectionIndexer
        // takes; both arrays have the same length and share indexes.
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
        ShapeImageView photoView = (ShapeImageView) holder.get(R.id.lv_item_feed_address_book_avatar);
        TextView nameView = (TextView) holder.get(R.id.tv_item_feed_address_book_name);
        TextView tv_introduction = (TextView) holder.get(R.id.tv_item_feed_address_book_introduction);

        AddressBookBean bean = getItem(position);

        // A null item leaves the name, phone and avatar views as they were, but the padding below
        // is still applied.
        if (bean != null) {
            nameView.setText(bean.getName());
            if (!TextUtils.isEmpty(bean.getMobilePhone())) {
                // The phone text is cleared when no number exists, so a recycled row does not
                // keep the text from its previous use.
                tv_introduction.setText(String.format(mResources.getString(R.string.chat_recommend_chat_more_phone_format), bean.getMobilePhone()));
            } else {
                tv_introduction.setText("");
            }
            // The avatar is looked up by contact id through the router, using the fallback options
            // set up in the constructor.
            addressBookModuleRouter.openAddressBookAva(bean.getContactId(), photoView, mOptions);
        }
        ((ViewGroup) nameView.getParent()).setPadding(0, 0, mItemPaddingRight, 0);
        tv_introduction.setPadding(0, 0, mItemPaddingRight, 0);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }




}
