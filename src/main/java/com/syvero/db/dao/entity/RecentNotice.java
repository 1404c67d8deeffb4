/*
 * Holds one entry of a recent-notice list as a Serializable value object. It carries the latest
 * message and session ids, the unread count, the session type, status and do-not-disturb codes,
 * the publisher and avatar, time, name and digest fields, plus session status, operate time and a
 * reserved string. Its fields mirror RecentConversation's, but it has no numeric id, user id,
 * draft, push info, isSend or msgType, and it names its time and title noticeTime and noticeName.
 * Every field is a reference type left null until set, through the 17-argument constructor or the
 * empty one plus setters, with no validation; toString lists each field on its own line.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;

/**
 * 信使实体类
 */

public class RecentNotice implements Serializable {

    /**
     * 消息id
     */
    private String msgId;

    /**
     * 会话id
     */
    private String sessionId;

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
     */
    private Integer sessionType;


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
     * 发送人头像
     */
    private String avatarId;

    /**
     * 信息发布人
     * */
    private String feedId;


    /**
     * 最新消息时间
     */
    private Long noticeTime;

    /**
     * 会话名称
     */
    private String noticeName;


    /**
     * 会话摘要(显示最近的一个人)
     */
    private String digest;

    /**
     * Filled only through setDigestUser or the constructor's 12th argument; nothing here derives
     * it from digest.
     */
    private String digestUser;

    /**
     * 会话摘要(显示最近的个数个人)
     * 0：显示最近的一个；1：显示内容
     */
    private Integer digestType;

    /**
     * Set only through setTitlePinYin or the 14th constructor argument; it is not computed from
     * noticeName.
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
     * The accessors below read and write fields directly, with no null or range checks, so any
     * Integer code or null passed to a setter is stored as given.
     */
    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    /**
     * The underscore in operate_time and session_status is kept in the accessor names, matching
     * RecentConversation.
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


    public String getDigestUser() {
        return digestUser;
    }

    public void setDigestUser(String digestUser) {
        this.digestUser = digestUser;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public Long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(Long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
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


    public Integer getSessionType() {
        return sessionType;
    }

    public void setSessionType(Integer sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * A null unread count stays null here; callers that unboxes it without checking get a
     * NullPointerException.
     */
    public Integer getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(Integer unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    /**
     * Arguments follow the field declaration order. Adjacent parameters often share a type, for
     * example avatarId and feedId are both String and status and interrupt are both Integer, so a
     * swap compiles silently. Unlike RecentConversation's constructor there is no leading id, so
     * argument positions do not line up between the two classes.
     */
    public RecentNotice(String msgId, String sessionId, Integer unReadCount,
                        Integer sessionType, Integer status,
                        Integer interrupt, String avatarId,
                        String feedId, Long noticeTime,
                        String noticeName,
                        String digest, String digestUser,
                        Integer digestType,
                        String titlePinYin,
                        Integer session_status,
                        Long operate_time,String reserved) {
        // Each argument is copied straight to its field with no defaulting or checking.
        this.msgId = msgId;
        this.sessionId = sessionId;
        this.unReadCount = unReadCount;
        this.sessionType = sessionType;

        this.status = status;
        this.interrupt = interrupt;

        this.avatarId = avatarId;

        this.feedId = feedId;
        this.noticeTime = noticeTime;

        this.noticeName = noticeName;
        this.digest = digest;


        this.digestUser = digestUser;
        this.digestType = digestType;
        this.titlePinYin = titlePinYin;
        this.session_status = session_status;
        this.operate_time = operate_time;
        this.reserved = reserved;
    }

    /**
     * Leaves all 17 fields null, so the object is filled afterwards through setters.
     */
    public RecentNotice() {
    }

    /**
     * Returns one multi-line string starting with "msgId=" and adding each further field after a
     * newline and a space; null fields print as "null".
     */
    @Override
    public String toString() {
        return "msgId=" + msgId +
                "\n sessionId=" + sessionId +
                "\n unReadCount=" + unReadCount +
                "\n sessionType=" + sessionType +
                "\n status=" + status +
                "\n interrupt=" + interrupt +
                "\n avatarId=" + avatarId +
                "\n feedId=" + feedId +
                "\n noticeTime=" + noticeTime +
                "\n noticeName=" + noticeName +
                "\n digest='" + digest +
                "\n digestUser='" + digestUser +
                "\n digestType=" + digestType +
                "\n titlePinYin=" + titlePinYin +
                "\n session_status=" + session_status +
                "\n operate_time=" + operate_time +
                "\n reserved=" + reserved;
    }
}
