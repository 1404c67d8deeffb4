/*
 * Holds one target feed id, with a setter and no getter.
 */
package com.syvero.toon.bean;

/**
 * One group a share targets, named by its feed id; sent inside ShareEntryptBean's list.
 */
public class ShareEntryGroupBean {

    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
