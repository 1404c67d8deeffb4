/*
 * Order info for paying a collection bill: a content string and its sign, both read-only.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;

public class TNPGetGroupPayOrderInfoOutput implements Serializable {
    private String content;
    private String sign;

    public String getContent() {
        return content;
    }

    public String getSign() {
        return sign;
    }
}
