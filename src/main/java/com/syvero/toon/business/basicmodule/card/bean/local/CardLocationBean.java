/*
 * Serializable holder for a card's location: coordinate, LBS status, detail address and an
 * optional area code, all kept as strings.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import java.io.Serializable;

/**
 * 描述: 卡片位置属性
 */
public class CardLocationBean implements Serializable {

    /**
     * Kept as one string; this class enforces no format.
     */
    private String locationCoordinate;//位置经纬度
    /**
     * Status kept as text; this class gives no meaning to any value.
     */
    private String lbsStatus;	//LBS 状态
    private String locationDetail;//位置详细地址
    private String locationAdCode; //[选填 位置编码]

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(String lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationAdCode() {
        return locationAdCode;
    }

    public void setLocationAdCode(String locationAdCode) {
        this.locationAdCode = locationAdCode;
    }
}
