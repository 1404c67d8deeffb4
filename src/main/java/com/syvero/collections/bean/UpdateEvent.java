/*
 * Pairs a list position with the changed collection. Position starts at -1, so an event sent
 * without setPosition says the collection is not on the list, and only the collection field
 * identifies it.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * Bus event: a collection on the list changed (position -1: not on the list).
 */
public class UpdateEvent implements Serializable {

    private int position = -1;
    private CollectionUserNewCollection collection;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CollectionUserNewCollection getCollection() {
        return collection;
    }

    public void setCollection(CollectionUserNewCollection collection) {
        this.collection = collection;
    }
}
