/*
 * Returns a card list result: a version, a sync flag, a toonNo, and two separate lists of the same
 * entry type, the main ecardForWebpageList and a waitReceiveEcardList.
 */
package com.syvero.bjt.biz.virtualcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门户卡列表输出
 */
public class TNPEcardListOutput implements Serializable {
    /**
     * Fixed so that serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 894623469351687686L;

    private String version;
    /**
     * Held as a String here, while CardClaimInfo keeps its sync flag as an int.
     */
    private String syncFlag;
    private List<EcardForWebpageListBean> ecardForWebpageList;
    /**
     * Separate from ecardForWebpageList, so setting one never changes the other, and either stays
     * null until set.
     */
    private List<EcardForWebpageListBean> waitReceiveEcardList;
    private String toonNo;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(String syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setEcardForWebpageList(List<EcardForWebpageListBean> ecardForWebpageList) {
        this.ecardForWebpageList = ecardForWebpageList;
    }

    public List<EcardForWebpageListBean> getEcardForWebpageList() {
        return ecardForWebpageList;
    }

    public List<EcardForWebpageListBean> getWaitReceiveEcardList() {
        return waitReceiveEcardList;
    }

    public void setWaitReceiveEcardList(List<EcardForWebpageListBean> waitReceiveEcardList) {
        this.waitReceiveEcardList = waitReceiveEcardList;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getToonNo() {
        return toonNo;
    }
}
