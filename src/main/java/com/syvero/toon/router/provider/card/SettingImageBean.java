/*
 * A mutable serializable bean for an image setting: feed id, card feed id, an integer type, an
 * update flag, an image URL and a scene id, each with a getter and setter.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

public class SettingImageBean implements Serializable {

    private String feedId;
    private String cardFeedId;
    /**
     * type and update are primitives, so unset values read as 0 and false rather than null.
     */
    private int type;
    private boolean update;
    private String url;
    private String sceneId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
