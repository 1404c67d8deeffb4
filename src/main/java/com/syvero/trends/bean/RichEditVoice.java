/*
 * Serializable voice recording settings with chaining setters: encoder, format, a duration limit
 * that defaults to 180 and a count that defaults to -1.
 */
package com.syvero.trends.bean;

import java.io.Serializable;

public class RichEditVoice implements Serializable {
    private String encoder;
    private String format;
    private int time = 180;// s 最大180s 最小2s
    private int count = -1;// 一旦设置了 限制 则只能本地录制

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
     * Stores any value; the 2 to 180 second range noted on the field is not checked here.
     */
    public RichEditVoice setTime(int time) {
        this.time = time;
        return this;
    }
}
