/*
 * Lists phone contacts for the invite screen, one row per contact with a check box, name and
 * phone, grouped by initial. The section indexer is built from the list in the constructor and
 * rebuilt in replaceList, so the sections always describe the list being shown. The check state
 * lives on each bean, and binding copies it to the box.
 */
package com.syvero.addressBook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.bean.AddressBookExtendBean;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友: contacts who have not installed the app, by initial, each with its check box.
 */
public class AddressBookInviteAdapter extends ClassifyBaseAdapter<AddressBookExtendBean> {

    /**
     * Rebuilt on every list change; if it were built only once, the side index would point at the
     * old sections.
     */
    private ContactsSectionIndexer mSectionIndex;

    public AddressBookInviteAdapter(Context context, List<AddressBookExtendBean> dataList) {
        super(context, dataList);
        // Built after super stores the list so it uses the same mList the rows come from.
        mSectionIndex = createSectionIndexer(mList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_address_book_invite;
    }

    @Override
    public void replaceList(List<AddressBookExtendBean> list) {
        // A null list becomes an empty one, so the indexer and the row count both see zero items
        // rather than failing.
        mList = list == null ? new ArrayList<AddressBookExtendBean>() : list;
        mSectionIndex = createSectionIndexer(mList);
        notifyDataSetChanged();
    }

    /**
     * Sections by initial, in list order ("#" for names that start with no letter).
     */
    private ContactsSectionIndexer createSectionIndexer(List<AddressBookExtendBean> list) {
        // The two lists run in parallel: counts.get(i) is the number of contacts under
        // sections.get(i).
        List<String> sections = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (AddressBookExtendBean bean : list) {
            // An empty or null initial falls into the "#" section; for initials A, A, B and none,
            // sections become [A, B, #] and counts [2, 1, 1].
            String initial = TextUtils.isEmpty(bean.getInitial()) ? "#" : bean.getInitial();
            // Each initial is counted once however far apart its contacts lie, so the counts only
            // match row positions when the list arrives already grouped by initial.
            int index = sections.indexOf(initial);
            if (index == -1) {
                sections.add(initial);
                counts.add(1);
            } else {
                counts.set(index, counts.get(index) + 1);
            }
        }
        int[] countArray = new int[counts.size()];
        for (int i = 0; i < countArray.length; i++) {
            countArray[i] = counts.get(i);
        }
        return new ContactsSectionIndexer(sections.toArray(new String[sections.size()]), countArray);
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The check box is set on every bind, so a recycled row never keeps the previous contact's
        // check state.
        super.onBindViewHolder(holder, position);
        AddressBookExtendBean bean = getItem(position);
        ((CheckBox) holder.get(R.id.cb_item_address_book_invite)).setChecked(bean.isChecked());
        ((TextView) holder.get(R.id.tv_item_address_book_invite_name)).setText(bean.getName());
        ((TextView) holder.get(R.id.tv_item_address_book_invite_phone)).setText(bean.getMobilePhone());
    }
}
