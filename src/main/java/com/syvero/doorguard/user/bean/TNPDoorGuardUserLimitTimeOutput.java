/*
 * A daily window for opening doors, held as two strings; the no-argument constructor leaves both
 * null for the setters to fill, and the two-argument one sets both at once.
 */
package com.syvero.doorguard.user.bean;

import java.io.Serializable;

/**
 * The hours of the day the user may open doors.
 */
public class TNPDoorGuardUserLimitTimeOutput implements Serializable {
    /**
     * Neither the format nor that startTime comes before endTime is checked here; both are stored
     * as given.
     */
    private String startTime;
    private String endTime;

    public TNPDoorGuardUserLimitTimeOutput() {
    }

    /** Doors may be opened from startTime to endTime each day, both "HH:mm:ss". */
    public TNPDoorGuardUserLimitTimeOutput(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
