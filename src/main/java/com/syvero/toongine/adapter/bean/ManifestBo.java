/*
 * A plain holder for what the container is asked to load, filled by setters and read by getters.
 * No field has a default, so any field not set stays null; ToongineActivity sets only the source
 * type and app info, leaving entryUrl null.
 */
package com.syvero.toongine.adapter.bean;

import com.syvero.toon.router.provider.app.OpenAppInfo;

/**
 * What the container loads: the source type (WEBVIEW or WEEX), the app opened and the entry
 * page used when no app is given.
 */
public class ManifestBo {

    private String sourceType;
    private OpenAppInfo appInfo;
    private String entryUrl;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public OpenAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(OpenAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }
}
