/*
 * Request bean holding one recommendation id as a String; the setter stores it without checking,
 * so null or empty values stay as given.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPRemoveRecommendByIdInput implements Serializable{

    /**
     * 推荐对象id
     */
    private String recommendId;

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }
}
