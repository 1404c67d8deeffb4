/*
 * Carries what CustomBizPresenter.loadLocalData reads on the io thread to the main thread. It
 * holds the cached audit info, which may be null, and a DPF flag that the presenter sets to 0 or
 * 1.
 */
package com.syvero.bjt.biz.home.bean;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;

import java.io.Serializable;

public class LoadDataBean implements Serializable {

    private TNPUserNewAuditInfo tnpUserNewAuditInfo;
    private int dpfStatus;
    public TNPUserNewAuditInfo getTnpUserNewAuditInfo() {
        return tnpUserNewAuditInfo;
    }

    public void setTnpUserNewAuditInfo(TNPUserNewAuditInfo tnpUserNewAuditInfo) {
        this.tnpUserNewAuditInfo = tnpUserNewAuditInfo;
    }

    public int getDpfStatus() {
        return dpfStatus;
    }

    public void setDpfStatus(int dpfStatus) {
        this.dpfStatus = dpfStatus;
    }
}
