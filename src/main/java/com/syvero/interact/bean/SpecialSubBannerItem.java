/*
 * One read-only page of a special's banner, holding a picture and its target link, filled only by
 * parsing.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * One page of a special's banner: its picture and link.
 */
public class SpecialSubBannerItem implements Serializable {
    private String image;
    private String linkUrl;

    public String getImage() {
        return image;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
