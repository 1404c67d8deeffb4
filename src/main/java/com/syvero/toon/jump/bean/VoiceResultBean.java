/*
 * Read-only result of a voice recording: file url, duration, store id and mime type, all strings,
 * so the duration's unit is not fixed here.
 */
package com.syvero.toon.jump.bean;

import java.io.Serializable;

/**
 * 录音结果
 */
public class VoiceResultBean implements Serializable {

    private String url;
    private String duration;
    private String storeId;
    private String mime;

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getMime() {
        return mime;
    }
}
