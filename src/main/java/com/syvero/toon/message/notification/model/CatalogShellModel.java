package com.syvero.toon.message.notification.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.message.notification.activity.CatalogShellActivity;
import com.syvero.toon.message.notification.contract.CatalogShellContract;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.body.NoticeCustomBean;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知分类页数据：一个通知会话中的通知消息，可按名片和处理状态筛选
 */
public class CatalogShellModel implements CatalogShellContract.Model {

    private static final int PAGE_SIZE = 20;

    /**
     * The page of notices older than {@code currentSeqId} (the newest page for 0), oldest
     * first. A feed id keeps the notices sent to that feed; a handle status keeps the notices in
     * that status.
     */
    @Override
    public List<CTNMessage> getNoticeListBySessionId(String sessionId, String feedId, long currentSeqId, String handleStatus) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        long seqId = currentSeqId;
        List<CTNMessage> result = new ArrayList<>();
        // reads page after page until one page of matching notices is found or the start is hit
        while (result.isEmpty()) {
            List<CTNMessage> page = ChatDBManager.getMessages(sessionId, seqId, PAGE_SIZE);
            if (page == null || page.isEmpty()) {
                break;
            }
            for (CTNMessage message : page) {
                if ((TextUtils.isEmpty(feedId) || TextUtils.equals(feedId, message.getTo()))
                        && (TextUtils.isEmpty(handleStatus) || TextUtils.equals(handleStatus, getHandleStatus(message)))) {
                    result.add(message);
                }
            }
            seqId = page.get(0).getSeqId();
            if (page.size() < PAGE_SIZE || seqId <= 1) {
                break;
            }
        }
        return result;
    }

    @Override
    public void deleteNoticeMessageById(String sessionId, String id) {
        ChatDBManager.deleteMessage(sessionId, id, false);
    }

    /**
     * Clears every notice of the session and its last message.
     */
    @Override
    public void clearTotalMsg(String sessionId) {
        ChatDBManager.clearMessages(sessionId);
        ChatDBManager.updateSessionContent(sessionId, "");
    }

    /**
     * 打开通知分类页
     */
    @Override
    public void openNoticeMsgDetail(Activity activity, String sessionId, String myFeedId, String title) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CatalogShellActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void syncSessionStatus(String sessionId) {
        ChatManager.getInstance().reqSyncSessionStatus(sessionId);
    }

    /**
     * The distinct handle statuses of the session's notices, in the order first met.
     */
    @Override
    public List<String> getMsgHandleStatusList(String sessionId) {
        List<CTNMessage> messages = ChatDBManager.getMessages(sessionId, 0, Integer.MAX_VALUE);
        if (messages == null) {
            return null;
        }
        List<String> statusList = new ArrayList<>();
        for (CTNMessage message : messages) {
            String status = getHandleStatus(message);
            if (!TextUtils.isEmpty(status) && !statusList.contains(status)) {
                statusList.add(status);
            }
        }
        return statusList;
    }

    private static String getHandleStatus(CTNMessage message) {
        MessageBody body = message.getMsgBody();
        if (body instanceof NoticeBody) {
            NoticeCustomBean status = ((NoticeBody) body).getMsgStatus();
            return status != null ? status.getContent() : null;
        }
        return null;
    }
}
