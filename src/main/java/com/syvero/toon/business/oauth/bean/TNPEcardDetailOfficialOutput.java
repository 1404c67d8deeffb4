/*
 * Serializable result record for one e-card: thirteen string attributes such as name, number,
 * source, audit state, sync flag and completion flag, plus two lists, one of detail photos and one
 * of application entries. Every field is filled and read through plain accessors. Nothing is
 * computed, checked or defaulted, so any field stays null unless set. Flags such as completion and
 * sync are held as strings and must be compared as text.
 */
package com.syvero.toon.business.oauth.bean;

import java.io.Serializable;
import java.util.List;

public class TNPEcardDetailOfficialOutput implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEcardNo() {
        return ecardNo;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setEcardNo(String ecardNo) {
        this.ecardNo = ecardNo;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<DetailPhotoBean> getEcardDetailPhotoList() {
        return ecardDetailPhotoList;
    }

    /**
     * Keeps the given reference without copying it, and the list order is the caller's; it is not
     * sorted by each photo's detailPhotoOrder.
     */
    public void setEcardDetailPhotoList(List<DetailPhotoBean> ecardDetailPhotoList) {
        this.ecardDetailPhotoList = ecardDetailPhotoList;
    }

    public String getEcardId() {
        return ecardId;
    }

    public void setEcardId(String ecardId) {
        this.ecardId = ecardId;
    }

    public String getZcCardType() {
        return zcCardType;
    }

    public void setZcCardType(String zcCardType) {
        this.zcCardType = zcCardType;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    /**
     * Completion is text rather than a boolean, and it reads null when no value was set.
     */
    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getEcardSource() {
        return ecardSource;
    }

    public void setEcardSource(String ecardSource) {
        this.ecardSource = ecardSource;
    }

    public String getEcardName() {
        return ecardName;
    }

    public void setEcardName(String ecardName) {
        this.ecardName = ecardName;
    }

    public List<AppListBean> getApplicationList() {
        return applicationList;
    }

    public void setApplicationList(List<AppListBean> applicationList) {
        this.applicationList = applicationList;
    }

    private String ecardNo;
    private String auditStatus;
    private String syncFlag;

    public String getEcardBaseService() {
        return ecardBaseService;
    }

    public void setEcardBaseService(String ecardBaseService) {
        this.ecardBaseService = ecardBaseService;
    }

    private String ecardBaseService;

    public String getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(String syncFlag) {
        this.syncFlag = syncFlag;
    }
    /**
     * Each element carries a photo string, an order and bounds, and the list is exactly the one
     * passed to the setter.
     */
    private List<DetailPhotoBean> ecardDetailPhotoList;

    public String getVirtualNo() {
        return virtualNo;
    }

    public void setVirtualNo(String virtualNo) {
        this.virtualNo = virtualNo;
    }

    private String virtualNo;
    private String ecardId;
    private String zcCardType;
    private String certType;
    private String toonNo;
    private String isComplete;
    private String ecardSource;
    private String ecardName;
    /**
     * Holds the reference given to setApplicationList unchanged, or null if it was never set.
     */
    private List<AppListBean> applicationList;


}
