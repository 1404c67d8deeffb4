/*
 * Serializable record of a collection click, carrying a collection id, a collection string and an
 * int type code, each set and read back unchanged.
 */
package com.syvero.content.bean;

import java.io.Serializable;

public class CollectionsClickBean implements Serializable {
    private String collectionString;
    private String collectionId;
    /**
     * Primitive int, so an unset type reads as 0 and cannot be told apart from an explicitly
     * stored 0.
     */
    private int type;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCollectionString() {
        return collectionString;
    }

    public void setCollectionString(String collectionString) {
        this.collectionString = collectionString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
