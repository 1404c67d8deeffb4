/*
 * Describes a video row of a detail list: a settable type, a cover picture with its size, the
 * video address and its length.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

/**
 * A video row of a content detail (type 3): its cover picture and the video.
 */
public class ContentDetailVideoBean implements IContentDetailItemBean {

    /**
     * An unset type reads 0, the text row's type, not 3.
     */
    private int type;
    private String imageUrl;
    /**
     * Boxed sizes stay null until set, so test them before unboxing.
     */
    private Integer imageWidth;
    private Integer imageHeight;
    private String resUrl;
    /**
     * The duration has a setter but no getter here, so nothing in this class reads it back.
     */
    private Integer duration;

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
