/*
 * Serializable record of one desktop skin or background item, as listed by
 * TNPUserGetDesktopSkinOutput. It holds an id, name, title, content and thumbnail URLs, and a
 * numeric status.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 桌面资源(皮肤/背景)
 */
public class TNPUserDesktopRes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String resId;
    private String name;
    private String title;
    private String contextURL;
    private String thumbnailURL;
    /**
     * status is an int that is 0 when unset, unlike the String status in DesktopResBean.
     */
    private int status;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContextURL() {
        return contextURL;
    }

    public void setContextURL(String contextURL) {
        this.contextURL = contextURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
