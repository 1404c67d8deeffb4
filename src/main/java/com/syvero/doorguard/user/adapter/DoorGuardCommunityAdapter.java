/*
 * Turns a list of community results into list rows that show a title, a subtitle and an avatar.
 * getView inflates a row only when no recycled view is offered, and keeps its child views in a
 * MyHolder that is stored as the row's tag so recycled rows skip the lookups. A null entry resets
 * the row to a placeholder avatar and blank text. The last row shows a different divider from
 * every other row.
 */
package com.syvero.doorguard.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class DoorGuardCommunityAdapter extends BaseAdapter {
    private List<TNPDoorGuardCommunityListResult> communityList;
    private Context mContext;

    public DoorGuardCommunityAdapter(Context context, List<TNPDoorGuardCommunityListResult> list) {
        this.mContext = context;
        this.communityList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows instead of failing.
        return communityList == null ? 0 : communityList.size();
    }

    @Override
    public TNPDoorGuardCommunityListResult getItem(int position) {
        // Unlike getCount, this reads the list directly, so it needs a non-null list and a
        // position below getCount().
        return communityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_top_info, null);
            holder = new MyHolder(convertView);
        } else {
            // Recycled views already carry a holder, because the MyHolder constructor stores
            // itself as the view's tag.
            holder = (MyHolder) convertView.getTag();
        }
        TNPDoorGuardCommunityListResult feed = getItem(position);
        if (feed != null) {
            holder.tvTitle.setText(feed.getTitle());
            holder.tvSubtitle.setText(feed.getSubtitle());
            DGCommonProvider.showAvatar(feed.getFeedId(), null, feed.getAvatarId(), holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageResource(R.drawable.icon_empty_contact);
            holder.tvTitle.setText("");
            holder.tvSubtitle.setText("");
        }
        // The shape is set again on every bind, so recycled and fresh rows end up alike.
        holder.ivAvatar.changeShapeType(2);
        // Example: with 3 items, positions 0 and 1 show mLine and hide mLastLine, while position 2
        // shows mLastLine.
        if (position < getCount() - 1) {
            holder.mLastLine.setVisibility(View.GONE);
            holder.mLine.setVisibility(View.VISIBLE);
        } else {
            holder.mLastLine.setVisibility(View.VISIBLE);
            holder.mLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MyHolder {
        TextView tvTitle;
        TextView tvSubtitle;
        ShapeImageView ivAvatar;
        View mLine;
        View mLastLine;

        public MyHolder(View convertView) {
            tvTitle = (TextView) convertView.findViewById(R.id.tv_top_info_title);
            tvSubtitle = (TextView) convertView.findViewById(R.id.tv_top_info_subtitle);
            ivAvatar = (ShapeImageView) convertView.findViewById(R.id.siv_top_info_avatar);
            mLine = convertView.findViewById(R.id.view_line);
            mLastLine = convertView.findViewById(R.id.view_last_line);
            // getView depends on this tag to get the holder back from a recycled convertView.
            convertView.setTag(this);
        }
    }

}
