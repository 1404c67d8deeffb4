/*
 * One flag telling whether a trends status change succeeded.
 */
package com.syvero.card.router.bean;

/**
 * Reply of the trends status updates (not recommended, not allowed): whether the change was made.
 */
public class UpdateCardTrendsStatusBean {
    /**
     * Reads false until it is filled.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
