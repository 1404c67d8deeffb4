/*
 * Serializable record of one image through its upload: a remote url, a group item url, local sd
 * card paths, an upload state and attempt count, a file size, an absolute path, a type and
 * dimensions. The class holds no upload logic; it only stores these values through getters and
 * setters.
 */
package com.syvero.content.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /**
     * Upper bound for upload attempts; nothing in this class compares uploadTime against it.
     */
    public static final int MAX_UPLOAD_TIME = 3;

    private String url;

    private String url_GroupItem;

    private String url_sdCard;
    private String url_sdCard_QN;

    /**
     * Plain int whose codes are not defined in this class; it starts at 0 like any unset int
     * field.
     */
    private int uploadState;


    /**
     * The count starts at 0 and only changes through setUploadTime, which accepts any int without
     * a range check.
     */
    private int uploadTime = 0;

    private long fileSize_sdCard;

    private String absolutePath;

    private String imgType;
    /**
     * Boxed Integer dimensions stay null until set, so unboxing one into an int before a null
     * check throws NullPointerException.
     */
    private Integer height;
    private Integer width;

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
