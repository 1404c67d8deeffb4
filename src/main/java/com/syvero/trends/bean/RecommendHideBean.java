package com.syvero.trends.bean;

/**
 * Answer of hiding a recommended card from the trends feed.
 */
public class RecommendHideBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
