/*
 * Voice-recording settings: a time value that defaults to 180, a count that defaults to -1, and
 * encoder and format strings. Each setter returns this so calls can be chained.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

public class RichEditVoice implements Serializable {


    private int time = 180;
    private int count = -1;
    /**
     * encoder and format have no default and stay null until their setters run, so readers of the
     * getters must handle null.
     */
    private String encoder;
    private String format;

    public int getCount() {
        return count;
    }

    public RichEditVoice setCount(int count) {
        this.count = count;
        return this;
    }

    public String getEncoder() {
        return encoder;
    }

    public RichEditVoice setEncoder(String encoder) {
        this.encoder = encoder;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public RichEditVoice setFormat(String format) {
        this.format = format;
        return this;
    }

    public int getTime() {
        return time;
    }

    /**
     * Overwrites the 180 default, with no range check.
     */
    public RichEditVoice setTime(int time) {
        this.time = time;
        return this;
    }
}
