/*
 * Holds the status and measured time offset of one clock check; both fields start at 0 until
 * filled.
 */
package com.dorsatec.tsc;

/**
 * Result of a clock check: the offset of the server time from the phone's clock, in ms.
 */
public class EGISCheckTimeResultModel {
    private int status;
    private long differTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDifferTime() {
        return differTime;
    }
}
