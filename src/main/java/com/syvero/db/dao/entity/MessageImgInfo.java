/*
 * Holds one image attachment's values (size, dimensions, format, status, modification time, big
 * and thumbnail URLs and paths, digest, progress) in nullable fields. It implements Serializable
 * with default serialization of all 19 fields. Values arrive either through the 19-argument
 * positional constructor or through the empty constructor plus setters. The class has no logic
 * beyond storing and returning values.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;

public class MessageImgInfo implements Serializable {

    private Long imgId;

    private Integer imageSize;

    private Integer imageWidth;

    /**
     * The name is spelled imageHeigh, and its getter and setter use the same spelling, so callers
     * must use getImageHeigh and setImageHeigh.
     */
    private Integer imageHeigh;

    private Integer picFormat;

    private Integer status;

    private Long lastModifyTime;

    /**
     * The big and thumbnail variants each have separate URL and local path fields, alongside
     * imagePath and imagePathUrl. The class sets no link between them.
     */
    private String bigImageUrl;

    private String thumbImageUrl;

    private String bigImagePath;

    private String thumbImagePath;

    private String imagePath;

    private String imagePathUrl;

    private String belongTo;

    private String digest;

    private String feedId;

    private String reserved;

    /**
     * Stored as a String rather than a boolean, so callers compare its text.
     */
    private String isOriginal;

    private Integer progress;

    /**
     * Accessors store and return the reference as is, with no range check. For example, progress
     * may be null or any Integer.
     */
    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(String isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getImagePathUrl() {
        return imagePathUrl;
    }

    public void setImagePathUrl(String imagePathUrl) {
        this.imagePathUrl = imagePathUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    public String getBigImagePath() {
        return bigImagePath;
    }

    public void setBigImagePath(String bigImagePath) {
        this.bigImagePath = bigImagePath;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPicFormat() {
        return picFormat;
    }

    public void setPicFormat(Integer picFormat) {
        this.picFormat = picFormat;
    }

    public Integer getImageHeigh() {
        return imageHeigh;
    }

    public void setImageHeigh(Integer imageHeigh) {
        this.imageHeigh = imageHeigh;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageSize() {
        return imageSize;
    }

    public void setImageSize(Integer imageSize) {
        this.imageSize = imageSize;
    }

    public Long getImgId() {
        return imgId;
    }

    public void setImgId(Long imgId) {
        this.imgId = imgId;
    }

    /**
     * The 19 arguments are assigned by position, and many share a type. Five Integers come first,
     * then a Long, then twelve Strings and a final Integer. Swapping, for example, imageWidth and
     * imageHeigh, or bigImageUrl and thumbImageUrl, compiles without error and stores the wrong
     * values.
     */
    public MessageImgInfo(Long imgId, Integer imageSize, Integer imageWidth, Integer imageHeigh, Integer picFormat, Integer status, Long lastModifyTime, String bigImageUrl, String thumbImageUrl, String bigImagePath, String thumbImagePath, String imagePath, String imagePathUrl, String belongTo, String digest, String feedId, String reserved, String isOriginal, Integer progress) {

        this.imgId = imgId;
        this.imageSize = imageSize;
        this.imageWidth = imageWidth;
        this.imageHeigh = imageHeigh;
        this.picFormat = picFormat;
        this.status = status;
        this.lastModifyTime = lastModifyTime;
        this.bigImageUrl = bigImageUrl;
        this.thumbImageUrl = thumbImageUrl;
        this.bigImagePath = bigImagePath;
        this.thumbImagePath = thumbImagePath;
        this.imagePath = imagePath;
        this.imagePathUrl = imagePathUrl;
        this.belongTo = belongTo;
        this.digest = digest;
        this.feedId = feedId;
        this.reserved = reserved;
        this.isOriginal = isOriginal;
        this.progress = progress;
    }

    /**
     * Leaves every field null. The Serializable contract does not need this constructor, but
     * setter-based callers do.
     */
    public MessageImgInfo() {

    }

}
