/*
 * Describes one file or video resource attached to a chat message, through plain get/set pairs
 * with no checks. It records where the file lives remotely and locally, what it is and how large
 * it is, how far its transfer has got, and, for videos, the cover size.
 */
package com.solvotec.im.process.chat;

import com.solvotec.im.process.BaseMessageBean;

/**
 * 文件消息
 */
public class MessageFileBean extends BaseMessageBean {

    private long id; //资源ID

    private long createTime; //创建时间

    private String belongTo; //归属人

    private String feedId; //精友ID

    private String title; //文件名

    private String url; //文件URL

    /**
     * Local copy path; it stays null until something sets it, so check it before opening the file.
     */
    private String localPath; //本地储存路径

    private String mimeType; //文件类型

    private long size; //文件大小

    /**
     * progress and status are boxed, so null means not set, which is different from 0.
     */
    private Integer progress; //上传下载进度

    private Integer status; //文件状态

    /**
     * Primitive, so an unset resource type reads as 0.
     */
    private int resourceType; //资源类型

    /**
     * Boxed, so it is null when no time line was set, unlike createTime, which defaults to 0.
     */
    private Long timeLine; //时间线

    /**
     * Both cover dimensions stay 0 unless set, as for files that are not videos.
     */
    private int videoPicWidth; //视频封面宽度

    private int videoPicHeight; //视频封面高度

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public Long getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(Long timeLine) {
        this.timeLine = timeLine;
    }

    public int getVideoPicWidth() {
        return videoPicWidth;
    }

    public void setVideoPicWidth(int videoPicWidth) {
        this.videoPicWidth = videoPicWidth;
    }

    public int getVideoPicHeight() {
        return videoPicHeight;
    }

    public void setVideoPicHeight(int videoPicHeight) {
        this.videoPicHeight = videoPicHeight;
    }
}
