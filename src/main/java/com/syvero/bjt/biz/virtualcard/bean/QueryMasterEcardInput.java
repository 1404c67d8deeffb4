/*
 * Carries a single toonCode string behind a getter and setter.
 */
package com.syvero.bjt.biz.virtualcard.bean;

public class QueryMasterEcardInput {

    private String toonCode;
    public String getToonCode() {
        return toonCode;
    }

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }
}
