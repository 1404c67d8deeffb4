/*
 * Request bean for the dispatch log: a community id plus datum and step. datum is a boxed Long
 * that may stay null, while step is a primitive int that reads 0 when unset.
 */
package com.syvero.doorguard.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request of the admin card dispatch log, paged by time.
 */
public class TNPDoorGuardDispatchCardHistoryInput extends DgBaseInput {
    private String communityId;
    private Long datum;
    private int step;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public Long getDatum() {
        return datum;
    }

    public void setDatum(Long datum) {
        this.datum = datum;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
