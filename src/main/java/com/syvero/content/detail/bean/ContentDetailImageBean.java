/*
 * Describes one picture row of a detail list: its own address and size, plus a reference to the
 * preview list of all the content's pictures. Every field is set separately and nothing here
 * checks that they agree.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.toon.bean.ImageUrlListBean;

/**
 * A picture row of a content detail (type 1), with the preview list of all its pictures.
 */
public class ContentDetailImageBean implements IContentDetailItemBean {

    /**
     * Settable, so nothing keeps it at 1: an unset type reads 0, which is the text row's type.
     */
    private int type;
    private String imageUrl;
    /**
     * Boxed width and height stay null when unknown, so any size check must test for null before
     * unboxing.
     */
    private Integer imageWidth;
    private Integer imageHeight;
    private ImageUrlListBean urlListBean;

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

    public ImageUrlListBean getUrlListBean() {
        return urlListBean;
    }

    public void setUrlListBean(ImageUrlListBean urlListBean) {
        this.urlListBean = urlListBean;
    }
}
