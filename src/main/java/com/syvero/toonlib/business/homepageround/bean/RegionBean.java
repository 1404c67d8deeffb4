/*
 * Serializable region entry: district holds the region code, not a name, and title holds the name
 * shown to the user.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 区域
 */
public class RegionBean implements Serializable {

    private String district;  //区域编码
    private String title;  //区域名称

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
