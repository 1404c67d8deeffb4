/*
 * A read-only relation item: a feed id, an int status that reads 0 when unset, and a boxed
 * useStatus that can be null.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

public class TNPRelationItemListBean implements Serializable {

    private int status;
    private String feedId;
    private Integer useStatus;

    public int getStatus() {
        return status;
    }

    public String getFeedId() {
        return feedId;
    }

    public Integer getUseStatus() {
        return useStatus;
    }
}
