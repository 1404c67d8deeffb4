/*
 * Serializable query with three string fields, all readable and writable.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * 查询是否已收藏的请求参数
 */
public class CollectionUserFindCollectionInput implements Serializable {

    /**
     * The user whose collections are searched.
     */
    private String userId;
    private String objectId; // 被收藏对象id
    private String objectType; // 对象类型

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
