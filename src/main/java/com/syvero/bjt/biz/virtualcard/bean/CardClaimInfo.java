/*
 * Carries a claimable card's detail photos, a version string and a sync flag. The outer class and
 * its nested IMG both implement Serializable, which the photo list needs for the whole object to
 * serialize.
 */
package com.syvero.bjt.biz.virtualcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 卡片认领的卡详情相关信息
 */

public class CardClaimInfo implements Serializable{
    List<IMG> ecardDetailPhotoList;
    String version;
    int syncFlag;


    public List<IMG> getEcardDetailPhotoList() {
        return ecardDetailPhotoList;
    }

    public void setEcardDetailPhotoList(List<IMG> ecardDetailPhotoList) {
        this.ecardDetailPhotoList = ecardDetailPhotoList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public static class IMG implements Serializable {
        public String ecardDetailPhoto;
        /**
         * Held as an int here, unlike the String order in CardDetailPhotoBean.
         */
        public int detailPhotoOrder;
    }
}
