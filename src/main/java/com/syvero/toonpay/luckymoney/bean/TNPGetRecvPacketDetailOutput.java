/*
 * Detail of a received red packet, holding only its amount as a string.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGetRecvPacketDetailOutput implements Serializable {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
