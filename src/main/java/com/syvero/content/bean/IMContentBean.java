/*
 * Carries a video message's address, cover picture and size as four strings, each set one by one
 * before the bean is serialized for the message module.
 */
package com.syvero.content.bean;

/**
 * A video sent to a friend as a message: its address, its cover picture and its size, given to
 * the message module as JSON.
 */
public class IMContentBean {

    private String url;
    private String picUrl;
    /**
     * Width and height are strings, so callers pass the pixel numbers already turned into text,
     * e.g. "720" rather than 720.
     */
    private String w;
    private String h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }
}
