/*
 * Event bean carrying two feed ids, one for the visiting feed and one for the visited feed,
 * through plain getters and setters; both stay null until set, and the class holds no other state
 * or logic.
 */
package com.syvero.toon.bean.rxevent;

/**
 * @desc：刷新工作台页面的event
 */
public class RefreshFrameEvent {
    private String visitFeedId;//浏览者id
    private String beVisitFeedId;//被访问者id

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }
}
