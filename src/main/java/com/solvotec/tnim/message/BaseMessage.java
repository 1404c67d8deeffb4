/*
 * Serializable base for chat messages, holding routing ids, sequence and timing values, status
 * flags and raw content. Its fields are package-private or protected, so CTNMessage's copy
 * constructor and TNMessage.Builder write them directly. Outside code gets getters and most
 * setters. contentType, content, senderName and isResend have no setter in this class.
 */
package com.solvotec.tnim.message;

import java.io.Serializable;

/**
 * function: im消息基类
 */

public abstract class BaseMessage implements Serializable {
    /**
     * TNMessage.Builder sets this to 52 for a single chat, 53 for a group chat and 51 after
     * up2App().
     */
    int type;
    String msgId;
    String from;
    String to;
    /**
     * fromClientId 发送方用户id
     */
    String fromClientId;
    /**
     * toClientId 接收方用户id
     */
    String toClientId;

    String pushInfo;
    long seqId;
    long timestamp;
    long expireTime;
    /**
     * The builder raises this to 1 for @-mentions and for up2App; otherwise it stays 0.
     */
    int priority;
    int status;

    /**
     * Has no setter here; within this code only TNMessage.Builder.resend() turns it on.
     */
    boolean isResend;
    boolean isUp2app;
    /**
     * An int rather than a boolean. TNMessage.Builder.build() sets it to 1, and isMyMsg returns
     * the raw value.
     */
    int isMyself;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Declared after its accessors. CTNMessage's copy constructor does not carry this field, nor
     * catalogId or subCatalogId.
     */
    protected String sessionId;
    /**
     * 消息所属分类
     */
    protected int catalogId;
    /**
     * CTNMessage.getMsgBody reads this to choose the body class, and TNMessage.Builder.content
     * derives it from the body's class.
     */
    protected int contentType;
    /**
     * The serialized body text. Together with CTNMessage.addition, it is enough to rebuild the
     * body.
     */
    protected String content;
    protected String senderName;
    protected int subCatalogId;


    public int getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFromClientId() {
        return fromClientId;
    }

    public String getToClientId() {
        return toClientId;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public long getSeqId() {
        return seqId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isResend() {
        return isResend;
    }

    public boolean isUp2app() {
        return isUp2app;
    }

    public void setUp2app(boolean up2app) {
        isUp2app = up2app;
    }

    public int isMyMsg() {
        return isMyself;
    }

    public void setIsMyself(int isMyself) {
        this.isMyself = isMyself;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setFromClientId(String fromClientId) {
        this.fromClientId = fromClientId;
    }

    public void setToClientId(String toClientId) {
        this.toClientId = toClientId;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCatalogId(int catalogId){
        this.catalogId = catalogId;
    }

    public int getCatalogId(){
        return this.catalogId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSubCatalogId(int subCatalogId) {
        this.subCatalogId = subCatalogId;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }


}
