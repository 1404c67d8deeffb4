/*
 * Moves legacy IM data (chat messages, notice messages and recent sessions) into the TNM store
 * through DataProvider, deleting legacy rows only after a write succeeds. migrateMessage runs the
 * foreground steps in a fixed order: it migrates the first page of each single and group
 * conversation, then every notice session's messages, then builds and saves the sessions, then
 * calls setImportantSession. migrateBackGroundMessage later drains the remaining single and group
 * rows on a thread pool in pages of 50. Conversion helpers return null for missing or deleted
 * records. The message list passed to migrateChatMsg serves as a reusable buffer and is cleared
 * before each return.
 */
package com.solvotec.im.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.db.dao.entity.RecentNotice;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.dao.RecentConversationDBMgr;
import com.syvero.toon.message.chat.model.MsgPolymerizationModel;
import com.syvero.toon.message.notification.dao.ChatNoticeMsgDBMgr;
import com.syvero.toon.message.notification.dao.RecentNoticeDBMgr;
import com.solvotec.im.process.MessageDigestBean;
import com.solvotec.im.process.chat.ChatMessageBean;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MsgConstants;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.chat.DataProvider;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.BeanTransformUtil;
import com.solvotec.tnim.util.ChatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库迁移工具，主要用于会话、普通会话消息、notice消息迁移到TNM
 */

public class DBMigrateUtils {
    /**
     * Log tag shared by all the IMLog calls below.
     */
    private static final String TAG = DBMigrateUtils.class.getSimpleName();

    /**
     * 根据chatType获取tableName
     *
     * @param chatType
     * @return
     */
    private static String getTableNameByChatType(int chatType) {
        // Any unlisted type (for example CHAT_DEFINED_MSG or TYPE_MSG_GROUP_OPERATE) falls through
        // and returns null, and that null is passed on as the table name.
        String tableStr = null;
        switch (chatType) {
            case MsgConstants.CHAT_SINGLE_MSG:
                tableStr = "chat_single_message";
                break;

            // Group chat, group notification and CHAT_MSG (-1) all share one legacy table.
            case MsgConstants.CHAT_GROUP_MSG:
            case MsgConstants.GROUP_NOTIFICATION_MSG:
            case MsgConstants.CHAT_MSG:
                tableStr = "chat_group_message";
                break;
            case MsgConstants.PERSONAL_NOTIFICATION_MSG:
                tableStr = "chat_rebot_message";
                break;
        }
        return tableStr;
    }

    /**
     * 解析数据为TNM  session
     *
     * @param notice
     * @return
     */
    private static CTNSession buildSessionBeanWithRecentNotice(RecentNotice notice) {
        // A null return tells migrateSession to skip this entry.
        if (notice == null) {
            return null;
        }
        // session_status 位标记：1 置顶，4 已删除
        int flag = notice.getSession_status();
        // Bit 4 wins over the other bits: a status of 5 (pinned plus deleted) is still skipped.
        if ((flag & 4) == 4) {
            IMLog.log_i(TAG, "session is delete,detail=" + notice.getSessionId());
            return null;
        }
        // Parsed before lastMsg is set, so if the JSON cannot be parsed the raw digest string set
        // below stays as lastMsg.
        MessageDigestBean digest = buildDigestBean(notice.getDigest());
        CTNSession ctnSession = new CTNSession();
        ctnSession.setSessionId(notice.getSessionId());
        ctnSession.setTitle(notice.getNoticeName());
        ctnSession.setUnreadCount(notice.getUnReadCount());
        ctnSession.setAvatarId(notice.getAvatarId());
        // Every notice session is typed as a personal notification, whatever the notice row holds.
        ctnSession.setType(MsgConstants.PERSONAL_NOTIFICATION_MSG);
        ctnSession.setLastMsg(notice.getDigest());
        // An empty legacy msgId is replaced with a fresh id, so every migrated notice session has
        // a last message id.
        ctnSession.setLastMsgId(TextUtils.isEmpty(notice.getMsgId()) ? MsgUtils.generateId() : notice.getMsgId());
        // Bit 1 marks the session as pinned; a status of 1 or 3 sets top.
        ctnSession.setTop((flag & 1) == 1);
        ctnSession.setLastTime(notice.getNoticeTime());
        ctnSession.setSortTime(notice.getOperate_time());
        if (digest != null) {
            ctnSession.setLastMsg(digest.getMsgDigest());
            ctnSession.setDraft(digest.getDraftDigest());
        }
        return ctnSession;
    }

    /**
     * 解析数据为TNM  session
     *
     * @param conversation
     * @return
     */
    private static CTNSession buildSessionBeanWithRecentConversation(RecentConversation conversation) {
        // A null return tells migrateSession to skip this entry.
        if (conversation == null) {
            return null;
        }

        // session_status 位标记：1 置顶，2 黑名单，4 已删除；发送状态 4 表示已删除
        int flag = conversation.getSession_status();
        int sendStatus = conversation.getStatus();
        // A conversation is dropped if either the session flag has bit 4 set or the send status
        // equals 4.
        if ((flag & 4) == 4 || sendStatus == 4) {
            IMLog.log_i(TAG, "conversation is delete,detail=" + ChatUtil.getSession(conversation.getChatType().intValue(), conversation.getFeedId(), conversation.getChatId()));
            return null;
        }

        MessageDigestBean digest = buildDigestBean(conversation.getDigest());
        CTNSession ctnSession = new CTNSession();
        ctnSession.setTitle(conversation.getConversationName());
        ctnSession.setUnreadCount(conversation.getUnReadCount());
        ctnSession.setAvatarId(conversation.getAvatarId());
        ctnSession.setType(conversation.getChatType());
        //消息发送状态，0发送成功，1发送中  2发送失败
        ctnSession.setLastMsgSendStatus(sendStatus > 0 ? sendStatus % 3 + 1 : 2);
        ctnSession.setLastMsgId(conversation.getMsgId());
        ctnSession.setLastTime(conversation.getConversationTime());
        ctnSession.setSortTime(conversation.getOperate_time());
        // noDisturb is true only when interrupt equals 0; any other value leaves notifications on.
        ctnSession.setNoDisturb(conversation.getInterrupt() == 0);
        ctnSession.setTop((flag & 1) == 1);
        ctnSession.setBlack((flag & 2) == 2);
        // getChatType returns an Integer (intValue is called above), so it is unboxed for this
        // comparison.
        if (conversation.getChatType() == MsgConstants.CHAT_SINGLE_MSG) {
            //真实的type为 SINGLE时，talker 是type ，myfeedid是 feedid
            ctnSession.setMyFeedId(conversation.getFeedId());
        }

        if (digest != null) {
            ctnSession.setLastMsg(digest.getMsgDigest());
            ctnSession.setDraft(digest.getDraftDigest());
        }

        // The session id is derived from type, feedId and chatId using the same ChatUtil call as
        // the deletion log above, while the raw chatId becomes the topic.
        ctnSession.setSessionId(ChatUtil.getSession(conversation.getChatType(), conversation.getFeedId(), conversation.getChatId()));
        ctnSession.setTopic(conversation.getChatId());
        return ctnSession;
    }

    /**
     * 解析数据为TNM  chatMessages
     *
     * @param message
     * @return
     */
    private static CTNMessage buildChatMessageWithChatMessageBean(ChatMessageBean message) {
        if (message == null) {
            return null;
        }

        CTNMessage ctnMessage = new CTNMessage();
        // Messages whose operate status is delete become null; the CTNMessage built above is
        // discarded.
        if (message.getOperateStatus() == MsgConstants.ChatOperateMessage.OPERATE_DELETE) {
            IMLog.log_i(TAG, "message is delete,detail=" + message.getMsgId());
            return null;
        }
        ctnMessage.setMsgId(message.getMsgId());
        ctnMessage.setType(message.getChatType());
        ctnMessage.setContentType(message.getMsgType());
        ctnMessage.setCatalogId(message.getCatalogId());
        ctnMessage.setSenderName(message.getSenderName());
        ctnMessage.setAtType(message.getAtType());
        ctnMessage.setAtFeeds(message.getAtFeeds());
        //发送状态，不同0发送成功，1发送中  2发送失败
        ctnMessage.setSendStatus(message.getSendStatus() % 3 + 1);
        ctnMessage.setPriority(message.getPriority());
        ctnMessage.setSeqId(message.getSeqId());
        ctnMessage.setPushInfo(message.getPushInfo());
        ctnMessage.setTimestamp(message.getTimestamp());
        ctnMessage.setIsMyself(message.getIsMySend());


        // For group and group-operate messages the legacy client ids are swapped, from is myFeedId
        // for own messages and feedId otherwise, and to is always the group talker.
        switch (message.getChatType()) {
            case MsgConstants.TYPE_MSG_GROUP_OPERATE:
            case MsgConstants.CHAT_GROUP_MSG:
                ctnMessage.setToClientId(message.getFromUserId());
                ctnMessage.setFromClientId(message.getToUserId());
                ctnMessage.setFrom(message.getIsMySend() > 0 ? message.getMyFeedId() : message.getFeedId());
                ctnMessage.setTo(message.getTalker());
                break;
            case MsgConstants.PERSONAL_NOTIFICATION_MSG:
            // Direction decides both ends: with isMySend 1, myFeedId A and talker B, the message
            // goes from A to B; with isMySend 0, it goes from B to A.
            default:
                ctnMessage.setToClientId(message.getToUserId());
                ctnMessage.setFromClientId(message.getFromUserId());
                ctnMessage.setFrom(message.getIsMySend() > 0 ? message.getMyFeedId() : message.getTalker());
                ctnMessage.setTo(message.getIsMySend() > 0 ? message.getTalker() : message.getMyFeedId());
                break;
        }
        // Legacy content may be a JSON wrapper: {"content":"hi"} is stored as "hi". Plain text
        // that fails to parse, or JSON without a non-empty content field, is kept unchanged.
        String content = message.getContent();
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String chatContent = jsonObject.optString("content");
                if (!TextUtils.isEmpty(chatContent)) {
                    content = chatContent;
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "build chat message migrate failed,content :" + content);
            }
        }
        ctnMessage.setContent(content);
        // Runs after all fields, including the unwrapped content, have been set on ctnMessage.
        BeanTransformUtil.buildAddition(ctnMessage, message);

        return ctnMessage;
    }

    /**
     * 解析数据为TNM  chatMessages
     *
     * @param message
     * @return
     */
    private static CTNMessage buildChatMessageWithNoticeMessageBean(NoticeMessageBean message) {
        if (message == null) {
            return null;
        }
        CTNMessage ctnMessage = new CTNMessage();
        ctnMessage.setMsgId(message.getMsgId());
        // Notice messages are always stored as personal notifications with priority 1, and the
        // timestamp comes from getKaiTime.
        ctnMessage.setType(MsgConstants.PERSONAL_NOTIFICATION_MSG);
        ctnMessage.setContentType(message.getContentType());
        ctnMessage.setCatalogId(message.getCatalogId());
        ctnMessage.setPriority(1);
        ctnMessage.setSeqId(message.getSeqId());
        ctnMessage.setFromClientId(message.getFromUserId());
        ctnMessage.setPushInfo(message.getPushInfo());
        ctnMessage.setTimestamp(message.getKaiTime());
        ctnMessage.setExpireTime(message.getExpireTime());
        ctnMessage.setFrom(message.getFrom());
        ctnMessage.setTo(message.getTo());
        ctnMessage.setContent(message.getContent());

        return ctnMessage;
    }

    /**
     * 序列化digest
     *
     * @param digest
     * @return
     */
    private static MessageDigestBean buildDigestBean(String digest) {
        // A malformed digest throws inside Gson; that exception is caught, and null is returned so
        // callers keep their raw fallback.
        try {
            Gson gson = new Gson();
            return gson.fromJson(digest, new TypeToken<MessageDigestBean>() {
            }.getType());
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "buildDigestBean is failed ,digest :" + digest);
            return null;
        }
    }

    /**
     * 将会话迁移到TNM
     *
     * @param notices       -- 通知迁移到TNM时的 value
     * @param conversations -普通消息、res迁移到TNM时的 value
     */
    private static void migrateSession(List<RecentNotice> notices, List<RecentConversation> conversations) {
        // Notice sessions are built first, then conversation sessions, into one list saved in a
        // single call; entries that convert to null are left out.
        IMLog.log_i(TAG, "start migrate session message ……");
        List<CTNSession> sessionListBeans = new ArrayList<>();
        //需要迁移的session
        if (notices != null && notices.size() > 0) {
            int size = notices.size();
            RecentNotice notice;
            for (int i = 0; i < size; i++) {
                notice = notices.get(i);
                CTNSession ctnSession = buildSessionBeanWithRecentNotice(notice);
                if (ctnSession != null) {
                    sessionListBeans.add(ctnSession);
                }
            }

            // Logs the input count, including sessions skipped as deleted, not the number actually
            // migrated.
            IMLog.log_i(TAG, "migrate session notice size:" + notices.size());
        }

        if (conversations != null && conversations.size() > 0) {
            int size = conversations.size();
            RecentConversation conversation;
            for (int i = 0; i < size; i++) {
                conversation = conversations.get(i);
                CTNSession ctnSession = buildSessionBeanWithRecentConversation(conversation);
                if (ctnSession != null) {
                    sessionListBeans.add(ctnSession);
                }
            }
            IMLog.log_i(TAG, "migrate session conversation size:" + conversations.size());
        }

        // Both legacy session tables are cleared only if at least one session was built and the
        // save succeeded. Rows skipped as deleted are cleared along with them; if every row was
        // skipped, nothing is cleared.
        if (sessionListBeans.size() > 0) {
            //add session
            boolean success = DataProvider.addSessionList(sessionListBeans);
            if (success) {
                RecentNoticeDBMgr.getInstance().clearNoticeSession();
                RecentConversationDBMgr.getInstance().clearConversationSession();
            }
        }

        IMLog.log_i(TAG, "end migrate session message ……");
    }

    /**
     * start migrate message to db
     */
    public static void migrateMessage() {
        // Sessions are migrated last, after their messages, and they reuse the same conversations
        // list, so changes made to it during the message loop carry into the migrated sessions.
        IMLog.log_i(TAG, "start migrate message ……");
        List<RecentConversation> conversations = RecentConversationDBMgr.getInstance().getAllConversations();
        List<CTNMessage> messages = new ArrayList<>();
        List<String> msgIds = new ArrayList<>();

        if (conversations != null && conversations.size() > 0) {
            IMLog.log_i(TAG, "start migrate chat message ……" + conversations.size());
            int size = conversations.size();
            // Only the first page of up to 100 messages per conversation, starting at seq 0, is
            // moved here; the remaining rows are left for migrateBackGroundMessage.
            int pageNO = 100;

            RecentConversation conversation;
            for (int i = 0; i < size; i++) {
                conversation = conversations.get(i);
                if (conversation == null) {
                    continue;
                }

                if (conversation.getChatType() == MsgConstants.CHAT_SINGLE_MSG) {
                    // Single chats need both ends; a conversation missing either id is skipped and
                    // its messages stay in the legacy table.
                    if (TextUtils.isEmpty(conversation.getChatId()) || TextUtils.isEmpty(conversation.getFeedId())) {
                        IMLog.log_i(TAG, "single conversation is invalid，from or to is null");
                        continue;
                    }

                    //单聊
                    migrateChatMsg(messages, MsgConstants.CHAT_SINGLE_MSG, pageNO, conversation.getChatId(), conversation.getFeedId(), 0);
                } else if (conversation.getChatType() == MsgConstants.CHAT_GROUP_MSG) {

                    if (TextUtils.isEmpty(conversation.getChatId())) {
                        IMLog.log_i(TAG, "group conversation is invalid，from or to is null");
                        continue;
                    }

                    //群聊
                    migrateChatMsg(messages, MsgConstants.CHAT_GROUP_MSG, pageNO, conversation.getChatId(), null, 0);
                } else if (conversation.getChatType() == MsgConstants.PERSONAL_NOTIFICATION_MSG) {
                    // Robot conversations migrate no messages here, but the in-memory unread count
                    // is zeroed, and migrateSession later stores that zero.
                    conversation.setUnReadCount(0);
                    if (TextUtils.isEmpty(conversation.getChatId())) {
                        IMLog.log_i(TAG, "rebot conversation is invalid，from or to is null");
                    }
                }
            }

            IMLog.log_i(TAG, "end migrate chat message ……");
        }
        // Both buffers are reset before the notice phase; migrateChatMsg has already cleared
        // messages on every path.
        messages.clear();
        msgIds.clear();

        List<RecentNotice> notices = RecentNoticeDBMgr.getInstance().getRNoticeList(null);
        if (notices != null && notices.size() > 0) {
            IMLog.log_i(TAG, "start migrate notice message ……" + notices.size());
            int size = notices.size();
            RecentNotice notice;
            for (int i = 0; i < size; i++) {
                notice = notices.get(i);
                if (notice == null) {
                    continue;
                }

                if (TextUtils.isEmpty(notice.getSessionId())) {
                    IMLog.log_i(TAG, "notice is invalid,sessionId is null");
                    continue;
                }

                List<NoticeMessageBean> noticeMessages = ChatNoticeMsgDBMgr.getInstance().getNoticeMessagesBySessionId(notice.getSessionId(), null, -1L, null);
                if (noticeMessages == null || noticeMessages.size() == 0) {
                    IMLog.log_i(TAG, "notice message size is empty!");
                    continue;
                }

                int subSize = noticeMessages.size();
                NoticeMessageBean subMessage;
                for (int j = 0; j < subSize; j++) {
                    subMessage = noticeMessages.get(j);
                    // Each notice session is saved as its own batch, so a failed save affects only
                    // that session's messages.
                    messages.add(buildChatMessageWithNoticeMessageBean(subMessage));
                    msgIds.add(subMessage.getMsgId());
                }
                if (messages.size() > 0) {
                    //save chat messages
                    IMLog.log_i(TAG, "start save notice messages:" + messages.size());
                    boolean success = DataProvider.addMessageList(messages);
                    IMLog.log_i(TAG, success + " delete migrate notice messages ……");
                    // Legacy notice rows are deleted only after a successful save; on failure they
                    // stay in the legacy table while the buffers are still cleared for the next
                    // session.
                    if (success) {
                        ChatNoticeMsgDBMgr.getInstance().deleteMessageByIds(msgIds);
                    }
                }
                messages.clear();
                msgIds.clear();
            }
            IMLog.log_i(TAG, "end migrate notice message ……");
        }
        messages.clear();
        msgIds.clear();

        // Runs after both message phases and gets the same notices and conversations lists that
        // were read above.
        migrateSession(notices, conversations);

        // 消息预处理
        MsgPolymerizationModel polymerizationModel = new MsgPolymerizationModel();
        // Called only after sessions and messages have been written to TNM.
        polymerizationModel.setImportantSession();

        IMLog.log_i(TAG, "end migrate message ……");
    }

    /**
     * 迁移普通消息
     *
     * @param messages
     * @param chatType
     * @param pageNo
     * @param talker
     * @param feedId
     * @param beginSeq
     */
    private static void migrateChatMsg(List<CTNMessage> messages, int chatType, int pageNo, String talker, String feedId, long beginSeq) {

        // The caller's messages list is a shared buffer; ids are collected locally so the legacy
        // delete matches exactly this batch.
        List<String> msgIds = new ArrayList<>();
        List<ChatMessageBean> chatMessages = null;
        // With a talker, the id is rebuilt from chatType and talker before querying; the
        // background path passes a null talker, which is forwarded unchanged.
        if (!TextUtils.isEmpty(talker)) {
            chatMessages = ChatMsgDBMgr.getmInstance().getChatMsgList(
                    MsgUtils.rebuildId(chatType, talker), feedId, beginSeq, getTableNameByChatType(chatType), pageNo, chatType);
        } else {
            chatMessages = ChatMsgDBMgr.getmInstance().getChatMsgList(
                    talker, feedId, beginSeq, getTableNameByChatType(chatType), pageNo, chatType);
        }
        // Clears the shared buffer on this path as well, so callers always get an empty list back.
        if (chatMessages == null || chatMessages.size() == 0) {
            IMLog.log_i(TAG, "chat messages is empty!");
            messages.clear();
            msgIds.clear();
            return;
        }
        int subSize = chatMessages.size();
        ChatMessageBean subMessage = null;
        for (int j = 0; j < subSize; j++) {
            subMessage = chatMessages.get(j);
            messages.add(buildChatMessageWithChatMessageBean(subMessage));
            msgIds.add(subMessage.getMsgId());
        }
        // The legacy delete depends on the whole batch being saved; if the save fails, every row
        // stays in the legacy table.
        if (messages.size() > 0) {
            //save chat messages
            boolean success = DataProvider.addMessageList(messages);
            IMLog.log_i(TAG, success + " delete migrate chat msg messages ……" + messages.size());
            if (success) {
                ChatMsgDBMgr.getmInstance().deleteChatMessageByIds(msgIds, getTableNameByChatType(chatType));
            }
        }
        messages.clear();
        msgIds.clear();
    }

    /**
     * 后台迁移离线消息
     */
    public static void migrateBackGroundMessage() {
        // Returns right away; the migration runs on a ThreadPool thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                IMLog.log_i(TAG, "start migrate back ground message ……");
                List<CTNMessage> messages = new ArrayList<>();
                long count;
                // Passes are based on the initial row count: 120 rows gives three passes (120, 70,
                // 20). Each pass re-reads from seq 0, because rows saved by an earlier pass have
                // been deleted.
                count = ChatMsgDBMgr.getmInstance().getMsgCount(getTableNameByChatType(MsgConstants.CHAT_SINGLE_MSG));
                int sequence = 50;
                while (count > 0) {
                    IMLog.log_i(TAG, "back ground migrate single chat msg message size:" + count);
                    migrateChatMsg(messages, MsgConstants.CHAT_SINGLE_MSG, sequence, null, null, 0);
                    count -= sequence;
                }

                count = ChatMsgDBMgr.getmInstance().getMsgCount(getTableNameByChatType(MsgConstants.CHAT_GROUP_MSG));
                // Same loop for the group table; if a save fails, the same rows are read again on
                // the next pass, and the loop still stops after its counted passes.
                while (count > 0) {
                    IMLog.log_i(TAG, "back ground migrate group chat msg message size:" + count);
                    migrateChatMsg(messages, MsgConstants.CHAT_GROUP_MSG, sequence, null, null, 0);
                    count -= sequence;
                }

                IMLog.log_i(TAG, "end migrate back ground message ……");
            }

        });
    }
}
