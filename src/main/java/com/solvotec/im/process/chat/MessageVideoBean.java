/*
 * Holds the content of a video message on top of BaseMessageBean: the server-side video id, total
 * and downloaded sizes, remote and local locations for the video and its preview picture, the
 * picture's size, a digest, a status and a few extra text fields. Every member is a plain getter
 * or setter with no checks, so the bean stores whatever a caller puts in.
 */
package com.solvotec.im.process.chat;

import com.solvotec.im.process.BaseMessageBean;

/**
 * 视频消息的内容对象
 *
 */
public class MessageVideoBean  extends BaseMessageBean{
    /**
     * A boxed Long, so it stays null until set, whereas the primitive fields below default to 0.
     */
    private Long videoId;//	服务器生成的文件唯一Id

    /**
     * Held as a long while the total length is an int; both start at 0 in a new bean.
     */
    private long videoNowSize;//  当前下载到的视频大小(本地多)

    private int  videoLen;//    视频文件总长度

    private String videoUrl;//下载使用

    private String videoLocalPath;//发送使用

    private int status;//消息状态

    private String reserved;//保留字段

    private String digest;//公用MD5

    private String videoPicLocalPath;//发送使用

    private String videoPicUrl;//下载使用

    private int videoPicWidth;//图片宽

    private int videoPicHeight;//图片高

    private long lastModifyTime;

    private String downloadInfo;

    private String belongTo;

    private String feedId;

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public long getVideoNowSize() {
        return videoNowSize;
    }

    public void setVideoNowSize(long videoNowSize) {
        this.videoNowSize = videoNowSize;
    }

    /**
     * Boxes the int field, so this never returns null; an unset length reads as 0.
     */
    public Integer getVideoLen() {
        return videoLen;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException; the same holds for
     * setStatus and setLastModifyTime.
     */
    public void setVideoLen(Integer videoLen) {
        this.videoLen = videoLen;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the long field boxed as a Long, so an unset time reads as 0, not null.
     */
    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoPicLocalPath() {
        return videoPicLocalPath;
    }

    public void setVideoPicLocalPath(String videoPicLocalPath) {
        this.videoPicLocalPath = videoPicLocalPath;
    }

    public String getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(String downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public int getVideoPicHeight() {
        return videoPicHeight;
    }

    public void setVideoPicHeight(int videoPicHeight) {
        this.videoPicHeight = videoPicHeight;
    }

    public int getVideoPicWidth() {
        return videoPicWidth;
    }

    public void setVideoPicWidth(int videoPicWidth) {
        this.videoPicWidth = videoPicWidth;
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

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }
}
