/*
 * Groups the custom app list kept for one region and one role, so different places and identities
 * each keep their own list. region and role identify the list and appInfoList holds the apps; all
 * three are null until set.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新增自定义区分不同地区不同身份下的应用列表
 */
public class MyCustomServicesBean implements Serializable {
    private RegionBean region;        //城市多级信息
    private RoleBean role;            //角色
    private List<FirstPageInfo> appInfoList;       //自定义应用

    public RegionBean getRegion() {
        return region;
    }

    public void setRegion(RegionBean region) {
        this.region = region;
    }

    public RoleBean getRole() {
        return role;
    }

    public void setRole(RoleBean role) {
        this.role = role;
    }

    public List<FirstPageInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<FirstPageInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }
}
