/*
 * Serializable request carrying only the article id, settable only.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * Request to remove a topic article from the collections.
 */
public class CollectionUserNewDeleteTopicCollectionInput implements Serializable {

    /**
     * Null until setContentId is called.
     */
    private String contentId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
