/*
 * Serializable request with seven string fields, each with a getter and setter.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * 添加收藏的请求参数
 */
public class CollectionUserNewAddCollectionInput implements Serializable {

    /**
     * The collecting user's id, next to feedId, which names the card that collects.
     */
    private String userId;
    private String feedId; // 收藏者名片
    private String objectId; // 被收藏对象id
    private String objectType; // 对象类型
    /**
     * The collected content as one string; a link collection's content is parsed into
     * CollectionUserCollectionsLink.
     */
    private String content; // 收藏内容
    private String searchContent; // 搜索用文本
    private String target; // 收藏内容Id

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
