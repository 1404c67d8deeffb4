/*
 * Holds the data of one image message: an id, size and format numbers, remote URLs and local paths
 * for the large and thumbnail images, an owner, a digest and a progress value. It extends
 * BaseMessageBean and adds only plain getters and setters, so outside code sets and reads every
 * field in any order, and no field keeps in step with another. ChatMessageBean carries an instance
 * through setImageBean.
 */
package com.solvotec.im.process.chat;

import com.solvotec.im.process.BaseMessageBean;

/**
 * 图片消息
 */
public class MessageImageBean extends BaseMessageBean {
    /**
     * The id, size, width, height, format, status and time fields are boxed, so they stay null
     * until set, and unboxing one of them into a primitive first throws NullPointerException.
     */
    private Long imgId; //图片ID
    private Integer imageSize; //图片尺寸
    private Integer imageWidth; //图片宽度
    private Integer imageHeigh; //图片高度
    private Integer picFormat; //图片格式
    private Integer status; //图片状态
    private Long lastModifyTime; //最后一次修改时间
    /**
     * The remote URLs and the local paths are separate fields, so setting one leaves the other
     * unchanged.
     */
    private String bigImageUrl; //大图URL
    private String thumbImageUrl; //缩略图URL
    private String bigImagePath; //大图本地储存路径
    private String thumbImagePath; //缩略图本地储存路径
    private String imagePath; //发送图片的储存路径，小图
    private String belongTo; //归属人
    private String digest; //摘要
    private String feedId; //精友ID
    /**
     * isOriginal and progress are primitives, so they start at false and 0, and an unset value
     * cannot be told apart from a real false or 0.
     */
    private boolean isOriginal; //是否为原始文件
    private String reserved; //保留字段
    private String imagePathUrl;
    private int progress;
    public Long getImgId() {
        return imgId;
    }

    public void setImgId(Long imgId) {
        this.imgId = imgId;
    }

    public Integer getImageSize() {
        return imageSize;
    }

    public void setImageSize(Integer imageSize) {
        this.imageSize = imageSize;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeigh() {
        return imageHeigh;
    }

    public void setImageHeigh(Integer imageHeigh) {
        this.imageHeigh = imageHeigh;
    }

    public Integer getPicFormat() {
        return picFormat;
    }

    public void setPicFormat(Integer picFormat) {
        this.picFormat = picFormat;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getBigImagePath() {
        return bigImagePath;
    }

    public void setBigImagePath(String bigImagePath) {
        this.bigImagePath = bigImagePath;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    /**
     * Assigns the isOriginal field; the getter shares that field's name.
     */
    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getImagePathUrl() {
        return imagePathUrl;
    }

    public void setImagePathUrl(String imagePathUrl) {
        this.imagePathUrl = imagePathUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
