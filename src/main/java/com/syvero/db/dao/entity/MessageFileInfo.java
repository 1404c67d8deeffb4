/*
 * Holds one file attachment's values (title, url, localPath, size, times, progress, status, MIME
 * type and video picture dimensions) as nullable wrapper and String fields. It implements
 * Serializable and has no custom serialization hooks, so default Java serialization writes all 15
 * fields. It has a full positional constructor and an empty one plus setters.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;

public class MessageFileInfo implements Serializable {
    /**
     * Wrapper types are used throughout so a field can be null, which the empty constructor leaves
     * for every field until it is set.
     */
    private Long id;
    private String title;
    private String url;
    private String localPath;
    private Long size;
    private Long createTime;
    private String belongTo;
    /**
     * The field is spelled with a capital F, but its accessors and constructor parameter are
     * feedId. Reflection-based tools that read field names will see "FeedId".
     */
    private String FeedId;
    private Integer progress;
    private Long timeLine;
    private Integer status;
    //mime类型
    private String mimeType;

    private String reserved;

    private Integer videoPicWidth;
    private Integer videoPicHeight;

    /**
     * The 15 arguments are positional and several share a type. For example, size, createTime and
     * timeLine are all Long, and videoPicWidth comes before videoPicHeight, so a misordered call
     * compiles without error.
     */
    public MessageFileInfo(Long id, String title, String url, String localPath, Long size, Long createTime, String belongTo, String feedId, Integer progress, Long timeLine, Integer status, String mimeType, String reserved, Integer videoPicWidth, Integer videoPicHeight) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.localPath = localPath;
        this.size = size;
        this.createTime = createTime;
        this.belongTo = belongTo;
        this.FeedId = feedId;
        this.progress = progress;
        this.timeLine = timeLine;
        this.status = status;
        this.mimeType = mimeType;
        this.reserved = reserved;
        this.videoPicWidth = videoPicWidth;
        this.videoPicHeight = videoPicHeight;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(Long timeLine) {
        this.timeLine = timeLine;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getFeedId() {
        return FeedId;
    }

    public void setFeedId(String feedId) {
        this.FeedId = feedId;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Leaves all fields null for setter-based filling or deserialization.
     */
    public MessageFileInfo() {

    }

    public Integer getVideoPicHeight() {
        return videoPicHeight;
    }

    public void setVideoPicHeight(Integer videoPicHeight) {
        this.videoPicHeight = videoPicHeight;
    }

    /**
     * Width and height are independent nullable Integers. Nothing here checks them for range or
     * sign.
     */
    public Integer getVideoPicWidth() {
        return videoPicWidth;
    }

    public void setVideoPicWidth(Integer videoPicWidth) {
        this.videoPicWidth = videoPicWidth;
    }
}
