/*
 * Lists the door-guard communities an admin manages, each row showing title, subtitle and avatar,
 * with a divider under every row but the last. setData swaps in a new list, and getView fills each
 * row from getItem, loading the avatar through DGCommonProvider by community feed id and avatar
 * id. A null entry is drawn as an empty contact.
 */
package com.syvero.doorguard.user.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DoorGuardAdminCommunityAdapter extends BaseAdapter {
    private Activity mContext;
    private List<TNPDoorGuardAdminCommunityResult> communityList;
    
    public DoorGuardAdminCommunityAdapter(Activity context, List<TNPDoorGuardAdminCommunityResult> communityList) {
    	mContext=context;
        this.communityList = communityList;
    }
    
    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged afterwards for the
     * rows to redraw.
     */
    public void setData(List<TNPDoorGuardAdminCommunityResult> data) {
        this.communityList = data;
    }

    @Override
    public int getCount() {
        return communityList == null ? 0 : communityList.size();
    }

    @Override
    public TNPDoorGuardAdminCommunityResult getItem(int position) {
        // No null check here: it is only reached for positions below getCount, which is 0 when the
        // list is null.
        return communityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_door_guard_top_info, null);
        }
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_top_info_title);
        TextView tvSubtitle = ViewHolder.get(convertView, R.id.tv_top_info_subtitle);
        ShapeImageView ivAvatar = ViewHolder.get(convertView, R.id.siv_top_info_avatar);
        View mLine = ViewHolder.get(convertView, R.id.view_line);
        View mLastLine = ViewHolder.get(convertView, R.id.view_last_line);
        TNPDoorGuardAdminCommunityResult feed = getItem(position);
        if (feed != null) {
            tvTitle.setText(feed.getTitle());
            tvSubtitle.setText(feed.getSubtitle());
            DGCommonProvider.showAvatar(feed.getCommunityFeedId(), null, feed.getAvatarId(), ivAvatar);
        }else{
            ivAvatar.setImageResource(R.drawable.icon_empty_contact);
            tvTitle.setText("");
            tvSubtitle.setText("");
        }
        ivAvatar.changeShapeType(2);
        // Rows above the last get the normal divider and the last row gets the closing line. With
        // 4 communities, positions 0–2 show mLine and position 3 shows mLastLine.
        if(position<communityList.size()-1){
            mLastLine.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
        }else{
            mLastLine.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.GONE);
        }
        return convertView;
    }
}
