/*
 * Read-only record linking a feed and a passive feed with an int status, which reads 0 when unset.
 * It has no setters.
 */
package com.syvero.toon.router.provider.contact;

import java.io.Serializable;

public class TNPUserSwitch implements Serializable {

    private int status;
    private String passiveFeedId;
    private String feedId;

    public int getStatus() {
        return status;
    }

    public String getPassiveFeedId() {
        return passiveFeedId;
    }

    public String getFeedId() {
        return feedId;
    }
}
