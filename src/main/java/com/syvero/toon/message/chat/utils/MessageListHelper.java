/*
 * Keeps the chat screen's message list in step with its RecyclerView adapter, using ListHelper's
 * mList and its add, remove, update and notify methods. Receipts with errorCode -2 are held in
 * msgIds and applied to the next non-empty batch passed to addMessages, which then clears the map.
 * Most lookups scan mList in order by message id and act on the first match. An entry at index 0
 * with content type -30001 is removed on request, or replaced when older messages are added above
 * the top.
 */
package com.syvero.toon.message.chat.utils;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述 消息列表数据加工类
 */
public class MessageListHelper extends ListHelper<CTNMessage> {

    /**
     * 发送中或者发送失败的消息,消息从SuperVisor取回后需要检查后将这些消息的状态进行还原
     */
    private Map<String, Integer> msgIds = new HashMap<>();

    public MessageListHelper(RecyclerView recyclerView, RecyclerView.Adapter mAdapter) {
        super(recyclerView, mAdapter);
    }

    /**
     * 消息列表预处理数据
     */
    private void preHandleData(List<CTNMessage> messages) {
        // With no held receipts, the batch is left untouched.
        if (msgIds == null || msgIds.size() <= 0)
            return;

        for (CTNMessage message : messages) {
            if (msgIds.containsKey(message.getMsgId())) {
                message.setSendStatus(msgIds.get(message.getMsgId()));
            }
        }
        // The map is cleared after one batch, so each held status is applied at most once, and
        // only to messages in that batch.
        msgIds.clear();
    }

    /**
     * 添加多条消息
     */
    void addMessages(List<CTNMessage> messages) {
        if (messages != null && messages.size() > 0) {
            preHandleData(messages);
            add(messages);
        }
    }

    /**
     * 添加一条消息
     */
    void addMessage(CTNMessage message) {
        // A notice with the same business number replaces the earlier entry in place and refreshes
        // only that row. A notice with no match falls through and is appended.
        if (message.getMsgBody() instanceof NoticeBody) {//判断是否为通知
            NoticeBody newNotice = (NoticeBody) message.getMsgBody();
            int s = mList.size();
            for (int i = 0; i < s; i++) {
                CTNMessage notice = mList.get(i);
                if (notice != null && notice.getMsgBody() instanceof NoticeBody) {
                    NoticeBody oldNotice = (NoticeBody) notice.getMsgBody();
                    if (TextUtils.equals(oldNotice.getBizNo(), newNotice.getBizNo())) {
                        //替换相同业务号的通知
                        mList.set(i, message);
                        notifyAdapterItem(i);
                        return;
                    }
                }
            }
        }
        add(message);
    }

    /**
     * 消息回执处理
     */
    void addPreMsgId(String msgId, int status, int errorCode) {
        // Only errorCode -2 is recorded. A later receipt for the same id overwrites the held
        // status.
        if (msgIds != null && errorCode == -2) {
            msgIds.put(msgId, status);
        }
    }

    /**
     * 根据消息Id获取某一条消息
     */
    CTNMessage getMessageByMsgId(String msgId) {
        if (TextUtils.isEmpty(msgId))
            return null;
        for (int i = 0; i < mList.size(); i++) {
            CTNMessage chat = mList.get(i);
            if (TextUtils.equals(chat.getMsgId(), msgId)) {
                return chat;
            }
        }
        return null;
    }

    /**
     * 根据消息Id删除消息
     */
    void deleteMessage(String msgId) {
        CTNMessage chat;
        // Only the first message with this id is removed.
        for (int i = 0; i < mList.size(); i++) {
            chat = mList.get(i);
            if (TextUtils.equals(chat.getMsgId(), msgId)) {
                remove(i);
                break;
            }
        }
    }

    /**
     * 删除loading消息
     */
    void deleteLoadingMsg() {
        if (mList != null && mList.size() > 0 && mList.get(0).getContentType() == -30001) {
            remove(0);
        }
    }

    /**
     * 更新重试的消息
     * 去从此id-》bean取出 修改status
     */
    void updateMsg(String msgId, int state) {
        if (TextUtils.isEmpty(msgId))
            return;
        for (int i = 0; i < mList.size(); i++) {
            CTNMessage chat = mList.get(i);
            if (TextUtils.equals(chat.getMsgId(), msgId)) {
                chat.setSendStatus(state);
                update(i, chat);
                break;
            }
        }
    }

    /**
     * 更新loading 添加剩余消息
     */
    void addMsgAboveTop(List<CTNMessage> messages) {
        if (messages != null && messages.size() > 0) {
            // If the first entry has type -30001, it is swapped for the batch and the whole
            // adapter is refreshed. Otherwise the batch is inserted at position 0 through add.
            if (mList.size() > 0 && mList.get(0).getContentType() == -30001) {//代表之前显示了loading
                mList.remove(0);
                mList.addAll(0, messages);
                notifyAdapter();
            } else {
                add(0, messages);
            }
        }
    }

    /**
     * 修改某一条消息
     */
    void updateCertainMsg(CTNMessage message) {
        // A null id skips the search. The passed object replaces the stored one at the matching
        // index.
        if (message.getMsgId() != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.equals(mList.get(i).getMsgId(), message.getMsgId())) {
                    update(i, message);
                    break;
                }
            }
        }
    }

    /**
     * 更新操作的消息
     */
    void updateOperateMsgs(List<String> msgIds, int status) {
        if (msgIds == null || msgIds.size() == 0)
            return;
        // Each id costs one pass over mList. Ids that are empty or not in the list are ignored.
        for (String msgId : msgIds) {
            if (TextUtils.isEmpty(msgId))
                continue;
            for (int i = 0; i < mList.size(); i++) {
                CTNMessage chat = mList.get(i);
                if (TextUtils.equals(chat.getMsgId(), msgId)) {
                    chat.setStatus(status);
                    notifyAdapterItem(i);
                    break;
                }
            }
        }
    }

    /**
     * 停止语音播放调用方法
     */
    void cancelVoicePlay() {
        boolean isHasVoice = false;
        // Every voice body with status 1 is set to 3, and the adapter is refreshed once, only if
        // at least one changed.
        for (CTNMessage message : mList) {
            if (message.getContentType() == 2) {
                CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) message.getMsgBody();
                if (voiceBody != null) {
                    if (voiceBody.getStatus() == 1) {
                        isHasVoice = true;
                        voiceBody.setStatus(3);
                    }
                }
            }
        }
        if (isHasVoice) {
            notifyAdapter();
        }
    }

    /**
     * 删除空录音
     */
    void deleteEmptyVoice() {
        // Removes only the first voice message with status 2, then breaks out before the for-each
        // iterator moves on over the modified list. The adapter is refreshed even when nothing was
        // removed.
        for (CTNMessage message : mList) {
            if (message.getContentType() != 2)
                continue;
            CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) message.getMsgBody();
            if (voiceBody != null) {
                if (voiceBody.getStatus() == 2) {
                    mList.remove(message);
                    break;
                }
            }
        }
        notifyAdapter();
    }

    /**
     * 获取前面是否有通知消息
     */
    CTNMessage getNoticeMsg(String bizNo) {
        if (TextUtils.isEmpty(bizNo))
            return null;
        CTNMessage noticeMsg = null;
        for (int index = 0; index < mList.size(); index++) {
            noticeMsg = mList.get(index);
            // A null entry ends the search; null is returned when no notice matches.
            if (noticeMsg == null)
                break;
            if (noticeMsg.getContentType() == 6) {
                // Compares the notice's business number with bizNo.
                if (noticeMsg.getMsgBody() instanceof NoticeBody
                        && TextUtils.equals(((NoticeBody) noticeMsg.getMsgBody()).getBizNo(), bizNo)) {
                    return noticeMsg;
                }
            }
        }
        return null;
    }

    /**
     * 获取下一条未读语音消息
     */
    CTNMessage getNextVoiceBean(String msgId) {
        if (TextUtils.isEmpty(msgId))
            return null;

        // pn is the index after the given message. It stays -1 when the id is absent and equals
        // mList.size() when the message is last, and both cases return null. Example: with 5
        // messages and the match at index 2, the search starts at 3.
        int pn = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).getMsgId(), msgId)) {
                pn = i + 1;
                break;
            }
        }

        int nextPn = -1;
        if (pn > 0 && pn < mList.size())
            for (int i = pn; i < mList.size(); i++) {
                CTNMessage mBean = mList.get(i);
                // A null entry stops the search.
                if (mBean == null)
                    break;
                if (mBean.getContentType() == 2) {
                    CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) mBean.getMsgBody();
                    // Returns the first later voice message whose status is 0.
                    if (voiceBody != null && voiceBody.getStatus() == 0) {
                        nextPn = i;
                        break;
                    }
                }
            }

        if (nextPn > -1)
            return mList.get(nextPn);

        return null;
    }

}
