/*
 * Query result pairing a hasMore flag with a list of collected entries, both null until set.
 */
package com.syvero.collections.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionUserNewGetListCollectionByTypeOutput implements Serializable {

    /**
     * A boxed Integer that stays null when absent, so unboxing it to int without a null check
     * throws NullPointerException.
     */
    private Integer hasMore;
    private List<CollectionUserNewCollection> collectList;

    public Integer getHasMore() {
        return hasMore;
    }

    public void setHasMore(Integer hasMore) {
        this.hasMore = hasMore;
    }

    public List<CollectionUserNewCollection> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CollectionUserNewCollection> collectList) {
        this.collectList = collectList;
    }


}
