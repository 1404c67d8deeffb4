/*
 * Carries the two feed ids a workbench screen is opened with, set and read through plain
 * accessors.
 */
package com.syvero.toon.business.frame.bean;

public class WorkBenchIntentBean {
    private String visitFeedId;  //进入feed的该用户feedid
    private String beVisitFeedId;    //登录用户feedid

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }
}
