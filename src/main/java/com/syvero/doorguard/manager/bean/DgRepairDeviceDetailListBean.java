/*
 * Serializable bean for one repair request: the reporter's name, mobile and description, plus a
 * createTime long, all stored as given without checks.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * One repair request of a lock.
 */
public class DgRepairDeviceDetailListBean implements Serializable {
    private String name;
    private String mobile;
    private String description;
    /**
     * createTime is a primitive long, so an unset value reads as 0 rather than null, and this
     * class does not say what unit it uses.
     */
    private long createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
