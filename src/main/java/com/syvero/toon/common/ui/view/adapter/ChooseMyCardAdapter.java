/*
 * Adapter rows for choosing one of the user's cards. Each row inflates item_choose_my_card, loads
 * the avatar through FeedModuleRouter by feed id and avatar id, shortens long titles, and shows
 * the select mark when the row's feed id equals mFeedId. setData can change the mark and the list
 * together and then refreshes the rows.
 */
package com.syvero.toon.common.ui.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.router.FeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The user's cards to choose one from: avatar and title, with a mark on the card whose feed id is
 * the selected one. The feed id "-3" is the add entry, shown with a plus icon.
 */
public class ChooseMyCardAdapter extends BaseAdapter {

    private final Context mContext;
    private List<TNPFeed> mList;
    private String mFeedId;

    public ChooseMyCardAdapter(Context context, List<TNPFeed> list, String feedId) {
        mContext = context;
        mList = list;
        mFeedId = feedId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields a null item; getCount then reports 0, so getView is not asked for
        // rows.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row layout is inflated only when there is no convert view; otherwise the recycled
            // row's views are refilled below.
            convertView = View.inflate(mContext, R.layout.item_choose_my_card, null);
        }
        ShapeImageView avatar = ViewHolder.get(convertView, R.id.im_head_icon);
        ImageView select = ViewHolder.get(convertView, R.id.iv_select_bg);
        TextView name = ViewHolder.get(convertView, R.id.tv_name);
        TNPFeed feed = (TNPFeed) getItem(position);
        if ("-3".equals(feed.getFeedId())) {
            avatar.setImageResource(R.drawable.common_icon_add);
        } else {
            FeedModuleRouter router = new FeedModuleRouter();
            // The card type is looked up from the feed id, with null as the second argument,
            // before the avatar is loaded.
            router.showAvatar(feed.getFeedId(), router.getCardType(feed.getFeedId(), null), feed.getAvatarId(), avatar);
        }
        // TextUtils.equals treats two nulls as equal, so with a null mFeedId a row whose feed id
        // is null would be marked.
        select.setVisibility(TextUtils.equals(feed.getFeedId(), mFeedId) ? View.VISIBLE : View.GONE);
        String title = feed.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Titles longer than 10 units are cut to 8 with "..." after them.
            name.setText(StringsUtils.getWordCount(title) > 10 ? StringsUtils.subTextString(title, 8, true) : title);
        } else {
            // An empty title clears the text, so a recycled row does not keep the previous card's
            // name.
            name.setText("");
        }
        return convertView;
    }

    /**
     * Shows the list with the given card selected; a null or empty list keeps the current one.
     */
    public void setData(List<TNPFeed> list, String feedId) {
        // The feed id is replaced even when the list is kept, so the mark can move without new
        // data.
        mFeedId = feedId;
        if (list != null && !list.isEmpty()) {
            mList = list;
        }
        notifyDataSetChanged();
    }
}
