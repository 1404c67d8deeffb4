/*
 * Plain holder for a feed, a list position and offset, and a changed-feed flag, with no logic
 * beyond getters and setters.
 */
package com.syvero.toon.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 用于返回的数据bean
 */

public class CardListPanelBackBean {
    private TNPFeed tnpFeed; //要显示的张片，默认显示第一张
    /**
     * Both position and offset stay 0 until set.
     */
    private int lastPosition;   //要定位的item变量
    private int lastOffSet;
    private boolean isChangedFeedValue; //是否进入编辑模式

    /**
     * Null until setTnpFeed is called; nothing here picks a default feed.
     */
    public TNPFeed getTnpFeed() {
        return tnpFeed;
    }

    public void setTnpFeed(TNPFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastOffSet() {
        return lastOffSet;
    }

    public void setLastOffSet(int lastOffSet) {
        this.lastOffSet = lastOffSet;
    }

    public boolean isChangedFeedValue() {
        return isChangedFeedValue;
    }

    public void setChangedFeedValue(boolean changedFeedValue) {
        isChangedFeedValue = changedFeedValue;
    }
}
