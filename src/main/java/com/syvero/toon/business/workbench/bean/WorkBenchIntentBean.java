/*
 * Carries two feed ids, visitFeedId and beVisitFeedId, as plain Strings with accessors; neither is
 * checked, so either may be null.
 */
package com.syvero.toon.business.workbench.bean;

public class WorkBenchIntentBean {
    private String visitFeedId;
    private String beVisitFeedId;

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
