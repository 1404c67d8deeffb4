/*
 * Read-only picture data of a list item. With no setters or constructor, the fields can only be
 * filled by reflection-based parsing. Width and height are Strings and must be parsed before they
 * can be used as sizes.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * One picture of a list item: its url and size, a caption, and where a click goes.
 */
public class ImageContentItem implements Serializable {
    private String imageUrl;
    private String imageWidth;
    private String imageHeight;
    private String text;
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getText() {
        return text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
