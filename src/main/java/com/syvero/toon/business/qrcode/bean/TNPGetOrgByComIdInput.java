/*
 * Input holder for a single comId string, set and read unchecked.
 */
package com.syvero.toon.business.qrcode.bean;

public class TNPGetOrgByComIdInput {
    private String comId;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}
