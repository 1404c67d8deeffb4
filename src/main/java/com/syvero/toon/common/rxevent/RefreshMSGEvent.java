/*
 * Event holding a total unread count, stored as a long, and an action string. Both are set at
 * construction and can be changed later through setters.
 */
package com.syvero.toon.common.rxevent;

public class RefreshMSGEvent {
    private long totalUnReadCount;
    private String action;

    public RefreshMSGEvent(long totalUnReadCount, String action) {
        this.totalUnReadCount = totalUnReadCount;
        this.action = action;
    }

    public long getTotalUnReadCount() {
        return totalUnReadCount;
    }

    public void setTotalUnReadCount(long totalUnReadCount) {
        this.totalUnReadCount = totalUnReadCount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
