/*
 * Tells DiffUtil how two session lists differ. Sessions match by session id, and a matched session
 * counts as unchanged only when every field the row shows is equal. A null list is treated as
 * empty.
 */
package com.syvero.toon.message.notification.presenter;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.solvotec.tnim.session.CTNSession;

import java.util.List;

public class RefreshSessionDiffCallBack extends DiffUtil.Callback {

    private List<CTNSession> mOldDatas, mNewDatas;

    public RefreshSessionDiffCallBack(List<CTNSession> mOldDatas, List<CTNSession> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Matching by session id means a session found at a new position is reported as a move,
        // plus a change if its fields differ, rather than as a removal and an insertion.
        return TextUtils.equals(mOldDatas.get(oldItemPosition).getSessionId(), mNewDatas.get(newItemPosition).getSessionId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CTNSession oldItem = mOldDatas.get(oldItemPosition);
        CTNSession newItem = mNewDatas.get(newItemPosition);
        // Any differing field, including unread count, draft, or the top, at-me and do-not-disturb
        // flags, makes DiffUtil mark the row as changed so it is bound again.
        return oldItem.getUnreadCount() == newItem.getUnreadCount()//小红点数量
                && TextUtils.equals(oldItem.getLastMsg(),newItem.getLastMsg())//最后一条消息
                && TextUtils.equals(oldItem.getAvatarId(),newItem.getAvatarId())//头像或iconUrl
                && oldItem.getSortTime() == newItem.getSortTime()//更新时间
                && TextUtils.equals(oldItem.getDraft(),newItem.getDraft())//草稿
                && TextUtils.equals(oldItem.getTitle(),newItem.getTitle())//会话名称
                && TextUtils.equals(oldItem.getLastMsgId(),newItem.getLastMsgId())//最后一条消息ID
                && oldItem.getLastTime() == newItem.getLastTime()//最后一条消息时间
                && oldItem.getLastMsgSendStatus() == newItem.getLastMsgSendStatus()//最后一条消息的发送状态
                && oldItem.isTop() == newItem.isTop()//是否置顶
                && oldItem.isAtMe() == newItem.isAtMe()//是否有人@我
                && oldItem.isNoDisturb() == newItem.isNoDisturb();//是否消息免打扰
    }
}
