/*
 * Carries the two values for changing a collection's content, the collection id and the new
 * content, as plain strings that start null until set through the setters.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * 修改收藏内容的请求参数
 */
public class CollectionUserNewUpdateCollectionInput implements Serializable {

    private String collectId; // 收藏Id
    private String content; // 收藏内容

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
