/*
 * Serializable result carrying the matching collections.
 */
package com.syvero.collections.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询收藏的结果
 */
public class CollectionUserFindCollectionOutput implements Serializable {

    /**
     * Can be null when nothing has filled it; callers should check before iterating.
     */
    private List<CollectionUserNewCollection> collectList;

    public List<CollectionUserNewCollection> getCollectList() {
        return collectList;
    }
}
