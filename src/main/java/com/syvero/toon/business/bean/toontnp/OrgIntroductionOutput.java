/*
 * Holds a company id, an introduction id and its text, each returned exactly as set.
 */
package com.syvero.toon.business.bean.toontnp;

public class OrgIntroductionOutput {

    /**
     * Unset ids read as 0 because they are primitive longs; only the text field starts as null.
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
