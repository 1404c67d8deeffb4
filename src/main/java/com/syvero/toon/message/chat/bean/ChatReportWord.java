/*
 * Write-only record of one reported chat message: sender, text, type, url, time, feed id and
 * coordinates, all as strings; with no getters, the values are read out through serialization,
 * e.g. to JSON.
 */
package com.syvero.toon.message.chat.bean;

/**
 * One reported message of a chat report, as the report service reads it (JSON).
 */
public class ChatReportWord {

    private String from;

    private String text;

    private String type;

    private String url;

    private String time;

    private String feedId;

    /**
     * Latitude and longitude are strings, so their format is whatever the caller sets.
     */
    private String lat;

    private String lon;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
