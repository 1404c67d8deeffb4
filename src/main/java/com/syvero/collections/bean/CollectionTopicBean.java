/*
 * Wraps a list of CollectionTopicIdBean entries; the list is null until set, and the getter
 * returns the held list itself, not a copy.
 */
package com.syvero.collections.bean;

import java.util.List;

/**
 * 主题Id集合
 */
public class CollectionTopicBean {

    private List<CollectionTopicIdBean> contentIds;

    public List<CollectionTopicIdBean> getContentIds() {
        return contentIds;
    }

    public void setContentIds(List<CollectionTopicIdBean> contentIds) {
        this.contentIds = contentIds;
    }
}
