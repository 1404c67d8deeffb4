/*
 * Wraps one comId String, null until set, with no checks.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPGetOrgByComIdInput {
    private String comId;
    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

}
