/*
 * Mutable state that the report reason screen carries between its steps. Every setter stores its
 * value as given, without checks.
 */
package com.syvero.toon.business.frame.bean;

import java.util.List;

/**
 * State of the report reason screen: who reports which feed, the report type, the notice page,
 * the reasons loaded and the one chosen.
 */
public class ReportListBean {
    /**
     * The field name is in upper case, matching getURL and setURL.
     */
    private String URL;
    private String myFeedId;
    private String reportFeedId;
    private String type;
    /**
     * reportData holds the loaded reasons, while reasonName and reasonId hold the chosen one. The
     * two are set separately, so they match only if the caller sets both from the same
     * TNPReportReason.
     */
    private List<TNPReportReason> reportData;
    private String reasonName;
    private String reasonId;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getReportFeedId() {
        return reportFeedId;
    }

    public void setReportFeedId(String reportFeedId) {
        this.reportFeedId = reportFeedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TNPReportReason> getReportData() {
        return reportData;
    }

    public void setReportData(List<TNPReportReason> reportData) {
        this.reportData = reportData;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }
}
