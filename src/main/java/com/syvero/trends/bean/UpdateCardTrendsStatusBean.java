package com.syvero.trends.bean;

/**
 * Answer of a change to a not-allowed or not-followed list.
 */
public class UpdateCardTrendsStatusBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
