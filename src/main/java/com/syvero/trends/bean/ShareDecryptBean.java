/*
 * Holds a content id and a toonType string; both start as null and are set and read without any
 * processing.
 */
package com.syvero.trends.bean;

public class ShareDecryptBean {
    private String contentId;
    private String toonType;

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
