/*
 * Shows feed cards to pick from, each row with avatar and title, plus a choose icon driven by a
 * parallel list of Boolean flags. chooseList matches list by index: the icon is visible only when
 * a flag exists at that row's position and is true. setNotifyDatas swaps both lists and redraws
 * the rows, while setList swaps only the feeds and leaves notifying to the caller. Rows cache
 * their child views in the inner ViewHolder stored as the view tag.
 */
package com.syvero.doorguard.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class DoorGuardChooseFeedCardAdapter extends BaseAdapter {
    private Context mContext;
    private List<TNPFeed> list;
    private List<Boolean> chooseList;
    private boolean isCreated = true;

    public DoorGuardChooseFeedCardAdapter(Context context, List<TNPFeed> list, List<Boolean> choosedList, boolean isCreated) {
        mContext = context;
        this.list = list;
        this.chooseList = choosedList;
        this.isCreated = isCreated;
    }

    public List<TNPFeed> getList() {
        return list;
    }

    public void setList(List<TNPFeed> list) {
        // Does not notify. Call notifyDataSetChanged, or use setNotifyDatas to update the flags as
        // well.
        this.list = list;
    }

    /**
     * Both lists are replaced together so that their indexes stay aligned before the rows redraw.
     */
    public void setNotifyDatas(List<TNPFeed> list, List<Boolean> choosedList) {
        this.list = list;
        this.chooseList = choosedList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        ViewHolder holder = null;
        // Read directly from the list. It is only called for positions below getCount, so the list
        // is non-null here.
        TNPFeed bean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_dg_choose_feed_card_layout, null);
            holder.myFeedAvatar = (ShapeImageView) convertView.findViewById(R.id.img_icon);
            holder.myFeedName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.chooseIcon = (ImageView) convertView.findViewById(R.id.img_icon_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null feed leaves the name and avatar untouched.
        if (bean != null) {
            holder.myFeedName.setText(bean.getTitle());
            DGCommonProvider.showAvatar(bean.getFeedId(), null, bean.getAvatarId(), holder.myFeedAvatar);
        }
        // A missing or short flag list hides the icon. With 5 feeds and 3 flags, rows 3 and 4
        // never show it.
        if(chooseList!=null&&position<chooseList.size()){
            if(chooseList.get(position)){
                holder.chooseIcon.setVisibility(View.VISIBLE);
            }else{
                holder.chooseIcon.setVisibility(View.GONE);
            }
        }else{
            holder.chooseIcon.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ViewHolder {
        ShapeImageView myFeedAvatar;
        TextView myFeedName;
        ImageView chooseIcon;
    }
}
