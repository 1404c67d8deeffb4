/*
 * Binds a list of feeds into rows that show a title, a subtitle and an avatar, with the "more"
 * indicator hidden. changeData refills the same list object and tells the view to redraw. getView
 * inflates a row only when needed, keeps its views in a MyHolder set as the tag, and hands the
 * binding to initItemView. The last row uses a different divider from the others.
 */
package com.syvero.doorguard.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class DoorGuardFriendListAdapter extends BaseAdapter {

    /**
     * This holds the caller's list reference and not a copy, so changes made through changeData
     * show up in the caller's list as well.
     */
    private List<? extends TNPFeed> list = null;
    private Context context = null;

    public DoorGuardFriendListAdapter(Context context, List<? extends TNPFeed> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 刷新数据
     *
     * @param data 刷新数据src
     */
    public void changeData(List data) {
        // The list must be non-null and support clear and addAll, and data must be non-null. The
        // old items are removed before the new ones are added, so the list ends with exactly the
        // contents of data.
        list.clear();
        list.addAll(data);
        // This makes the list view ask again for getCount and getView, so the new contents appear.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyHolder holder;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_door_guard_top_info, null);
            holder = new MyHolder(convertView);

            // Unlike the holder in the community adapter, this holder does not tag itself, so the
            // tag is set here.
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        initItemView(position, holder);

        return convertView;
    }

    private void initItemView(int position, MyHolder holder) {
        // Each entry is read without a null check, so every element must be non-null.
        TNPFeed tnpFeed = list.get(position);

        holder.title.setText(tnpFeed.getTitle());
        holder.subTitle.setText(tnpFeed.getSubtitle());
        DGCommonProvider.showAvatar(tnpFeed.getFeedId(),null,tnpFeed.getAvatarId(),holder.sivAvatar);

        //如果最后一行
        if (position == list.size() - 1) {
            holder.leftLine.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        }
        //不显示更多
        holder.more.setVisibility(View.INVISIBLE);
    }

    class MyHolder {
        ShapeImageView sivAvatar; //头像
        TextView title;   //标题
        TextView subTitle; //子标题
        View leftLine;
        View line; //分割线
        View more; //更多标识

        public MyHolder(View convertView) {
            sivAvatar = ViewHolder.get(convertView, R.id.siv_top_info_avatar);
            title = ViewHolder.get(convertView, R.id.tv_top_info_title);
            subTitle = ViewHolder.get(convertView, R.id.tv_top_info_subtitle);
            leftLine = ViewHolder.get(convertView, R.id.view_line);
            line = ViewHolder.get(convertView, R.id.view_last_line);
            more = ViewHolder.get(convertView, R.id.iv_top_info_more);
        }
    }
}
