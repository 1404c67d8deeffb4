/*
 * Plain holder pairing an org tag with its icon URL, both strings set and read without checks.
 */
package com.syvero.toon.business.bean;

/**
 * 对应一个类型的图标名称和图片地址
 */
public class OrgTagIconEntity {
    private String iconUrl;
    private String orgTag;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getOrgTag() {
        return orgTag;
    }

    public void setOrgTag(String orgTag) {
        this.orgTag = orgTag;
    }
}
