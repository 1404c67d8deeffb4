/*
 * Holds one notice message as 34 nullable boxed fields, each with a getter and setter and no other
 * behaviour. An instance is either built empty and filled through setters, or filled in one call
 * through the 34-argument constructor, whose parameter order is the only ordering rule the class
 * has. No field has an initializer or validation, so every value stays null until something sets
 * it, even for flags whose comments name a default. All field types are serializable, so whole
 * instances can go through Java object serialization.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;

/**
 * 好友/商家通知消息实体类
 */
public class ChatNoticeMessage implements Serializable{
    /**
     * Being a boxed Long, the id can be null as a state distinct from 0; only the constructor and
     * setId assign it.
     */
    private Long id;
    /*消息Id*/
    private String msgId;
    /*消息序号*/
    private Long seqId;
    /*消息分类*/
    private String catalog;
    /*头像显示类型*/
    private Integer headFlag;
    /*头像feedId*/
    private String headFeed;
    /*通知或交易样式 1:通知 2:交易 3:返利通知*/
    private Integer bubbleFlag;
    /*消息来源会话Id*/
    private Long session_id;
    /*消息来源Id*/
    private String fromId;
    /*消息内容*/
    private String content;
    /*返利Id，目前只有返利消息有此字段*/
    private Long relationSouresId;
    /*消息类型(通知)*/
    private Integer content_type;
    /*操作状态（是否操作）*/
    private Integer operateStatus;
    /*消息摘要*/
    private String summary;
    /*跳转类型*/
    private Integer action_type;
    /*商品详情code*/
    private String biz_no;
    /*是否处理 1:是 2:否*/
    private Integer isHandle;
    /*是否已读 1:是 2:否（默认为2）*/
    private Integer isRead;
    /*处理时间*/
    private Long handleTime;
    /*入库时间*/
    private Long time_stamp;
    /*操作开始时间*/
    private Long startTime;
    /*操作结束时间*/
    private Long endTime;
    /*是否灰度*/
    private String isHide;

    /**
     * No meaning is attached to mark here: it is opaque text, copied only by the constructor and
     * setMark.
     */
    private String mark;
  /*消息子分类名称*/
    private String subCatalog;
  /*消息子分类Id*/
    private Integer subCatalog_id;
   /*消息来源Id*/
    private String fromUserId;
  /*消息扩展*/
    private String extInfo;
   /*保留字段*/
    private String reserved;
    /*控制位显示（是否显示 1：不显示 2：显示*/
    private Long show_flag;
    /*toId*/
    private String toId;
    /*消息分类Id*/
    private Integer catalog_id;

    /**
     * The accessors sit above the showType declaration; Java allows this because a field is
     * visible throughout the class body.
     */
    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    /*消息显示类型(1:通知样式，2：按钮样式)*/
    private Integer showType;
    /*处理消息*/
    private String msgHandleStatus;

    public Integer getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(Integer catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    /**
     * show_flag is a Long while the other flags are Integer, so an equals check needs a long
     * value: Long.valueOf(1).equals(1) is false, but equals(1L) is true.
     */
    public Long getShow_flag() {
        return show_flag;
    }

    public void setShow_flag(Long show_flag) {
        this.show_flag = show_flag;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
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

    public Integer getSubCatalog_id() {
        return subCatalog_id;
    }

    public void setSubCatalog_id(Integer subCatalog_id) {
        this.subCatalog_id = subCatalog_id;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public void setSubCatalog(String subCatalog) {
        this.subCatalog = subCatalog;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * isHide is a String rather than a numeric flag, so any check on it compares text.
     */
    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(Long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public Long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Long handleTime) {
        this.handleTime = handleTime;
    }

    /**
     * An instance from the no-arg constructor returns null here, not the default of 2 named in the
     * field comment, because no initializer sets it.
     */
    public Integer getIsRead() {
        return isRead;
    }

    /**
     * Any Integer is stored as given, including null or values other than 1 and 2.
     */
    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getIsHandle() {
        return isHandle;
    }

    public void setIsHandle(Integer isHandle) {
        this.isHandle = isHandle;
    }

    public String getBiz_no() {
        return biz_no;
    }

    public void setBiz_no(String biz_no) {
        this.biz_no = biz_no;
    }

    public Integer getAction_type() {
        return action_type;
    }

    public void setAction_type(Integer action_type) {
        this.action_type = action_type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(Integer operateStatus) {
        this.operateStatus = operateStatus;
    }

    public Integer getContent_type() {
        return content_type;
    }

    public void setContent_type(Integer content_type) {
        this.content_type = content_type;
    }

    public Long getRelationSouresId() {
        return relationSouresId;
    }

    public void setRelationSouresId(Long relationSouresId) {
        this.relationSouresId = relationSouresId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public Long getSession_id() {
        return session_id;
    }

    public void setSession_id(Long session_id) {
        this.session_id = session_id;
    }

    public Integer getBubbleFlag() {
        return bubbleFlag;
    }

    /**
     * Nothing here limits the value to the 1, 2 or 3 listed in the field comment; any Integer or
     * null is kept.
     */
    public void setBubbleFlag(Integer bubbleFlag) {
        this.bubbleFlag = bubbleFlag;
    }

    public String getHeadFeed() {
        return headFeed;
    }

    public void setHeadFeed(String headFeed) {
        this.headFeed = headFeed;
    }

    public Integer getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(Integer headFlag) {
        this.headFlag = headFlag;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public Long getSeqId() {
        return seqId;
    }

    public void setSeqId(Long seqId) {
        this.seqId = seqId;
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

    public String getMsgHandleStatus() {
        return msgHandleStatus;
    }

    public void setMsgHandleStatus(String msgHandleStatus) {
        this.msgHandleStatus = msgHandleStatus;
    }

    /**
     * Each argument goes straight to the field of the same name. Neighbouring parameters often
     * share a type, such as fromId and content (both String) or handleTime, time_stamp, startTime
     * and endTime (all Long). Swapping two of them still compiles and silently stores the values
     * in the wrong fields.
     */
    public ChatNoticeMessage(Long id, String msgId, Long seqId, String catalog, Integer headFlag, String headFeed, Integer bubbleFlag, Long session_id, String fromId, String content, Long relationSouresId, Integer content_type, Integer operateStatus, String summary, Integer action_type, String biz_no, Integer isHandle, Integer isRead, Long handleTime, Long time_stamp, Long startTime, Long endTime, String isHide, String mark, String subCatalog, Integer subCatalog_id, String fromUserId, String extInfo, String reserved, Long show_flag, String toId, Integer catalog_id, Integer showType, String msgHandleStatus) {
        this.id = id;
        this.msgId = msgId;
        this.seqId = seqId;
        this.catalog = catalog;
        this.headFlag = headFlag;
        this.headFeed = headFeed;
        this.bubbleFlag = bubbleFlag;
        this.session_id = session_id;
        this.fromId = fromId;
        this.content = content;
        this.relationSouresId = relationSouresId;
        this.content_type = content_type;
        this.operateStatus = operateStatus;
        this.summary = summary;
        this.action_type = action_type;
        this.biz_no = biz_no;
        this.isHandle = isHandle;
        this.isRead = isRead;
        this.handleTime = handleTime;
        this.time_stamp = time_stamp;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isHide = isHide;
        this.mark = mark;
        this.subCatalog = subCatalog;
        this.subCatalog_id = subCatalog_id;
        this.fromUserId = fromUserId;
        this.extInfo = extInfo;
        this.reserved = reserved;
        this.show_flag = show_flag;
        this.toId = toId;
        this.catalog_id = catalog_id;
        this.showType = showType;
        this.msgHandleStatus = msgHandleStatus;
    }

    /**
     * Leaves all 34 fields null; values are then supplied one at a time through the setters.
     */
    public ChatNoticeMessage() {
    }

}
