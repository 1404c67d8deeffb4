/*
 * Shows one forum's members in a list, each row with an avatar, a nickname that can carry search
 * highlighting, an introduction, a role badge after the name and a divider. The two badge
 * drawables are loaded once in the constructor and given bounds so that setCompoundDrawables can
 * draw them. setSearchContent only stores the query; the next getView, for example after setData,
 * applies it.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.search.util.SearchResultUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

/**
 * 单个圈子的成员列表适配器
 */
public class ForumMembersListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ParticipantMemberBean> mMemberList;
    private ForumFeedModuleRouter mFeedRouter;
    /**
     * Query text used to highlight matches in each nickname; changing it does not redraw the list
     * by itself.
     */
    protected String mSearchContent;

    private Drawable mForumModerator;
    private Drawable mForumManager;

    public ForumMembersListAdapter(Context context, List<ParticipantMemberBean> list) {
        this.mContext = context;
        mMemberList = list;
        mFeedRouter = new ForumFeedModuleRouter();

        // setCompoundDrawables draws with a drawable's own bounds, so each badge gets bounds of
        // its minimum width and height here, or it would draw at zero size.
        mForumModerator = ToonConfigs.getInstance().getDrawable("m208", R.drawable.forum_moderator);
        if (mForumModerator != null) {
            mForumModerator.setBounds(0, 0, mForumModerator.getMinimumWidth(), mForumModerator.getMinimumHeight());
        }

        mForumManager = ToonConfigs.getInstance().getDrawable("m209", R.drawable.forum_manager);
        if (mForumManager != null) {
            mForumManager.setBounds(0, 0, mForumManager.getMinimumWidth(), mForumManager.getMinimumHeight());
        }
    }

    public void setSearchContent(String searchContent){
        this.mSearchContent = searchContent;
    }

    public void setData(List<ParticipantMemberBean> list){
        mMemberList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMemberList != null?mMemberList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a position outside 0 to size-1, and getView then leaves
        // the row unbound.
        return mMemberList != null && position >=0 && position < mMemberList.size()?mMemberList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_members_view,null);
        }

        ParticipantMemberBean itemBean = (ParticipantMemberBean) getItem(position);
        if(itemBean != null){
            ShapeImageView siv_head_avatar = ViewHolder.get(convertView, R.id.siv_head_avatar);
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            TextView tv_spread = ViewHolder.get(convertView, R.id.tv_spread);
            View vLine = ViewHolder.get(convertView, R.id.v_item_feed_forum_divider_short);
            // The card type passed to the avatar loader is derived from the same card id.
            mFeedRouter.showAvatar(itemBean.getCardId(), mFeedRouter.getCardType(itemBean.getCardId(), null), itemBean.getAvatar(), siv_head_avatar);
            //处理搜索结果
            if(!SearchResultUtil.hightLightKeyWordsWithPinyin(tv_name, itemBean.getNickname(), mSearchContent, null, 20)) {
                tv_name.setText(itemBean.getNickname());
            }
            tv_spread.setText(itemBean.getIntroduction());
            // Every branch assigns the end drawable, so a recycled row never keeps the badge of a
            // previous member. A "1" type gets the moderator badge and "2" gets the manager badge,
            // but only when that drawable loaded.
            if(TextUtils.equals("1", itemBean.getPermissionType()) && mForumModerator != null){
                tv_name.setCompoundDrawables(null, null, mForumModerator, null);
            }else if(TextUtils.equals("2", itemBean.getPermissionType()) && mForumManager != null){
                tv_name.setCompoundDrawables(null, null, mForumManager, null);
            }else{
                tv_name.setCompoundDrawables(null, null, null,null);
            }

            if (vLine != null){
                // The divider is hidden on the last row only: with five members, position 4 has
                // none.
                if (position == getCount() -1){
                    vLine.setVisibility(View.GONE);
                }else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }
}
