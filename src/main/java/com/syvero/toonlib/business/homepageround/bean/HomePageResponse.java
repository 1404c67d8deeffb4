/*
 * The whole home-page payload as received. It is grouped into app components, workbench components
 * and headline items, and tagged with a version and the region and role it belongs to.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class HomePageResponse implements Serializable {

    /**
     * Boxed Long, so a missing version stays null; comparing versions needs equals or a null check
     * before unboxing.
     */
    private Long version;  //首页数据版本
    private String district;  //数据所属区域
    private String role;  //数据所属角色
    private List<AppGroupsBean> appGroups;  //应用组件
    /**
     * Workbench components reuse AppGroupsBean, the same shape as appGroups, and have no setter
     * here.
     */
    private List<AppGroupsBean> specialGroups;  //工作台组件
    private List<HomepageRollBean> rollDatas;  //头条数据

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public List<AppGroupsBean> getAppGroups() {
        return appGroups;
    }

    public void setAppGroups(List<AppGroupsBean> appGroups) {
        this.appGroups = appGroups;
    }

    public List<AppGroupsBean> getSpecialGroups() {
        return specialGroups;
    }

    public List<HomepageRollBean> getRollDatas() {
        return rollDatas;
    }

    public void setRollDatas(List<HomepageRollBean> rollDatas) {
        this.rollDatas = rollDatas;
    }
}
