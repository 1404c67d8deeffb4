/*
 * Carries the read position of one session for syncing: the session type, the sequence number up
 * to which it has been read, the other party's ID and the user's own card ID. These are plain
 * mutable fields, and everything else comes from BaseMessageBean.
 */
package com.solvotec.im.process;

/**
 * 会话已读同步信息
 */
public class SessionSyncBean extends BaseMessageBean {

    private int sessionType; //会话类型

    private long sessionReadSeqId; //已读序列号

    private String talker; //对方ID

    private String feedId; //我的名片ID

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setSessionReadSeqId(long sessionReadSeqId) {
        this.sessionReadSeqId = sessionReadSeqId;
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
}
