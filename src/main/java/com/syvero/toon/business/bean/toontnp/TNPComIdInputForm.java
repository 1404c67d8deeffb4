/*
 * Names a company by comId together with a version string; both stay null until set.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPComIdInputForm {
    private String comId;
    private String version;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
