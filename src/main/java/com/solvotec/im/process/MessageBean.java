/*
 * Holds one message: its ids and sequence numbers, routing between feeds and users, send and read
 * state, the raw content JSON and the beans parsed from it. Every member is a plain getter or
 * setter with no checks, so any value, null included, is stored as given. Nothing keeps the parsed
 * beans in step with content. Being Serializable through BaseMessageBean, it can be written out
 * whole only when the beans it holds are serializable too; for operateContentBean that depends on
 * the runtime type put in it.
 */
package com.solvotec.im.process;

import com.solvotec.im.process.chat.MessageBodyContentBean;
import com.solvotec.im.process.notice.MessageNoticeContentBean;
import com.solvotec.im.process.notify.MessageNotifyContentBean;

/**
 * 消息基本对象：会话路由、状态与解析后的内容
 */
public class MessageBean extends BaseMessageBean {

    /**
     * Primitive numbers start at 0 until set, so a 0 cannot be told apart from a value never
     * filled in.
     */
    private long index; //本地库中的行号

    private String msgId; //消息ID

    private long seqId; //序列号

    private long oldSeqId; //原序列号

    private int priority; //优先级

    private int chatType; //会话类型

    private String talker; //对方ID

    private String feedId; //发送者ID

    private String myFeedId; //我的名片ID

    private String content; //消息内容json

    /**
     * Null means not set; MsgUtils then decides from pushInfo.
     */
    private Boolean push; //是否推送

    private String pushInfo; //推送信息

    private String fromUserId; //发送方用户ID

    private String toUserId; //接收方用户ID

    private long timestamp; //时间戳

    /**
     * Kept as an int, not a boolean, like isMySend; nothing here limits it to 0 and 1.
     */
    private int isSendToApp; //是否发给应用

    private int sendStatus; //发送状态

    private String connectId;

    private int isMySend; //是否我发送的

    private long readSeqId; //已读序列号

    private long sessionVersion; //会话版本

    /**
     * With accessors named isCount and setCount, accessor-based tools see a property named count,
     * while field-based serializers use the name isCount; the same holds for isBelongToApp.
     */
    private boolean isCount; //是否计入未读

    private boolean isBelongToApp; //是否属于应用

    private String reqId;

    /**
     * Protected, so subclasses can set it directly without setContentBean; its accessors drop the
     * m prefix.
     */
    protected MessageContentBean mContentBean; //消息外层内容

    private MessageBodyContentBean bodyContentBean; //聊天消息体

    /**
     * Typed Object, so any value is accepted and readers must check or cast it.
     */
    private Object operateContentBean; //操作消息体

    private MessageNoticeContentBean noticeContentBean; //通知消息体

    private MessageNotifyContentBean notifyContentBean; //提醒消息体

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getOldSeqId() {
        return oldSeqId;
    }

    public void setOldSeqId(long oldSeqId) {
        this.oldSeqId = oldSeqId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getTalker() {
        return talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the boxed value; unboxing it to boolean while it is still null throws a
     * NullPointerException.
     */
    public Boolean getPush() {
        return push;
    }

    public void setPush(Boolean push) {
        this.push = push;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsSendToApp() {
        return isSendToApp;
    }

    public void setIsSendToApp(int isSendToApp) {
        this.isSendToApp = isSendToApp;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getConnectId() {
        return connectId;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public int getIsMySend() {
        return isMySend;
    }

    public void setIsMySend(int isMySend) {
        this.isMySend = isMySend;
    }

    public long getReadSeqId() {
        return readSeqId;
    }

    public void setReadSeqId(long readSeqId) {
        this.readSeqId = readSeqId;
    }

    public long getSessionVersion() {
        return sessionVersion;
    }

    public void setSessionVersion(long sessionVersion) {
        this.sessionVersion = sessionVersion;
    }

    public boolean isCount() {
        return isCount;
    }

    public void setCount(boolean count) {
        isCount = count;
    }

    public boolean isBelongToApp() {
        return isBelongToApp;
    }

    public void setBelongToApp(boolean belongToApp) {
        isBelongToApp = belongToApp;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public MessageContentBean getContentBean() {
        return mContentBean;
    }

    public void setContentBean(MessageContentBean contentBean) {
        this.mContentBean = contentBean;
    }

    public MessageBodyContentBean getBodyContentBean() {
        return bodyContentBean;
    }

    public void setBodyContentBean(MessageBodyContentBean bodyContentBean) {
        this.bodyContentBean = bodyContentBean;
    }

    public Object getOperateContentBean() {
        return operateContentBean;
    }

    /**
     * Stores the object itself, so later changes made through the caller's reference show up here.
     */
    public void setOperateContentBean(Object operateContentBean) {
        this.operateContentBean = operateContentBean;
    }

    public MessageNoticeContentBean getNoticeContentBean() {
        return noticeContentBean;
    }

    public void setNoticeContentBean(MessageNoticeContentBean noticeContentBean) {
        this.noticeContentBean = noticeContentBean;
    }

    public MessageNotifyContentBean getNotifyContentBean() {
        return notifyContentBean;
    }

    public void setNotifyContentBean(MessageNotifyContentBean notifyContentBean) {
        this.notifyContentBean = notifyContentBean;
    }
}
