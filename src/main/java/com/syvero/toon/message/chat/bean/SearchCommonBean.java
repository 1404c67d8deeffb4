/*
 * Generic holder for one row of a search list. objectType tells the kind of row and object carries
 * its payload, whose type T the caller picks for each kind. Both are plain read and write fields.
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * A row of the search result list: its kind (1 contacts, 2 group chats) and what it holds (the
 * results, or a title/"more" marker).
 */
public class SearchCommonBean<T> implements Serializable {

    private int objectType;
    private T object;

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
