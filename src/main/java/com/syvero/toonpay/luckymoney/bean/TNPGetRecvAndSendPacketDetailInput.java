/*
 * Serializable request carrying a single packageId string; the field is package-private, so code
 * in the same package can set it without the setter.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGetRecvAndSendPacketDetailInput implements Serializable {
    String packageId;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
