/*
 * Serializable record of one picture: its size and type, several path and URL fields, and upload
 * bookkeeping. CommentItemBean and MyCircleRssItem each hold a list of these. The class only
 * stores values, so every field is read and written through its accessor with no checks or
 * conversions between the path and URL fields.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

public class ImageItem implements Serializable{
    /**
     * A static constant with the value 3, shared by all instances. setUploadTime does not compare
     * against it and accepts any int.
     */
    public static final int MAX_UPLOAD_TIME=3;

    /**
     * height and width are boxed and stay null until set, so arithmetic on them needs a null check
     * first.
     */
    private Integer height;
    private Integer width;
    private String imgType;  //动图gif,普通jpg
    private String absolutePath;


    /**
     * uploadState, uploadTime and fileSize_sdCard are primitives, so they read 0 until set;
     * uploadTime is also set to 0 explicitly.
     */
    private int uploadState;
    private String url_sdCard;
    private int uploadTime=0;

    private String url_sdCard_QN; //七牛云专用的url


    private long fileSize_sdCard;

    private String url_GroupItem;

    private String url;

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public long getFileSize_sdCard() {
        return fileSize_sdCard;
    }

    public void setFileSize_sdCard(long fileSize_sdCard) {
        this.fileSize_sdCard = fileSize_sdCard;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getUrl_sdCard() {
        return url_sdCard;
    }

    public void setUrl_sdCard(String url_sdCard) {
        this.url_sdCard = url_sdCard;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }
    
    public String getUrl_GroupItem() {
        return url_GroupItem;
    }

    public void setUrl_GroupItem(String url_GroupItem) {
        this.url_GroupItem = url_GroupItem;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_sdCard_QN() {
        return url_sdCard_QN;
    }

    public void setUrl_sdCard_QN(String url_sdCard_QN) {
        this.url_sdCard_QN = url_sdCard_QN;
    }
}
