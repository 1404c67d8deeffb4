package com.syvero.trends.bean;

/**
 * Answer of a read receipt: status 1 when it was saved.
 */
public class SaveReadReceiptResult {

    private int status;

    public int getStatus() {
        return status;
    }
}
