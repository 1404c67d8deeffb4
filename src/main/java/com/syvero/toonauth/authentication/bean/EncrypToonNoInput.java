/*
 * Holds one encrypted toon number string. Its setter returns this, so the request can be built
 * inline.
 */
package com.syvero.toonauth.authentication.bean;

public class EncrypToonNoInput {
    //	密文ToonNo
    private String encrypToonNo;

    public String getEncrypToonNo() {
        return encrypToonNo;
    }

    public EncrypToonNoInput setEncrypToonNo(String encrypToonNo) {
        this.encrypToonNo = encrypToonNo;
        return this;
    }
}
