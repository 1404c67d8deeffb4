/*
 * Mutable request bean whose width, height and timestamp are all Strings. Numeric sizes must be
 * turned into text, so a 1080 by 1920 screen is sent as "1080" and "1920".
 */
package com.syvero.toon.user.login.bean;

/**
 * Request for the start pages: the screen size in pixels and the timestamp of the cached list
 * ("0" asks for all).
 */
public class WelcomePagInputBean {
    private String width;
    private String height;
    /**
     * A null timestamp is not the same as "0". Only "0" is described as asking for every start
     * page.
     */
    private String timestamp;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
