/*
 * Request holding one toonNo for closing the gesture password, with no checks.
 */
package com.syvero.toonauth.authentication.bean;

public class TNPCloseGesturePwd {

    private String toonNo;

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getToonNo() {
        return toonNo;
    }
}
