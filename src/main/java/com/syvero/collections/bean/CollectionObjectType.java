/*
 * Serializable request holding one object type string, settable only.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * Request parameters naming one object type of collections.
 */
public class CollectionObjectType implements Serializable {

    /**
     * Null until setObjectType is called.
     */
    private String objectType;

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
