/*
 * Serializable holder for one banner: picture URL, app id and redirect target.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

public class DiscoveryHomeBannerBean implements Serializable {

    private String picUrl;
    private String appId;
    private String redirectTarget;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Stored as a plain string with no format check; null until set.
     */
    public String getRedirectTarget() {
        return redirectTarget;
    }

    public void setRedirectTarget(String redirectTarget) {
        this.redirectTarget = redirectTarget;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
