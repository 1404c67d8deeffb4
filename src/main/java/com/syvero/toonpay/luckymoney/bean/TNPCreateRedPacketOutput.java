/*
 * Result of creating a red packet: one content string, read through getContent.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPCreateRedPacketOutput implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
