package com.syvero.trends.bean;

/**
 * Answer of a change to a not-allowed or not-followed list.
 */
public class UpdateCardTrendsStatusBean {

    private boolean success;
    /** 1 when the change was made, as the coworker service answers it. */
    private int status;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }
}
