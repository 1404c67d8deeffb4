/*
 * Describes a voice row holding the sound address, its length and the screen identification, all
 * set one by one, and a settable type.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

/**
 * A voice row of a content detail (type 4); the screen identification ties its player to the page showing it.
 */
public class ContentDetailVoiceBean implements IContentDetailItemBean {

    /**
     * An unset type reads 0, the text row's type, not 4.
     */
    private int type;
    private String resUrl;
    /**
     * Boxed, so a voice with no length given stays null rather than 0.
     */
    private Integer duration;
    private String screenIdentification;

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getScreenIdentification() {
        return screenIdentification;
    }

    public void setScreenIdentification(String screenIdentification) {
        this.screenIdentification = screenIdentification;
    }
}
