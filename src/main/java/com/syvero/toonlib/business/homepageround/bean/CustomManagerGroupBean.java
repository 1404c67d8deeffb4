/*
 * Serializable id and display name of one group on the app management page; the boxed id may be
 * null and should be compared with equals.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 应用管理页的分组
 */
public class CustomManagerGroupBean implements Serializable {

    private Integer appGroupId;  //分组id
    private String name;  //分组名称

    public Integer getAppGroupId() {
        return appGroupId;
    }

    public void setAppGroupId(Integer appGroupId) {
        this.appGroupId = appGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
