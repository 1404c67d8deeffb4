/*
 * Read-only article data with getters only. It is Serializable, so it can be passed whole in an
 * Intent extra or a Bundle.
 */
package com.syvero.trends.bean;

import java.io.Serializable;

/**
 * An article of an information topic: its id, title and picture.
 */
public class InformationContentBean implements Serializable {
    private String contentId;
    private String contentTitle;
    private String contentImage;

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentImage() {
        return contentImage;
    }
}
