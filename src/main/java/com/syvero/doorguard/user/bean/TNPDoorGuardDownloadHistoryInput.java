/*
 * Request bean extending DgBaseInput for fetching unlock history: a user id plus datum and step
 * strings that place and size each page. Neither string is parsed or bounded here.
 */
package com.syvero.doorguard.user.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request of the unlock history, paged by time.
 */
public class TNPDoorGuardDownloadHistoryInput extends DgBaseInput {
    private String userId;
    private String datum;
    private String step;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
