/*
 * Holds a single string of ids, so a reader that needs each id must split it on commas; for
 * example "a,b" names two collections.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * Bus event: collections were deleted, by id (several ids comma-separated).
 */
public class DeleteCollectionBean implements Serializable {

    private String collectionId;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }
}
