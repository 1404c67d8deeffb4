/*
 * Result holding the card status as a string. Callers must compare its text, since no status codes
 * are defined here.
 */
package com.syvero.toonauth.authentication.bean;

public class TNPQueryEcardStatusOutput {
    private String ecardStatus;

    public String getEcardStatus() {
        return ecardStatus;
    }

    public void setEcardStatus(String ecardStatus) {
        this.ecardStatus = ecardStatus;
    }
}
