/*
 * Serializable holder for one content string, readable and writable through its getter and setter.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPAddBankCardOutput implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
