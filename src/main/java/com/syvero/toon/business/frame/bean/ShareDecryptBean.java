/*
 * Reply holder with a getter only; feedId is null when the reply has none.
 */
package com.syvero.toon.business.frame.bean;

/**
 * Result of decrypting a shared card code: the feed id of the shared card.
 */
public class ShareDecryptBean {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}
