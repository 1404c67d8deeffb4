/*
 * Request body naming one collection bill by its id, as a string; the id can only be set.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;

public class TNPGroupPayBillInput implements Serializable {
    private String billId;

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
