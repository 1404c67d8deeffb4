/*
 * Pairs a key with a hadKey flag; hadKey is a primitive boolean, so it is false when never set.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

public class ChatRecommendCheckHasKeyBean {
    private String key;
    private boolean hadKey;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isHadKey() {
        return hadKey;
    }

    public void setHadKey(boolean hadKey) {
        this.hadKey = hadKey;
    }
}
