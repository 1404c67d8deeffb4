/*
 * Adds one String, authDec, with plain accessors to what WorkBenchUserFunctionItem already holds.
 */
package com.syvero.toon.business.workbench.bean;

public class BJWorkBenchUserFunctionBean extends WorkBenchUserFunctionItem {
    private String authDec;

    public String getAuthDec() {
        return authDec;
    }

    public void setAuthDec(String authDec) {
        this.authDec = authDec;
    }
}
