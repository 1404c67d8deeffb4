package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

/**
 * Serializable holder of one content string with a getter and no setter.
 */
public class TNPCreateRechargeOrderOutput implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
