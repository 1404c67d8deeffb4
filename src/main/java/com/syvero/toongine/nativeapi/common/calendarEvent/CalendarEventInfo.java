/*
 * A mutable bean with no logic: every field is null until set. Nothing checks the date strings or
 * reminder values against the formats named below. alarmTimes is stored and returned as the same
 * array, so a caller's later change to it shows through the getter.
 */
package com.syvero.toongine.nativeapi.common.calendarEvent;

/**
 * A calendar event as the page gives and reads it: dates as "yyyy-MM-dd HH:mm", reminders as
 * minutes before the start.
 */
public class CalendarEventInfo {

    private String eventId;
    private String title;
    private String notes;
    private String location;
    private String startDate;
    private String endDate;
    /**
     * Each entry is one reminder in minutes as text; for example, {"15", "60"} gives reminders 15
     * and 60 minutes before the start.
     */
    private String[] alarmTimes;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String[] getAlarmTimes() {
        return alarmTimes;
    }

    public void setAlarmTimes(String[] alarmTimes) {
        this.alarmTimes = alarmTimes;
    }
}
