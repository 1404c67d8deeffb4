/*
 * Request body for the news detail load, carrying only the content id taken from the intent.
 */
package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Asks for one news item by its content id.
 */
public class NewsDetailInput implements Serializable {
    private String contentId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
