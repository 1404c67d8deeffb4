/*
 * Holds one chat session's display and status data as a serializable bean whose identity is its
 * session id alone. equals and hashCode ignore every other field, so a copy with a changed title
 * or unread count still matches the original in a list or hash set. The top, no-disturb and black
 * flags are stored as ints and set through boolean setters that write 1 or 0.
 */
package com.solvotec.tnim.session;

import android.text.TextUtils;

import java.io.Serializable;

public class CTNSession implements Serializable {
    private String sessionId;
    private String myFeedId;
    private String topic;
    private String title;
    private String avatarId;
    private String draft;
    private int unreadCount;
    private int type;
    private long lastTime;
    private long sortTime;
    private String lastMsg;
    private String lastMsgId;
    private int lastMsgSendStatus;
    /**
     * Read only by isAtMe, where any id that is non-null and non-empty marks the session as
     * mentioning the user.
     */
    private String atMeMsgId;
    /**
     * isTop and isNoDisturb treat any positive value as set, so a stored 2 reads as true just like
     * the 1 the setters write.
     */
    private int topStatus;
    private int disturbStatus;
    private int blackStatus;
    private long readSeqId;
    /**
     * Package-private, so classes in this package can assign it directly as well as through
     * setIndex.
     */
    int index;
    public CTNSession(){}

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getLastMsgSendStatus() {
        return lastMsgSendStatus;
    }

    public void setLastMsgSendStatus(int lastMsgSendStatus) {
        this.lastMsgSendStatus = lastMsgSendStatus;
    }

    public long getReadSeqId() {
        return readSeqId;
    }

    public void setReadSeqId(long readSeqId) {
        this.readSeqId = readSeqId;
    }

    public boolean isTop() {
        return topStatus > 0;
    }

    public void setTop(boolean top) {
        this.topStatus = top?1:0;
    }

    public boolean isNoDisturb() {
        return disturbStatus > 0;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.disturbStatus = noDisturb ? 1 : 0;
    }

    public boolean isAtMe() {
        return atMeMsgId != null && atMeMsgId.length() > 0;
    }

    /**
     * Unlike the other flags, this returns the raw int: callers see 1 after setBlack(true) and 0
     * after setBlack(false) rather than a boolean.
     */
    public int isBlack() {
        return blackStatus;
    }

    public void setBlack(boolean black) {
        this.blackStatus = black?1:0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o == this)
            return true;
        if (o instanceof CTNSession) {
            CTNSession o1 = (CTNSession) o;
            // TextUtils.equals treats two nulls as equal, so two sessions that both lack an id
            // compare equal.
            return TextUtils.equals(o1.getSessionId(), getSessionId());
        }else{
            return false;

        }
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. This stays consistent with equals, because sessions that compare
        // equal either share the same id or both have none.
        int hashcode = 0;
        if(sessionId != null){
            hashcode = sessionId.hashCode();
        }
        return hashcode;
    }
}
