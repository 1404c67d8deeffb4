/*
 * Serializable request naming a user and the collection ids to remove.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * 删除收藏的请求参数
 */
public class CollectionUserNewRemoveCollectionInput implements Serializable {

    private String userId;
    /**
     * Ids can only be set; the class has no getter for them.
     */
    private String[] collectIds; // 收藏Id

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCollectIds(String[] collectIds) {
        this.collectIds = collectIds;
    }
}
