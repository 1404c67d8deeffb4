/*
 * Holds only the liker card's id, filled from the server list and read back.
 */
package com.syvero.content.bean;

/**
 * One like of a post as the server lists it: the card that liked it.
 */
public class LikeOutput {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}
