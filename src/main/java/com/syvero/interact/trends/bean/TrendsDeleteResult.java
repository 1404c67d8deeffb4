/*
 * Exposes only the status code, which stays 0 when the answer carries none.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Answer of a post delete: status 1 when it was deleted.
 */
public class TrendsDeleteResult implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
