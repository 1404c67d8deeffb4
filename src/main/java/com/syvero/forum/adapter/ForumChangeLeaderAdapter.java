/*
 * ListView adapter for picking one member to become the new leader. Each row shows an avatar, a
 * nickname with search-keyword highlighting and a role badge, an introduction, and a checkbox. The
 * single checked row is the index held in notifyTip. Ticking a checkbox stores its position
 * through setNotifyTip, then calls showChangeLeader with the list view and that position. Tapping
 * anywhere on a row forwards to its checkbox while the checkbox is clickable.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.listener.ForumChangeLeaderInterface;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.search.util.SearchResultUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class ForumChangeLeaderAdapter extends BaseAdapter {

    private Context mContext;
    private ForumFeedModuleRouter mFeedRouter;
    private List<ParticipantMemberBean> mMemberList;
    private ForumChangeLeaderInterface listener;

    private Drawable mForumModerator;
    private Drawable mForumManager;
    /**
     * Text used for highlighting nicknames; it applies at the next bind, because setSearchContent
     * does not refresh the list itself.
     */
    protected String mSearchContent;
    /**
     * Position of the checked row; -1 matches no position, so no box starts checked.
     */
    private int  notifyTip=-1;

    public ForumChangeLeaderAdapter(Context context, List<ParticipantMemberBean> list, ForumChangeLeaderInterface listener) {
        this.mContext = context;
        this.mMemberList = list;
        this.listener = listener;
        this.mFeedRouter = new ForumFeedModuleRouter();

        // Bounds are set from the minimum size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws using the drawable's own bounds.
        mForumModerator = mContext.getResources().getDrawable(R.drawable.forum_moderator);
        if (mForumModerator != null)
            mForumModerator.setBounds(0, 0, mForumModerator.getMinimumWidth(), mForumModerator.getMinimumHeight());
        mForumManager = mContext.getResources().getDrawable(R.drawable.forum_manager);
        if (mForumManager != null)
            mForumManager.setBounds(0, 0, mForumManager.getMinimumWidth(), mForumManager.getMinimumHeight());

    }

    public void setSearchContent(String searchContent) {
        this.mSearchContent = searchContent;
    }

    /**
     * Holds the passed list by reference; null is allowed and shows an empty list.
     */
    public void setData(List<ParticipantMemberBean> list) {
        this.mMemberList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMemberList != null ? mMemberList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Negative or out-of-range positions return null, and getView then binds nothing for that
        // row.
        return mMemberList != null && position >= 0 && position < mMemberList.size() ? mMemberList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_change_leader, null);
        }
        ParticipantMemberBean bean = (ParticipantMemberBean) getItem(position);
        if (bean != null) {
            final ShapeImageView siv_head_avatar = ViewHolder.get(convertView, R.id.setting_avatar);
            TextView tv_name = ViewHolder.get(convertView, R.id.setting_name);
            TextView tv_spread = ViewHolder.get(convertView, R.id.setting_service_subtitle);
            View vLine = ViewHolder.get(convertView, R.id.tv_divider);
            mFeedRouter.showAvatar(bean.getCardId(), mFeedRouter.getCardType(bean.getCardId(), null), bean.getAvatar(), siv_head_avatar);
            // The pinyin-aware highlight is tried first with the search text; if it returns false,
            // the plain nickname is set instead.
            if (!SearchResultUtil.hightLightKeyWordsWithPinyin(tv_name, bean.getNickname(), mSearchContent,
                    null, 20)) {
                tv_name.setText(bean.getNickname());
            }
            tv_spread.setText(bean.getIntroduction());

            // Permission type "1" shows the moderator badge and "2" the manager badge; any other
            // value clears the badge, which a recycled row needs.
            if (TextUtils.equals("1", bean.getPermissionType()) && mForumModerator != null) {
                tv_name.setCompoundDrawables(null, null, mForumModerator, null);
            } else if (TextUtils.equals("2", bean.getPermissionType()) && mForumManager != null) {
                tv_name.setCompoundDrawables(null, null, mForumManager, null);
            } else {
                tv_name.setCompoundDrawables(null, null, null, null);
            }
            final CheckBox changeLeaderCheck = ViewHolder.get(convertView, R.id.cb_change_groupLeader_select);
            // Reset to VISIBLE on each bind because a recycled row may have been hidden by the
            // first-row check below.
            changeLeaderCheck.setVisibility(View.VISIBLE);
            // The checked state is recomputed from notifyTip on each bind rather than kept by the
            // recycled CheckBox.
            changeLeaderCheck.setChecked(notifyTip == position);//选中状态
            changeLeaderCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//监听checkbox，单选
                    // Only a click that leaves the box checked selects the row. Unticking does
                    // nothing, so notifyTip still holds that position and the next bind checks the
                    // box again.
                    if (((CheckBox)v).isChecked()){
                      setNotifyTip(position);
                        listener.showChangeLeader((AdapterView) parent,position);
                    }

                }
            });

            if(null!=vLine){
                // Hides the divider on the last row only; with 4 members, position 3 is hidden.
                if(position == getCount()-1){
                    vLine.setVisibility(View.GONE);
                }else{
                    vLine.setVisibility(View.VISIBLE);
                }
            }

            // When the first row is a moderator (type "1"), its checkbox is hidden and made
            // unclickable, so that member cannot be picked.
            if (position==0&& TextUtils.equals("1", bean.getPermissionType())){
                changeLeaderCheck.setClickable(false);
                changeLeaderCheck.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps act only while the checkbox is clickable, so the hidden first-row
                    // moderator box is never triggered this way.
                    if(changeLeaderCheck.isClickable()){
                        changeLeaderCheck.performClick();
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Ignores a repeat of the current position; otherwise it stores the new one and rebinds every
     * row. For example, with notifyTip 2, ticking row 5 sets it to 5, and the rebind unchecks row
     * 2.
     */
    public void setNotifyTip(final int checkNum) {
        if (checkNum != notifyTip) {
                notifyTip = checkNum;
                notifyDataSetChanged();
            }
    }
}
