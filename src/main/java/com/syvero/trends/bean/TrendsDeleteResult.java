package com.syvero.trends.bean;

/**
 * Answer of a post delete: status 1 when it was deleted.
 */
public class TrendsDeleteResult {

    private int status;

    public int getStatus() {
        return status;
    }
}
