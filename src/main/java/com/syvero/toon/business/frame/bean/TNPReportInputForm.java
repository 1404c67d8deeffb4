/*
 * Write-only request body for submitReport in ReportIntroduceContract.Model. It has setters and no
 * getters, so its fields are read only by serialization.
 */
package com.syvero.toon.business.frame.bean;

/**
 * Request body of a report: who reports which feed, of what type, the reason, the description and
 * the report contents as JSON.
 */
public class TNPReportInputForm {
    private String userId;
    private String reportFeedId;
    private String myFeedId;
    private String type;
    private String reasonId;
    private String reportDesc;
    /**
     * reportContents takes the report contents already turned into JSON text, not as a bean.
     */
    private String reportContents;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReportFeedId(String reportFeedId) {
        this.reportFeedId = reportFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public void setReportContents(String reportContents) {
        this.reportContents = reportContents;
    }
}
