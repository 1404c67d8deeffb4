/*
 * Adds three text fields to the stored Trends row. Only contentId can be set here; tagType and
 * orderId are filled from received data and only read.
 */
package com.syvero.interact.trends.bean;

import com.syvero.db.dao.entity.Trends;

/**
 * One item of the interact lists: a stored trend row plus the interact fields (content id, the
 * tag type: 1 special, 2 hot news, and the order id the list pages by).
 */
public class ToonTrends extends Trends {
    private String contentId;
    /**
     * Held as text, so comparisons must use "1" or "2", not ints.
     */
    private String tagType;
    /**
     * Text rather than a number, so pages must be ordered by the string the server gave.
     */
    private String orderId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTagType() {
        return tagType;
    }

    public String getOrderId() {
        return orderId;
    }
}
