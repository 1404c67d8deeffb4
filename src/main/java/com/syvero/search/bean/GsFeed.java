/*
 * Serializable pair of a GroupFeed and an isHoster flag, both supplied to the only constructor and
 * changeable by setters. Serializing it also writes tnpFeed, so a non-null GroupFeed must itself
 * be Serializable.
 */
package com.syvero.search.bean;

import com.syvero.toon.router.provider.feed.GroupFeed;

import java.io.Serializable;

public class GsFeed implements Serializable{
    private boolean isHoster = false;
    private GroupFeed tnpFeed;

    public GsFeed(boolean isHoster, GroupFeed tnpFeed) {
        this.isHoster = isHoster;
        this.tnpFeed = tnpFeed;
    }

    public boolean isHoster() {
        return isHoster;
    }

    public void setHoster(boolean hoster) {
        isHoster = hoster;
    }

    public GroupFeed getTnpFeed() {
        return tnpFeed;
    }

    public void setTnpFeed(GroupFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }
}
