/*
 * Carries one row of chat_rebot_message: a nullable Long key plus nineteen columns held as boxed
 * String, Integer and Long values, so each field is null exactly when its column is SQL NULL.
 * ChatRebotMessageDao fills it through the long constructor or the setters and reads it back
 * through the getters. The class itself does no checking or conversion.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "chat_rebot_message".
 */
public class ChatRebotMessage {

    /**
     * Stays null until an insert. A null id is bound as NULL so SQLite picks the key, and the
     * DAO's updateKeyAfterInsert then stores that row id here through setId.
     */
    private Long id;
    private String msgId;
    /**
     * The Integer fields msgType, isMySend, status, isRead and operateStatus go into INTEGER
     * columns via bindLong and come back through getInt, so any int value round-trips unchanged.
     */
    private Integer msgType;
    private String feedId;
    /**
     * createTime, relationSouresId, relationNoticeId and seqId are Long and read back with
     * getLong, so their full 64-bit range survives storage.
     */
    private Long createTime;
    private Integer isMySend;
    private String talker;
    private Long relationSouresId;
    private Long relationNoticeId;
    private String content;
    private String sysMsgDes;
    private String topicId;
    private Integer status;
    private String reserved;
    private Integer isRead;
    private Long seqId;
    private String myFeedId;
    private Integer operateStatus;
    private String extInfo;
    private String fromUserId;

    /**
     * Leaves every field null, including id; inserted as is, such an object becomes a row of NULL
     * columns with a key chosen by SQLite.
     */
    public ChatRebotMessage() {
    }

    /**
     * Parameter order is the table's column order, ordinals 0 to 19.
     * ChatRebotMessageDao.readEntity passes cursor columns positionally, so reordering parameters
     * without changing the DAO would load values into the wrong fields. That goes unnoticed by the
     * compiler wherever neighbours share a type, such as content, sysMsgDes and topicId.
     */
    public ChatRebotMessage(Long id, String msgId, Integer msgType, String feedId, Long createTime, Integer isMySend, String talker, Long relationSouresId, Long relationNoticeId, String content, String sysMsgDes, String topicId, Integer status, String reserved, Integer isRead, Long seqId, String myFeedId, Integer operateStatus, String extInfo, String fromUserId) {
        this.id = id;
        this.msgId = msgId;
        this.msgType = msgType;
        this.feedId = feedId;
        this.createTime = createTime;
        this.isMySend = isMySend;
        this.talker = talker;
        this.relationSouresId = relationSouresId;
        this.relationNoticeId = relationNoticeId;
        this.content = content;
        this.sysMsgDes = sysMsgDes;
        this.topicId = topicId;
        this.status = status;
        this.reserved = reserved;
        this.isRead = isRead;
        this.seqId = seqId;
        this.myFeedId = myFeedId;
        this.operateStatus = operateStatus;
        this.extInfo = extInfo;
        this.fromUserId = fromUserId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Called by the DAO after insert and during an in-place refresh, so the id of an object
     * already in use can change under its holder.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getIsMySend() {
        return isMySend;
    }

    public void setIsMySend(Integer isMySend) {
        this.isMySend = isMySend;
    }

    public String getTalker() {
        return talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public Long getRelationSouresId() {
        return relationSouresId;
    }

    public void setRelationSouresId(Long relationSouresId) {
        this.relationSouresId = relationSouresId;
    }

    public Long getRelationNoticeId() {
        return relationNoticeId;
    }

    public void setRelationNoticeId(Long relationNoticeId) {
        this.relationNoticeId = relationNoticeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSysMsgDes() {
        return sysMsgDes;
    }

    public void setSysMsgDes(String sysMsgDes) {
        this.sysMsgDes = sysMsgDes;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Long getSeqId() {
        return seqId;
    }

    public void setSeqId(Long seqId) {
        this.seqId = seqId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public Integer getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(Integer operateStatus) {
        this.operateStatus = operateStatus;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }
}
