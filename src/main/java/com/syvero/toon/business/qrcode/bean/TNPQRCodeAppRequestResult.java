/*
 * Holds the outcome of an update request: a message, a status and a version. Status and version
 * are boxed Integers, so they read as null if never set, and unboxing them then throws.
 */
package com.syvero.toon.business.qrcode.bean;

public class TNPQRCodeAppRequestResult {
    private String updateResultMessage;

    private Integer updateResultStatus;

    private Integer version;

    public String getUpdateResultMessage() {
        return updateResultMessage;
    }

    public void setUpdateResultMessage(String updateResultMessage) {
        this.updateResultMessage = updateResultMessage;
    }

    public Integer getUpdateResultStatus() {
        return updateResultStatus;
    }

    public void setUpdateResultStatus(Integer updateResultStatus) {
        this.updateResultStatus = updateResultStatus;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
