/*
 * Holds one entry of a recent-conversation list as a Serializable value object. It carries the ids
 * of the conversation and its latest message, the unread count, type and status codes, display
 * text such as name, draft and digest, timing, and the login user's id that keeps accounts apart.
 * Every field is a reference type, so null stands for "not set", and a caller that unboxes one,
 * such as unReadCount into an int, gets a NullPointerException instead of 0. Objects are built
 * either with the 23-argument constructor or with the empty constructor plus setters. Nothing here
 * validates, defaults or cross-checks values, and toString prints every field one per line.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;


public class RecentConversation implements Serializable {

    /**
     * Long with no default, so a new object holds null here until the constructor's first argument
     * or setId supplies a value.
     */
    private Long id;

    /**
     * 消息id
     */
    private String msgId;

    /**
     * 会话id
     */
    private String chatId;

    /**
     * 未读个数
     */
    private Integer unReadCount;

    /**
     * 会话类型
     * 20: 二人会话
     * 21:群聊会话
     * 23:信使
     * 24:公众号
     * 25:系统会话
     */
    private Integer chatType;

    //1是自己发送；0是别人发送(区分已读未读显示)
    private Integer isSend;


    /**
     * 消息发送状态
     * 0：正常(默认)
     * 1：撤回
     */
    private Integer status;

    /**
     * 是否免打扰
     * 0为正常,1为免打扰
     */
    private Integer interrupt;

    /**
     * 发送人ID
     */
    private String feedId;

    /**
     * 发送人头像
     */
    private String avatarId;



    /**
     * 消息类型
     */
    private Integer msgType;

    /**
     * 最新消息时间
     */
    private Long conversationTime;

    /**
     * 会话名称
     */
    private String conversationName;

    /**
     * 会话草稿
     */
    private String draft;

    /**
     * 会话摘要(显示最近的一个人)
     */
    private String digest;

    /**
     * 透传信息
     */
    private String pushinfo;

    /**
     * Kept apart from digest and filled only through setDigestUser or the constructor's 17th
     * argument; no code here derives it from digest or feedId.
     */
    private String digestUser;


    /**
     * 登录人的feedid
     * 多账户数据隔离
     */
    private String userId;

    /**
     * 会话摘要(显示最近的个数个人)
     * 0：显示最近的一个；1：显示群数量及内容
     */
    private Integer digestType;

    /**
     * Set only through setTitlePinYin or the 20th constructor argument; the class does not compute
     * it from conversationName.
     */
    private String titlePinYin;
    /**
     * 会话的可用状态 NORMAL=1 DISSOLVED=2
     */
    private Integer session_status;
    /**
     * 会话被操作的时间
     */
    private Long operate_time;
    /**
     * 预留字段
     */
    private String reserved;

    /**
     * The accessors below store and return references exactly as given, with no null checks, range
     * checks or copying, so a code outside those listed in the field comments, such as a chatType
     * of 22, is kept unchanged.
     */
    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    /**
     * The accessor names keep the underscore of operate_time and session_status instead of camel
     * case, so code that refers to these properties by bean name must use the operate_time and
     * session_status forms.
     */
    public Long getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(Long operate_time) {
        this.operate_time = operate_time;
    }

    public Integer getSession_status() {
        return session_status;
    }

    public void setSession_status(Integer session_status) {
        this.session_status = session_status;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    public Integer getDigestType() {
        return digestType;
    }

    public void setDigestType(Integer digestType) {
        this.digestType = digestType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDigestUser() {
        return digestUser;
    }

    public void setDigestUser(String digestUser) {
        this.digestUser = digestUser;
    }

    public String getPushinfo() {
        return pushinfo;
    }

    public void setPushinfo(String pushinfo) {
        this.pushinfo = pushinfo;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public Long getConversationTime() {
        return conversationTime;
    }

    public void setConversationTime(Long conversationTime) {
        this.conversationTime = conversationTime;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getInterrupt() {
        return interrupt;
    }

    public void setInterrupt(Integer interrupt) {
        this.interrupt = interrupt;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsSend() {
        return isSend;
    }

    public void setIsSend(Integer isSend) {
        this.isSend = isSend;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    /**
     * No lower bound is enforced, so a negative or null count set here is returned unchanged.
     */
    public Integer getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order exactly. Many neighbours share a type (isSend,
     * status and interrupt are all Integer; feedId and avatarId are both String), so two swapped
     * arguments still compile; check positions when adding or reordering fields.
     */
    public RecentConversation(Long id, String msgId, String chatId, Integer unReadCount,
                              Integer chatType, Integer isSend, Integer status,
                              Integer interrupt, String feedId,
                              String avatarId, Integer msgType, Long conversationTime,
                              String conversationName,
                              String draft, String digest,
                              String pushinfo, String digestUser, String userId,
                              Integer digestType,
                              String titlePinYin,
                              Integer session_status,
                              Long operate_time,String reserved) {
        // Each argument is assigned straight to its field with no defaulting, so a null argument
        // leaves that field null.
        this.id = id;
        this.msgId = msgId;
        this.chatId = chatId;
        this.unReadCount = unReadCount;
        this.chatType = chatType;

        this.isSend = isSend;
        this.status = status;
        this.interrupt = interrupt;

        this.feedId = feedId;
        this.avatarId = avatarId;

        this.msgType = msgType;
        this.conversationTime = conversationTime;

        this.conversationName = conversationName;
        this.draft = draft;
        this.digest = digest;

        this.pushinfo = pushinfo;
        this.digestUser = digestUser;
        this.userId = userId;
        this.digestType = digestType;
        this.titlePinYin = titlePinYin;
        this.session_status = session_status;
        this.operate_time = operate_time;
        this.reserved = reserved;
    }

    /**
     * Leaves all 23 fields null, which lets an object be created first and filled through the
     * setters.
     */
    public RecentConversation() {
    }

    /**
     * Builds one multi-line string starting with "id=" and putting each further field on its own
     * line after a newline and a space, e.g. "id=5\n msgId=null\n chatId=c1"; null fields print as
     * "null" through string concatenation.
     */
    @Override
    public String toString() {
        return "id=" + id +
                "\n msgId=" + msgId +
                "\n chatId=" + chatId +
                "\n unReadCount=" + unReadCount +
                "\n chatType=" + chatType +
                "\n isSend=" + isSend +
                "\n status=" + status +
                "\n interrupt=" + interrupt +
                "\n feedId=" + feedId +
                "\n avatarId=" + avatarId +
                "\n msgType=" + msgType +
                "\n conversationTime=" + conversationTime +
                "\n conversationName=" + conversationName +
                "\n draft=" + draft +
                "\n digest=" + digest +
                "\n pushinfo=" + pushinfo +
                "\n digestUser=" + digestUser +
                "\n userId=" + userId +
                "\n digestType=" + digestType +
                "\n titlePinYin=" + titlePinYin +
                "\n session_status=" + session_status +
                "\n operate_time=" + operate_time +
                "\n reserved='" + reserved;
    }
}
