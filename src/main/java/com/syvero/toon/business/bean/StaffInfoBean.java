/*
 * Holds a FeedEntity and a TNPFeed together with two separate boolean flags; every field is
 * mutable, and the holder does no checks or copying.
 */
package com.syvero.toon.business.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class StaffInfoBean {

    private FeedEntity feedEntity;
    private TNPFeed tnpFeed;
    /**
     * Starts false, as does choosed; the two flags are stored separately, and setting one never
     * changes the other.
     */
    private boolean selected;
    private boolean choosed;

    public FeedEntity getFeedEntity() {
        return feedEntity;
    }

    public void setFeedEntity(FeedEntity feedEntity) {
        this.feedEntity = feedEntity;
    }

    public TNPFeed getTnpFeed() {
        return tnpFeed;
    }

    public void setTnpFeed(TNPFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
