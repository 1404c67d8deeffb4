/*
 * Serializable result carrying the plain toonNo string, with an ordinary getter and a void setter.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class EncrypToonNoOutput implements Serializable {
    private String toonNo;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
