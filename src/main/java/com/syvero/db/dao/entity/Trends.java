/*
 * Mutable holder for one row of the trends table, filled and read by TrendsDao through the
 * all-arguments constructor and the getters and setters. Every field is a boxed type, so an SQL
 * NULL can be held as null instead of 0. TrendsDao binds a field only when it is non-null and
 * reads NULL columns back as null. The class implements Serializable without declaring a
 * serialVersionUID, so Java computes the id from the class shape; adding, removing or retyping a
 * field changes that id, and bytes written before the change will no longer deserialize.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;

/**
 * Entity mapped to table "trends"; serializable, as the headlines keep their last list in the
 * preferences.
 */
public class Trends implements Serializable {

    /**
     * Primary key, stored in TRENDS_ID; TrendsDao.hasKey checks only this field. If it is left
     * null before an insert, TrendsDao.updateKeyAfterInsert sets it to the new row id.
     */
    private Long trendsId;
    private String channelId;
    private String rssId;
    /**
     * from and to map to columns named FROM and TO, which are SQL keywords; this is why TrendsDao
     * quotes every column name in its CREATE TABLE.
     */
    private String from;
    private String to;
    /**
     * The Integer fields are stored in INTEGER columns, are widened to long when bound, and are
     * read back with getInt.
     */
    private Integer showType;
    private Integer srcType;
    /**
     * createTime and lastUpdateTime are Long fields stored in INTEGER columns and read with
     * getLong, so the full 64-bit value survives the round trip.
     */
    private Long createTime;
    private Integer commentCount;
    private Integer likeCount;
    private Integer likeStatus;
    private Long lastUpdateTime;
    private String commentContent;
    private String rssContent;
    private Integer rssStatus;
    private String linkUrl;
    private Integer shareCount;
    private String appId;
    private String authorId;
    private String location;
    private String permissionType;
    /**
     * Kept as a String in a TEXT column, like readReceiptStatus; TrendsDao does no numeric
     * conversion on it.
     */
    private String readReceiptCount;
    private String readReceiptStatus;
    private String reserved1;
    private String reserved2;
    private String contentTitle;

    /**
     * Leaves every field null; TrendsDao.readEntity(Cursor, Trends, int) can then fill such an
     * instance through the setters.
     */
    public Trends() {
    }

    /**
     * The parameters are positional and must follow the column order 0 to 25 that
     * TrendsDao.readEntity(Cursor, int) passes. Many neighbouring parameters are Strings, so a
     * reordering would quietly swap values instead of failing to compile.
     */
    public Trends(Long trendsId, String channelId, String rssId, String from, String to, Integer showType, Integer srcType, Long createTime, Integer commentCount, Integer likeCount, Integer likeStatus, Long lastUpdateTime, String commentContent, String rssContent, Integer rssStatus, String linkUrl, Integer shareCount, String appId, String authorId, String location, String permissionType, String readReceiptCount, String readReceiptStatus, String reserved1, String reserved2, String contentTitle) {
        this.trendsId = trendsId;
        this.channelId = channelId;
        this.rssId = rssId;
        this.from = from;
        this.to = to;
        this.showType = showType;
        this.srcType = srcType;
        this.createTime = createTime;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.likeStatus = likeStatus;
        this.lastUpdateTime = lastUpdateTime;
        this.commentContent = commentContent;
        this.rssContent = rssContent;
        this.rssStatus = rssStatus;
        this.linkUrl = linkUrl;
        this.shareCount = shareCount;
        this.appId = appId;
        this.authorId = authorId;
        this.location = location;
        this.permissionType = permissionType;
        this.readReceiptCount = readReceiptCount;
        this.readReceiptStatus = readReceiptStatus;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.contentTitle = contentTitle;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Integer getSrcType() {
        return srcType;
    }

    public void setSrcType(Integer srcType) {
        this.srcType = srcType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getRssContent() {
        return rssContent;
    }

    public void setRssContent(String rssContent) {
        this.rssContent = rssContent;
    }

    public Integer getRssStatus() {
        return rssStatus;
    }

    public void setRssStatus(Integer rssStatus) {
        this.rssStatus = rssStatus;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getReadReceiptCount() {
        return readReceiptCount;
    }

    public void setReadReceiptCount(String readReceiptCount) {
        this.readReceiptCount = readReceiptCount;
    }

    public String getReadReceiptStatus() {
        return readReceiptStatus;
    }

    public void setReadReceiptStatus(String readReceiptStatus) {
        this.readReceiptStatus = readReceiptStatus;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }
}
