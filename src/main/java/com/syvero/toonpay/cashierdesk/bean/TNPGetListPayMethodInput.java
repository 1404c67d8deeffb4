/*
 * Serializable holder for a merchant number and user id, settable but not readable through this
 * class.
 */
package com.syvero.toonpay.cashierdesk.bean;

import java.io.Serializable;

public class TNPGetListPayMethodInput implements Serializable {
    private String merNo;
    private String userId;

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
