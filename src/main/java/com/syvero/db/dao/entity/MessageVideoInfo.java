/*
 * Holds one record of video-related values as a mutable, serializable bean. It has sixteen fields,
 * each with a matching getter and setter, plus an all-arguments constructor and an empty one.
 * Every field is a wrapper type or a String, so any value can be null and callers must check
 * before unboxing. Nothing here validates or links fields. Callers either pass all values
 * positionally to the full constructor or start from the empty one and fill fields through setters
 * in any order.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java object streams. Every field is a
 * Long, Integer or String, and each of those is serializable, so no field blocks that.
 */
public class MessageVideoInfo implements Serializable {

    /**
     * Boxed Long rather than long, so an id that was never set reads as null instead of zero.
     */
    private Long videoId;
    private Integer videoNowSize;
    private Integer videoLen;
    private Integer status;
    private Long lastModifyTime;
    private String videoUrl;
    private String videoLocalPath;
    private String videoPicUrl;
    /**
     * Width and height are stored as Long, while the length and size fields above are Integer.
     * Code that copies between them must convert explicitly, and narrowing a Long above
     * Integer.MAX_VALUE to int drops its high bits.
     */
    private Long videoPicWidth;
    private Long videoPicHeight;
    private String videoPicLocalPath;
    private String downloadInfo;
    private String belongTo;
    private String digest;
    private String feedId;
    private String reserved;

    public String getReserved() {
        return this.reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getFeedId() {
        return this.feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getDigest() {
        return this.digest;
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

    public String getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(String downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public String getVideoPicLocalPath() {
        return videoPicLocalPath;
    }

    public void setVideoPicLocalPath(String videoPicLocalPath) {
        this.videoPicLocalPath = videoPicLocalPath;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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

    public Integer getVideoLen() {
        return videoLen;
    }

    public void setVideoLen(Integer videoLen) {
        this.videoLen = videoLen;
    }

    public Integer getVideoNowSize() {
        return videoNowSize;
    }

    public void setVideoNowSize(Integer videoNowSize) {
        this.videoNowSize = videoNowSize;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public Long getVideoPicHeight() {
        return videoPicHeight;
    }

    public void setVideoPicHeight(Long videoPicHeight) {
        this.videoPicHeight = videoPicHeight;
    }

    public Long getVideoPicWidth() {
        return videoPicWidth;
    }

    public void setVideoPicWidth(Long videoPicWidth) {
        this.videoPicWidth = videoPicWidth;
    }

    /**
     * Arguments are assigned in exactly the declared field order. Several neighbouring parameters
     * share a type; for example videoUrl, videoLocalPath and videoPicUrl are all String. Swapping
     * two of them still compiles and silently stores each value in the wrong field.
     */
    public MessageVideoInfo(Long videoId, Integer videoNowSize, Integer videoLen,
                            Integer status, Long lastModifyTime, String videoUrl, String videoLocalPath,
                            String videoPicUrl, Long videoPicWidth, Long videoPicHeight,
                            String videoPicLocalPath, String downloadInfo, String belongTo,
                            String digest, String feedId, String reserved) {
        this.videoId = videoId;
        this.videoNowSize = videoNowSize;
        this.videoLen = videoLen;
        this.status = status;
        this.lastModifyTime = lastModifyTime;
        this.videoUrl = videoUrl;
        this.videoLocalPath = videoLocalPath;
        this.videoPicUrl = videoPicUrl;
        this.videoPicWidth = videoPicWidth;
        this.videoPicHeight = videoPicHeight;
        this.videoPicLocalPath = videoPicLocalPath;
        this.downloadInfo = downloadInfo;
        this.belongTo = belongTo;
        this.digest = digest;
        this.feedId = feedId;
        this.reserved = reserved;
    }

    /**
     * Nothing is defaulted: every field starts null, so callers that begin here must set each
     * field they need through its setter.
     */
    public MessageVideoInfo() {
    }
}
