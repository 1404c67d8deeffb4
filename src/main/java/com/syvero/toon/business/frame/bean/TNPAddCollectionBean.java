/*
 * Reply holder with a getter only; collectId is null when the reply has none.
 */
package com.syvero.toon.business.frame.bean;

/**
 * Reply of the add-collection route: the new collect id.
 */
public class TNPAddCollectionBean {
    private String collectId;

    public String getCollectId() {
        return collectId;
    }
}
