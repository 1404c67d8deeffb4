/*
 * Stores, reads and deletes chat messages by delegating to ChatDBManager, and keeps the full-text
 * search index in step whenever messages are deleted or cleared. Most methods locate a message's
 * session with ChatUtil.getSession from the message type, the user's own feed id and the talker id
 * normalised by MsgUtils.rebuildId, so the same talker id resolves to the same session on write
 * and on delete. The class keeps no state, so calls may come in any order. getCacheResourcesPath
 * turns stored image, video and file messages into the list of their local file paths.
 */
package com.syvero.toon.message.chat.model;

import android.text.TextUtils;

import com.syvero.toon.message.chat.contract.ChatBaseContract;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.ChatUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatBaseModel implements ChatBaseContract.Model {

    @Override
    public void deleteChatMessage(CTNMessage bean) {
        deleteMessage(bean, false);
    }

    @Override
    public void realDeleteChatMessage(CTNMessage bean) {
        deleteMessage(bean, true);
    }

    /**
     * Shared by the soft and real delete entry points, which differ only in the realDel flag
     * passed through to ChatDBManager; a null message or one with an empty msgId does nothing.
     */
    private void deleteMessage(CTNMessage bean, boolean realDel){
        if (bean != null && !TextUtils.isEmpty(bean.getMsgId())) {
            String session = ChatUtil.getSession(bean.getType(), bean.getMyFeedId(),MsgUtils.rebuildId(bean.getType(),bean.getTalker()));
            ChatDBManager.deleteMessage(session, bean.getMsgId(),realDel);
            // content type 1 is indexed for full-text search
            if (bean.getContentType() == 1)
                new FullTextSearchModel().deleteMessage(bean.getMsgId());
        }
    }

    @Override
    public void clearChatMessageByFeedId(String myFeedId) {
        // The search index is cleared first with category "1" and a null contact id, then every
        // session found for this feed is emptied one by one; a null or empty session list leaves
        // only the index cleared.
        new FullTextSearchModel().deleteMessageBySession("1", null, myFeedId);
        List<CTNSession> sessionIds = new BusinessNoticeModel().getSessionByFeedId(myFeedId);
        if(sessionIds != null && sessionIds.size() > 0){
            for(CTNSession sessionId : sessionIds){
                ChatDBManager.clearMessages(sessionId.getSessionId());
            }
        }
    }

    @Override
    public boolean clearChatMessage(String sessionId, String contactId, String myFeedId, int chatType) {
        // The index category is "2" only when chatType is 53 and "1" otherwise, and the contact id
        // is rebuilt the same way as when the message was stored.
        new FullTextSearchModel().deleteMessageBySession((chatType == 53 ? "2" : "1"), MsgUtils.rebuildId(chatType, contactId), myFeedId);
        // An empty sessionId is replaced by one derived from chatType, myFeedId and the rebuilt
        // contact id, so callers may pass either form.
        return ChatDBManager.clearMessages(TextUtils.isEmpty(sessionId) ? ChatUtil.getSession(chatType, myFeedId, MsgUtils.rebuildId(chatType, contactId)) : sessionId);
    }

    @Override
    public boolean updateAddition(CTNMessage bean) {
        if (bean == null)
            return false;
        // The addition is re-serialised from the current body so the stored value reflects edits
        // made to the body; with no body, the addition already on the bean is written unchanged.
        if (bean.getMsgBody() != null)
            bean.setAddition(bean.getMsgBody().formatAddition());

        String session = ChatUtil.getSession(bean.getType(), bean.getMyFeedId(),
                MsgUtils.rebuildId(bean.getType(), bean.getTalker()));

        return ChatDBManager.updateAddition(bean.getMsgId(), session, bean.getAddition());
    }

    @Override
    public boolean updateContent(String msgId, String sessionId, String content) {
        // Short-circuits to false without touching the database when either id is empty.
        return !(TextUtils.isEmpty(msgId) || TextUtils.isEmpty(sessionId))
                && ChatDBManager.updateContent(msgId, sessionId, content);
    }

    @Override
    public boolean updateMessageSendStatus(String sessionId, String msgId, int sendStatus) {
        // Same guard as updateContent: an empty session or message id yields false and no write.
        return !(TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(msgId))
                && ChatDBManager.updateSendStatus(msgId, sessionId, sendStatus);
    }

    @Override
    public CTNMessage getChatMsgByMsgId(String sessionId, String msgId) {
        return ChatDBManager.getMessage(sessionId, msgId);
    }

    @Override
    public void syncSessionStatus(String sessionId) {
        MessageDocker.getInstance().syncSessionStatus(sessionId);
    }

    @Override
    public List<CTNMessage> getChatMsgList(String sessionId, long startSeqId, int pageSize) {
        // An empty session id returns null rather than an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(sessionId))
            return null;
        return  ChatDBManager.getMessages(sessionId, startSeqId, pageSize);
    }

    @Override
    public List<CTNMessage> getMessagesBetween(String sessionId, long msgSeqId) {
        if (TextUtils.isEmpty(sessionId)) {
            IMLog.log_d("ChatBaseModel", "getMessagesBetween sessionId is null");
            return null;
        }
        // The upper bound is the session's highest sequence id, so the result runs from msgSeqId
        // up to the newest stored message.
        long  maxSeqAllMessage   = getMaxSeqAllMessage(sessionId);
        List<CTNMessage> messagesBetween = ChatDBManager
                .getMessagesBetween(sessionId, msgSeqId, maxSeqAllMessage);
        return messagesBetween;
    }

    @Override
    public boolean addChatMsg(CTNMessage bean) {
        if (bean == null || TextUtils.isEmpty(bean.getTalker()))
            return false;
        String talker = bean.getTalker();
        // The talker is overwritten on the caller's own bean with the rebuilt id before insertion,
        // so the object handed in is changed even if the insert fails.
        bean.setTalker(MsgUtils.rebuildId(bean.getType(),talker));
        return ChatDBManager.addMessage(bean);
    }

    @Override
    public void updateSessionRead(String sessionId) {
        ChatDBManager.setSessionReadStatus(sessionId, true);
    }


    @Override
    public List<String> getCacheResourcesPath(int... types) {
        // Null or no types gives null; any other input gives a list, possibly empty. Types other
        // than 3, 10 and 14 are skipped, and a repeated type adds its paths again.
        if (types == null || types.length == 0)
            return null;
        List<String> files = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // 3: image, 10: video, 14: file
            if (types[i] == 3){
                List<CTNMessage> message = new ArrayList<>();
                // Images are fetched twice, once with the flag true and once false, and both lists
                // are merged; videos and files below are fetched only with false.
                List<CTNMessage> mySendCache = ChatDBManager.getMessagesByType(null, types[i], true);
                List<CTNMessage> otherSendCache = ChatDBManager.getMessagesByType(null, types[i], false);
                if (mySendCache != null && !mySendCache.isEmpty()){
                    message.addAll(mySendCache);
                }
                if (otherSendCache != null && !otherSendCache.isEmpty()){
                    message.addAll(otherSendCache);
                }
                List<String> imagesPath = getImagesPath(message);
                if (imagesPath != null && !imagesPath.isEmpty()){
                    files.addAll(imagesPath);
                }
            }else if (types[i] == 10){
                List<CTNMessage> message = ChatDBManager.getMessagesByType(null, types[i], false);
                if (null != message && !message.isEmpty()){
                    List<String> videosPath = getVideosPath(message);
                    if (videosPath != null && !videosPath.isEmpty()) {
                        files.addAll(videosPath);
                    }
                }
            }else if (types[i] == 14){
                List<CTNMessage> message = ChatDBManager.getMessagesByType(null, types[i], false);
                if (null != message && !message.isEmpty()){
                    List<String> filePath = getFilesPath(message);
                    if (filePath != null && !filePath.isEmpty()) {
                        files.addAll(filePath);
                    }
                }
            }
        }
        return files;
    }

    @Override
    public long getMaxSeqAllMessage(String sessionId) {
        if (TextUtils.isEmpty(sessionId))
            return 0;
        // Returns 0 for an empty session id without querying; otherwise the fixed argument 2 is
        // passed through to ChatDBManager unchanged.
        return ChatDBManager.getMaxSeqAllMessage(sessionId, 2);
    }

    @Override
    public String getAbstractText(CTNMessage message){
        // A null message yields null instead of reaching the database.
        return message == null ? null : ChatDBManager.getAbstractText(message);
    }


    private List<String> getImagesPath(List<CTNMessage> imgsPath) {
        List<String> paths = new ArrayList<>();
        for (CTNMessage message : imgsPath) {
            if (message == null)
                continue;
            CommonBody.ImageBody imageBean;
            MessageBody messageBody = message.getMsgBody();
            // Only image bodies that have a non-empty big-image path and are not marked original
            // contribute a path; null messages and other body types are skipped.
            if (messageBody instanceof CommonBody.ImageBody
                    && !TextUtils.isEmpty((imageBean = (CommonBody.ImageBody) messageBody).getBigImagePath())
                    && !imageBean.isOriginal()) {
                paths.add(imageBean.getBigImagePath());
            }
        }
        return paths;
    }

    private List<String> getVideosPath(List<CTNMessage> videosPath) {
        List<String> paths = new ArrayList<>();
        for (CTNMessage bean : videosPath) {
            if (bean == null)
                continue;
            CommonBody.VideoBody videoBody;
            MessageBody messageBody = bean.getMsgBody();
            // A message contributes only when its body is a VideoBody with a non-empty local video
            // path.
            if (messageBody instanceof CommonBody.VideoBody
                    && !TextUtils.isEmpty((videoBody = (CommonBody.VideoBody) messageBody).getVideoLocalPath())) {
                paths.add(videoBody.getVideoLocalPath());
            }
        }
        return paths;
    }


    private List<String> getFilesPath(List<CTNMessage> filesPath) {
        List<String> paths = new ArrayList<>();
        // The null and size guard lets a null list produce an empty result; only FileBody entries
        // with a non-empty local path are kept.
        if(filesPath != null && filesPath.size()>0) {
            for (CTNMessage bean : filesPath) {
                if (bean == null)
                    continue;
                CommonBody.FileBody fileBody;
                MessageBody messageBody = bean.getMsgBody();
                if (messageBody instanceof CommonBody.FileBody
                        && !TextUtils.isEmpty((fileBody = (CommonBody.FileBody) messageBody).getLocalPath())) {
                        paths.add(fileBody.getLocalPath());
                }
            }
        }
            return paths;
    }
}
