/*
 * Plain request holder that adds one text field to the inherited upload fields, with a getter and
 * setter that do no checks and no trimming.
 */
package com.syvero.content.util.sycloud.bean;

/**
 * An upload of a voice recording, which the cloud store converts; it adds the recording's format
 * (without the dot) to the common upload fields.
 */
public class AudioRequestBean extends BaseRequestUpload {

    private String audioFormat;

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }
}
