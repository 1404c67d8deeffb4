/*
 * Holds a password and a toonNo for a password check as plain strings. Unlike the result beans,
 * this class is not Serializable.
 */
package com.syvero.toonauth.authentication.bean;

public class ValidPasswordInput {
    private String password;
    private String toonNo;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
