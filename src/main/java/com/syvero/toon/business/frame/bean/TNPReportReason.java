/*
 * Read-only item of the reasons reply, filled from the reply; ReportListBean keeps a list of these
 * as reportData.
 */
package com.syvero.toon.business.frame.bean;

/**
 * One report reason of the server's list: its id and the name shown to the user.
 */
public class TNPReportReason {
    private String reasonId;
    private String reasonName;

    public String getReasonId() {
        return reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }
}
