/*
 * Result of creating a group collection bill: one content string, read through getContent.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;

public class TNPCreateGroupPayBillOutput implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
