package com.syvero.toon.router.provider.app;

import java.io.Serializable;

/**
 * A registered app record: ids, icon, title, URLs for opening, deleting and updating, the owning
 * feed id, and integer link, register and publish codes.
 */
public class TNPGetRegisteredAppsOutput implements Serializable {

    /**
     * The primitive ids and codes read 0 when unset; only promptingId is boxed and can be null.
     */
    private long appRegisterId;
    private int appId;
    private String icon;
    private String title;
    private String url;
    private String deleteUrl;
    private String updateUrl;
    private String feedId;
    private int linkType;
    private int registerType;
    private int pubStatus;
    private Long promptingId;

    public long getAppRegisterId() {
        return appRegisterId;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * appId is the only field with a setter, so it is the one value callers can change after the
     * object is built.
     */
    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getPubStatus() {
        return pubStatus;
    }

    public Long getPromptingId() {
        return promptingId;
    }
}
