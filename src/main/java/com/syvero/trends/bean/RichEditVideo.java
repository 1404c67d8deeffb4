/*
 * Serializable video recording settings for the rich editor: encoder and format names, video and
 * audio bit rates, a size string, a source code, a duration and a count. Each setter returns this,
 * so a config can be built in one chain, e.g. new RichEditVideo().setSource(1).setTime(15).
 */
package com.syvero.trends.bean;

import java.io.Serializable;

public class RichEditVideo implements Serializable {
    private String encoder;
    /**
     * The ints default to 0 and the strings to null, so an unset bit rate reads as 0.
     */
    private int videoEncodingBitRate;
    private int audioEncodingBitRate;
    /**
     * Kept as a string; nothing here parses or checks its form.
     */
    private String size;
    private int source = 0;// 0 - 本地录制  1 - 本地相册  2 - 云端
    private int time;
    private int count;
    private String format;

    public String getEncoder() {
        return encoder;
    }

    public RichEditVideo setEncoder(String encoder) {
        this.encoder = encoder;
        return this;
    }

    public int getVideoEncodingBitRate() {
        return videoEncodingBitRate;
    }

    public RichEditVideo setVideoEncodingBitRate(int videoEncodingBitRate) {
        this.videoEncodingBitRate = videoEncodingBitRate;
        return this;
    }

    public int getAudioEncodingBitRate() {
        return audioEncodingBitRate;
    }

    public RichEditVideo setAudioEncodingBitRate(int audioEncodingBitRate) {
        this.audioEncodingBitRate = audioEncodingBitRate;
        return this;
    }

    public String getSize() {
        return size;
    }

    public RichEditVideo setSize(String size) {
        this.size = size;
        return this;
    }

    public int getSource() {
        return source;
    }

    /**
     * Any int is stored; only 0, 1 and 2 are described on the field, and 0 is the default.
     */
    public RichEditVideo setSource(int source) {
        this.source = source;
        return this;
    }

    public int getTime() {
        return time;
    }

    public RichEditVideo setTime(int time) {
        this.time = time;
        return this;
    }

    public int getCount() {
        return count;
    }

    public RichEditVideo setCount(int count) {
        this.count = count;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public RichEditVideo setFormat(String format) {
        this.format = format;
        return this;
    }
}
