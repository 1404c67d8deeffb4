/*
 * Combines a card's virtual number, two type strings, its detail photos and its AppListBean
 * application list into one result, read and written through getters and setters.
 */
package com.syvero.bjt.biz.virtualcard.bean;

import com.syvero.toon.business.oauth.bean.AppListBean;

import java.util.List;

/**
 *
 * 门户卡的应用列表，重新封装
 *
 * */
public class TNPAppLicationListOutput {

    /**
     * The fields are package-private, so code in the same package can read or write them without
     * going through the setters.
     */
    String virtualNo;

    String zcCardType;
    String certType;

    /**
     * Each photo's order is a String, so numeric ordering requires parsing it first.
     */
    List<CardDetailPhotoBean> oneCardDetailPhotoList;

    List<AppListBean> applicationList;


    public String getVirtualNo() {
        return virtualNo;
    }

    public void setVirtualNo(String virtualNo) {
        this.virtualNo = virtualNo;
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

    public List<CardDetailPhotoBean> getOneCardDetailPhotoList() {
        return oneCardDetailPhotoList;
    }

    public void setOneCardDetailPhotoList(List<CardDetailPhotoBean> oneCardDetailPhotoList) {
        this.oneCardDetailPhotoList = oneCardDetailPhotoList;
    }

    public List<AppListBean> getApplicationList() {
        return applicationList;
    }

    public void setApplicationList(List<AppListBean> applicationList) {
        this.applicationList = applicationList;
    }
}
