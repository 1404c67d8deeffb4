/*
 * Shows the invite screen's search results, highlighting the typed key in each contact name, with
 * the same row layout and check box as the full list. The search text is set by the caller and
 * only read at bind time.
 */
package com.syvero.addressBook.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.bean.AddressBookExtendBean;
import com.syvero.addressBook.util.AddressBookSearchResultUtil;
import com.syvero.addressBook.util.SearchUtils;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;

import java.util.List;

/**
 * 邀请好友的搜索结果, the search key highlighted in the name.
 */
public class AddressBookInviteSearchAdapter extends BaseRecyclerAdapter<AddressBookExtendBean> {

    /**
     * Stays null until setSearchContent is called; it is passed as it is to the highlight helper.
     */
    private String mSearchContent;

    public AddressBookInviteSearchAdapter(Context context, List<AddressBookExtendBean> dataList) {
        super(context, dataList);
    }

    /**
     * Stores the key without refreshing, so the caller must still update the rows for new
     * highlights to show.
     */
    public void setSearchContent(String searchContent) {
        mSearchContent = searchContent;
    }

    /**
     * Clears the list in place rather than replacing it, then redraws to an empty result.
     */
    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_address_book_invite;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AddressBookExtendBean bean = getItem(position);
        TextView name = (TextView) holder.get(R.id.tv_item_address_book_invite_name);
        // The helper writes highlighted text into the view and returns true; when it returns false
        // nothing matched, so the name is set plainly to avoid showing a recycled row's text.
        if (!AddressBookSearchResultUtil.hightLightKeyWordsWithPinyin(name, bean.getName(), mSearchContent,
                "", SearchUtils.CUTLENGTH_SINGLELINE)) {
            name.setText(bean.getName());
        }
        ((CheckBox) holder.get(R.id.cb_item_address_book_invite)).setChecked(bean.isChecked());
        ((TextView) holder.get(R.id.tv_item_address_book_invite_phone)).setText(bean.getMobilePhone());
    }
}
