/*
 * Query input carrying a single toonCode string, not a toonNo, for looking up the card status.
 */
package com.syvero.toonauth.authentication.bean;

public class TNPQueryEcardStatusInput {
    private String toonCode;

    public String getToonCode() {
        return toonCode;
    }

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }
}
