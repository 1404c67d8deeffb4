/*
 * Pair of ids for one locally cached topic article collection, both readable and writable.
 */
package com.syvero.collections.bean;

/**
 * 本地缓存的一条话题文章收藏：收藏Id和文章Id
 */
public class CollectionTopicIdBean {

    /**
     * The server-side id, distinct from the article id beside it.
     */
    private String collectId;
    private String contentId;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
