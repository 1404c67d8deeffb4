/*
 * Carries one session list refresh: the feed id being refreshed, the overall unread count, the
 * unread count that leaves out that feed, and the sessions. The constructor sets all four, and
 * each can later be replaced through its setter. Nothing here checks the counts against the
 * session list.
 */
package com.syvero.toon.message.notification.bean;

import com.solvotec.tnim.session.CTNSession;

import java.util.List;

public class RefreshSessionBean {
    private String refreshFeedId;
    private int totalUnreadCount;
    private int unreadCountUnContainFeedId;

    /**
     * The field is package-private, so classes in this package can read or replace it without the
     * accessors.
     */
    List<CTNSession> sessions;

    /**
     * Stores the list reference as given, and null is accepted.
     */
    public RefreshSessionBean(String refreshFeedId, int totalUnreadCount, int unreadCountUnContainFeedId, List<CTNSession> sessions) {
        this.refreshFeedId = refreshFeedId;
        this.totalUnreadCount = totalUnreadCount;
        this.unreadCountUnContainFeedId = unreadCountUnContainFeedId;
        this.sessions = sessions;
    }

    public List<CTNSession> getSessions() {
        return sessions;
    }

    public void setSessions(List<CTNSession> sessions) {
        this.sessions = sessions;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }

    public int getUnreadCountUnContainFeedId() {
        return unreadCountUnContainFeedId;
    }

    public void setUnreadCountUnContainFeedId(int unreadCountUnContainFeedId) {
        this.unreadCountUnContainFeedId = unreadCountUnContainFeedId;
    }

    public String getRefreshFeedId() {
        return refreshFeedId;
    }

    public void setRefreshFeedId(String refreshFeedId) {
        this.refreshFeedId = refreshFeedId;
    }
}
