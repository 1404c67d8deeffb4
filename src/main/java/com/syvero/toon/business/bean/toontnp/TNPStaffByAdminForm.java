/*
 * Query input for staff by company: comId, a use-status string and a version. useStatusStr can be
 * set but has no getter.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPStaffByAdminForm {
    private String comId;
    private String useStatusStr;
    private String version;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setUseStatusStr(String useStatusStr) {
        this.useStatusStr = useStatusStr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
