/*
 * Serializable holder for the FAQ layout data: a version number next to the list of SysFaqAppPojo
 * entries that make up the layout, exposed through plain getters and setters.
 */
package com.syvero.user.setting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:排版结构pojo
 */

public class SysFaqApp implements Serializable {

    /**
     * 版本
     */
    private long dataVersion;
    /**
     * 布局结构数据
     */
    private List<SysFaqAppPojo> sysFaqAppPojoList;

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's list.
     */
    public List<SysFaqAppPojo> getSysFaqAppPojoList() {
        return sysFaqAppPojoList;
    }

    public void setSysFaqAppPojoList(List<SysFaqAppPojo> sysFaqAppPojoList) {
        this.sysFaqAppPojoList = sysFaqAppPojoList;
    }
}
