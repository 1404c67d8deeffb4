/*
 * Holds a message's outer content: its type, classification ids and names, display flags, time
 * range, @ details and the inner content JSON. Like MessageBean, it is a Serializable bean of
 * plain getters and setters with no checks or derived values. The inner JSON is kept as a string
 * and is not parsed here.
 */
package com.solvotec.im.process;

import com.solvotec.tnim.comm.Feed;

import java.util.List;

/**
 * 消息外层内容：分类、标记、@信息与内层content json
 */
public class MessageContentBean extends BaseMessageBean {

    /**
     * Primitive fields start at 0 and strings at null until set.
     */
    private int contentType; //内容类型

    private String content; //内层内容json

    private String summary; //摘要

    private int catalogId; //分类ID

    private String catalog; //分类名

    private int subCatalogId; //子分类ID

    private String subCatalog; //子分类名

    private int headFlag;

    private String headFeed;

    private int bubbleFlag;

    private int actionType;

    private String appInfo;

    private String bizNo;

    private long showFlag;

    private int finishFlag;

    /**
     * All three times are longs starting at 0; nothing here keeps startTime before endTime, or
     * either of them before expireTime.
     */
    private long expireTime;

    private long startTime;

    private long endTime;

    private String senderName; //@时发送者名字

    /**
     * An int, not a boolean; nothing here ties it to atFeeds being set.
     */
    private int atType; //是否@

    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns it, so later
     * changes to that list show here, and it is null until set. For the bean to serialize whole,
     * the list and its Feed entries must be serializable.
     */
    private List<Feed> atFeeds; //@的名片

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }

    public void setSubCatalogId(int subCatalogId) {
        this.subCatalogId = subCatalogId;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public void setSubCatalog(String subCatalog) {
        this.subCatalog = subCatalog;
    }

    public int getHeadFlag() {
        return headFlag;
    }

    public void setHeadFlag(int headFlag) {
        this.headFlag = headFlag;
    }

    public String getHeadFeed() {
        return headFeed;
    }

    public void setHeadFeed(String headFeed) {
        this.headFeed = headFeed;
    }

    public int getBubbleFlag() {
        return bubbleFlag;
    }

    public void setBubbleFlag(int bubbleFlag) {
        this.bubbleFlag = bubbleFlag;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public long getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(long showFlag) {
        this.showFlag = showFlag;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    public List<Feed> getAtFeeds() {
        return atFeeds;
    }

    public void setAtFeeds(List<Feed> atFeeds) {
        this.atFeeds = atFeeds;
    }
}
