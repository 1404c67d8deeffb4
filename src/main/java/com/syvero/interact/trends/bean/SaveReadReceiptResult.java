/*
 * Exposes only the status code, which stays 0 when the answer carries none.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Answer of a read receipt: status 1 when it was saved.
 */
public class SaveReadReceiptResult implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
