/*
 * Carries a company id, an introduction id and the introduction text as mutable fields.
 */
package com.syvero.toon.business.bean.toontnp;

public class OrgIntroductionForm {

    /**
     * Both ids are primitive longs, so an unset id reads as 0, not null, and a reader cannot tell
     * an unset id from 0.
     */
    private long comId;
    private long introductionId;
    private String introductionValue;

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public long getIntroductionId() {
        return introductionId;
    }

    public void setIntroductionId(long introductionId) {
        this.introductionId = introductionId;
    }

    public String getIntroductionValue() {
        return introductionValue;
    }

    public void setIntroductionValue(String introductionValue) {
        this.introductionValue = introductionValue;
    }
}
