/*
 * Serializable wrapper for the full list of app groups on the all-services page, reusing the home
 * page's AppGroupsBean shape.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全部服务数据
 */
public class MoreServiceResponse implements Serializable {

    private List<AppGroupsBean> appGroups;  //全部应用分组

    public List<AppGroupsBean> getAppGroups() {
        return appGroups;
    }

    public void setAppGroups(List<AppGroupsBean> appGroups) {
        this.appGroups = appGroups;
    }
}
