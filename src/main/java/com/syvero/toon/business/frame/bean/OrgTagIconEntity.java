/*
 * Pairs an orgTag string with an iconUrl string as a plain mutable holder with no validation or
 * defaults.
 */
package com.syvero.toon.business.frame.bean;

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
