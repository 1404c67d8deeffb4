/*
 * Holds contentId and feedId, both null until set; it is Serializable but declares no
 * serialVersionUID, so Java derives one from the class structure.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * 添加信息到收藏的请求输入参数
 *
 */
public class CollectionUserAddTopicContentCollectionInput implements Serializable{

    private String contentId;
    private String feedId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
