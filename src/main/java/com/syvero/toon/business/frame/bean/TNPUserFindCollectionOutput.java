/*
 * Both fields are text from the reply. Check status against "1" before using collectId; both are
 * null when the reply leaves them out.
 */
package com.syvero.toon.business.frame.bean;

/**
 * Reply of the find-collection route: status "1" when the card is collected, with its collect id.
 */
public class TNPUserFindCollectionOutput {
    private String status;
    private String collectId;

    public String getStatus() {
        return status;
    }

    public String getCollectId() {
        return collectId;
    }
}
