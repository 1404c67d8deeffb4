/*
 * Mutable holder for one nullable Long id, set through the constructor or setId.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "feed_tag".
 */
public class FeedTag {

    private Long id;

    public FeedTag() {
    }

    public FeedTag(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
