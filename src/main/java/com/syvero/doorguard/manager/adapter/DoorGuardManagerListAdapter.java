/*
 * Binds TNPFeed entries into rows that show an avatar, a title and a subtitle, as a DgBaseAdapter
 * subclass. Every position reports item type 0 out of a single type, laid out with
 * item_door_guard_top_info. intItemView fills one given row view from its feed and sets spacer and
 * divider visibility from the row's position and getCount.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseAdapter;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class DoorGuardManagerListAdapter extends DgBaseAdapter<TNPFeed> {

    public DoorGuardManagerListAdapter(Context mContext, List<TNPFeed> mData) {
        super(mContext, mData);
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected int getItemTypeCount() {
        return 1;
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.item_door_guard_top_info;
    }

    @Override
    protected void intItemView(View convertView, int position, TNPFeed datum) {
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_top_info_title);
        TextView tvSubtitle = ViewHolder.get(convertView, R.id.tv_top_info_subtitle);
        ShapeImageView ivAvatar = ViewHolder.get(convertView, R.id.siv_top_info_avatar);
        View mFirstView = ViewHolder.get(convertView, R.id.view_first);
        View mLine = ViewHolder.get(convertView, R.id.view_line);
        View mLastLine = ViewHolder.get(convertView, R.id.view_last_line);
        View mMoreView = ViewHolder.get(convertView, R.id.iv_top_info_more);
        // The more arrow keeps its space in the row but is never shown in this list.
        mMoreView.setVisibility(View.INVISIBLE);
        String feedId = datum.getFeedId();
        // The avatar id comes from a fresh DGCommonProvider.getFeedById lookup on the row's feed
        // id, not from the datum itself; an empty id or a missing feed leaves the image as it was.
        if (!TextUtils.isEmpty(feedId)) {
            TNPFeed feed = DGCommonProvider.getFeedById(feedId);
            if (feed != null) {
                DGCommonProvider.showAvatar(feedId, null, feed.getAvatarId(), ivAvatar);
            }
        }
        String title = datum.getTitle();
        String subtitle = datum.getSubtitle();
        // Empty titles and subtitles are written as empty text, so a reused row view does not keep
        // the previous item's words.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }else{
            tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setText(subtitle);
        }else{
            tvSubtitle.setText("");
        }
        // The top spacer appears only above the first row.
        if (position == 0) {
            mFirstView.setVisibility(View.VISIBLE);
        } else {
            mFirstView.setVisibility(View.GONE);
        }
        // The full-width bottom line is always hidden and only the inner divider varies: with 3
        // feeds it shows on positions 0 and 1 but not on 2.
        mLastLine.setVisibility(View.GONE);
        if (position == getCount() - 1) {
            mLine.setVisibility(View.GONE);
        } else {
            mLine.setVisibility(View.VISIBLE);
        }
    }

}
