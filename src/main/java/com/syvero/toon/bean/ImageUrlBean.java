/*
 * BaseBean record of one image message's URLs: the owning message id and sort order, local paths
 * at three sizes, remote large and thumbnail URLs, pixel width and height, and a delete status. It
 * has no logic beyond getters and setters.
 */
package com.syvero.toon.bean;

import com.syvero.toon.common.base.BaseBean;

/**
 * @Description 图片类消息的url记录对象
 */

public class ImageUrlBean extends BaseBean {
    /**
     * Fixed at 1L, so serialized instances stay compatible as long as this value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * imageId is a long key, separate from the string messageId that links the image to its
     * message.
     */
    private long imageId;           //主键
    private String messageId;       //消息主键Id
    private int order;              //图片排序字段
    private String locationUrl;     //本地大图
    private String bigLocationUrl;  //本地大图
    private String smallLocationUrl;//本地缩略图
    private String httpUrl;         //远程大图
    private String smallHttpUrl;    //远程缩略图

    private int width;              //图片宽度
    private int height;             //图片高度
    private int deleteStatus;       //删除状态

    /**
     * The order field sorts images within a message; it defaults to 0.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * locationUrl and bigLocationUrl are separate fields, each with its own accessors.
     */
    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getBigLocationUrl() {
        return bigLocationUrl;
    }

    public void setBigLocationUrl(String bigLocationUrl) {
        this.bigLocationUrl = bigLocationUrl;
    }

    public String getSmallLocationUrl() {
        return smallLocationUrl;
    }

    public void setSmallLocationUrl(String smallLocationUrl) {
        this.smallLocationUrl = smallLocationUrl;
    }

    /**
     * Remote large image; smallHttpUrl holds the remote thumbnail.
     */
    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getSmallHttpUrl() {
        return smallHttpUrl;
    }

    public void setSmallHttpUrl(String smallHttpUrl) {
        this.smallHttpUrl = smallHttpUrl;
    }

    /**
     * Width and height default to 0 and are not checked.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * The parameter is named msgId, but it sets the messageId field.
     */
    public void setMessageId(String msgId) {
        this.messageId = msgId;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    /**
     * Plain int; it stays 0 until set.
     */
    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
}
