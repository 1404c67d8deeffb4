/*
 * Shows group members in an AdapterView, each as an avatar, a nickname and an optional role badge.
 * A member whose card id or avatar is "-1" is drawn with the add icon instead of a loaded avatar.
 * refreshData swaps in a new non-null list and redraws, and clear empties and drops the list and
 * the context.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

/**
 * 展示群里成员的适配器
 */
public class ForumMemberPreviewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so clear empties the list the caller passed in.
     */
    private List<ParticipantMemberBean> tnpGroupMembers;
    private ForumFeedModuleRouter mFeedRouter;

    public ForumMemberPreviewAdapter(Context context, List<ParticipantMemberBean> tnpGroupMember) {
        this.mContext = context;
        this.tnpGroupMembers = tnpGroupMember;
        mFeedRouter = new ForumFeedModuleRouter();
    }

    @Override
    public int getCount() {
        return null != tnpGroupMembers ? tnpGroupMembers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tnpGroupMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; otherwise the old view's
        // children are overwritten below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_member_avatar, null);
        }
        ShapeImageView icon = ViewHolder.get(convertView, R.id.siv_item_only_avatar);
        ImageView ivIdentity = ViewHolder.get(convertView, R.id.iv_identity);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        ParticipantMemberBean memberBean = tnpGroupMembers.get(position);
        if (memberBean != null) {
            tvName.setText(memberBean.getNickname());
            // 权限信息
            if(ivIdentity != null){
                setPerssionIcon(ivIdentity, memberBean.getPermissionType());
            }
            // A "-1" card id or avatar marks an entry with no member behind it, and it gets the
            // add drawable instead of a loaded avatar.
            if(!TextUtils.equals("-1",memberBean.getCardId()) && !TextUtils.equals("-1",memberBean.getAvatar())){
                mFeedRouter.showAvatar(memberBean.getCardId(), null, memberBean.getAvatar(), icon, null, null);
            }else {
                icon.changeShapeType(1);
                icon.setImageResource(R.drawable.contact_right_icon_add);
            }

        }
        return convertView;
    }

    /**
     * 设置用户身份标示
     */
    private void setPerssionIcon(ImageView imageView, String perssionType){
        // Each badge is looked up in ToonConfigs by key, with the bundled drawable as fallback.
        // Because rows are recycled, the hiding branch is needed to clear a badge left from an
        // earlier moderator or manager, for example a "3" or a null type.
        if ("1".equals(perssionType)){
            // 版主
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(ToonConfigs.getInstance().getDrawable("m208", R.drawable.forum_moderator));
        } else if ("2".equals(perssionType)){
            // 管理员
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(ToonConfigs.getInstance().getDrawable("m209", R.drawable.forum_manager));
        }else {
            // 普通用户 不显示
            imageView.setVisibility(View.GONE);
        }
    }

    // 刷新界面
    public void refreshData(List<ParticipantMemberBean> tnpGroupMember) {
        // A null list is ignored, so the current members stay on screen.
        if (null != tnpGroupMember) {
            this.tnpGroupMembers = tnpGroupMember;
            notifyDataSetChanged();
        }
    }

    public void clear(){
        if(tnpGroupMembers!=null){
            tnpGroupMembers.clear();
            tnpGroupMembers = null;
        }
        mContext = null;
    }
}
