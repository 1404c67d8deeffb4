package com.syvero.topline.bean;

import java.io.Serializable;

/**
 * One banner page of the topline header: its image, the page background, and where a click goes (type 3 a group, others the link).
 */
public class ToplineImageContentItem implements Serializable {

    private String imageUrl;
    private String backgroundImageUrl;
    private String text;
    private String linkUrl;
    private int bannerType;
    private String groupId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getText() {
        return text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getGroupId() {
        return groupId;
    }
}
