/*
 * Carries the limits for a rich-text editor session: one optional limit object per content kind
 * (text, image, voice, video, map, title), plus flags, an extra string map and a feed id. Each
 * limit can be parsed from a JSON string through a setXxxJson method, which uses
 * JsonConversionUtil.fromJson, or assigned directly through a plain setter. The isAddXxx methods
 * treat a null limit as "kind not configured", so null acts as the off switch for each kind. Being
 * Serializable, an instance can travel as one value as long as its field types serialize too.
 */
package com.syvero.trends.config;

import android.text.TextUtils;

import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.RichEditCountLimit;
import com.syvero.trends.bean.RichEditTitleLimit;
import com.syvero.trends.bean.RichEditVideo;
import com.syvero.trends.bean.RichEditVoice;

import java.io.Serializable;
import java.util.HashMap;

public class RichEditConfig implements Serializable {
    private RichEditCountLimit text;
    private RichEditCountLimit image;
    private RichEditVoice voice;
    private RichEditVideo video;
    private RichEditCountLimit map;
    private RichEditTitleLimit title;
    /**
     * Location and spread start enabled. Synchronizing to the discovery circle starts disabled but
     * pre-checked. A new instance keeps these defaults until a setter changes them.
     */
    private boolean locationEnable = true;
    private boolean spreadEnable = true;
    private HashMap<String, String> extra;
    private boolean trendsSynchronizedEnable = false; //同步动态到发现圈Enable
    private boolean isTrendsSynchronizedChecked = true; //同步动态到发现圈checked
    /**
     * Defaults to 0, the same value as RichEdtSourceConfig.SOURCE_TRENDS.
     */
    private int sourceCannel = 0;
    private String visitFeedId;

    /**
     * A null or empty string leaves any earlier text limit in place. The other JSON setters below
     * clear their field to null in that case, which also turns their isAddXxx result to false.
     */
    public void setTextJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            text = JsonConversionUtil.fromJson(json, RichEditCountLimit.class);
        }
    }

    /**
     * Example: setImageJson("") sets image to null, so isAddImage() then returns false; a
     * non-empty string replaces image with whatever fromJson returns for it.
     */
    public void setImageJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            image = JsonConversionUtil.fromJson(json, RichEditCountLimit.class);
        } else {
            image = null;
        }
    }

    public void setVoiceJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            voice = JsonConversionUtil.fromJson(json, RichEditVoice.class);
        } else {
            voice = null;
        }
    }

    public void setVideoJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            video = JsonConversionUtil.fromJson(json, RichEditVideo.class);
        } else {
            video = null;
        }
    }

    public void setMapJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            map = JsonConversionUtil.fromJson(json, RichEditCountLimit.class);
        } else {
            map = null;
        }
    }

    public void setTitleJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            title = JsonConversionUtil.fromJson(json, RichEditTitleLimit.class);
        } else {
            title = null;
        }
    }

    public RichEditCountLimit getImage() {
        return image;
    }

    public boolean isLocationEnable() {
        return locationEnable;
    }

    public RichEditCountLimit getMap() {
        return map;
    }

    public boolean isSpreadEnable() {
        return spreadEnable;
    }

    public RichEditCountLimit getText() {
        return text;
    }

    public RichEditTitleLimit getTitle() {
        return title;
    }

    public RichEditVoice getVoice() {
        return voice;
    }

    public RichEditVideo getVideo() {
        return video;
    }

    /**
     * True exactly when an image limit is present, whether it came from setImageJson or setImage.
     * The other isAddXxx methods apply the same null test to their own field.
     */
    public boolean isAddImage() {
        return image != null;
    }

    public boolean isAddMap() {
        return map != null;
    }

    public boolean isAddText() {
        return text != null;
    }

    public boolean isAddTitle() {
        return title != null;
    }

    public boolean isAddVideo() {
        return video != null;
    }

    public boolean isAddVoice() {
        return voice != null;
    }

    /**
     * Skips JSON parsing; passing null has the same effect as setImageJson with an empty string.
     */
    public void setImage(RichEditCountLimit image) {
        this.image = image;
    }

    public void setLocationEnable(boolean locationEnable) {
        this.locationEnable = locationEnable;
    }

    public void setMap(RichEditCountLimit map) {
        this.map = map;
    }

    public void setSpreadEnable(boolean spreadEnable) {
        this.spreadEnable = spreadEnable;
    }

    public void setText(RichEditCountLimit text) {
        this.text = text;
    }

    public void setTitle(RichEditTitleLimit title) {
        this.title = title;
    }

    public void setVideo(RichEditVideo video) {
        this.video = video;
    }

    public void setVoice(RichEditVoice voice) {
        this.voice = voice;
    }

    public int getSourceCannel() {
        return sourceCannel;
    }

    public void setSourceCannel(int sourceCannel) {
        this.sourceCannel = sourceCannel;
    }

    /**
     * Returns the stored map itself, so changes a caller makes show up in this config; it is null
     * until setExtra is called.
     */
    public HashMap<String, String> getExtra() {
        return extra;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public boolean isTrendsSynchronizedEnable() {
        return trendsSynchronizedEnable;
    }

    public void setTrendsSynchronizedEnable(boolean trendsSynchronizedEnable) {
        this.trendsSynchronizedEnable = trendsSynchronizedEnable;
    }

    public boolean isTrendsSynchronizedChecked() {
        return isTrendsSynchronizedChecked;
    }

    public void setTrendsSynchronizedChecked(boolean trendsSynchronizedChecked) {
        isTrendsSynchronizedChecked = trendsSynchronizedChecked;
    }

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }
}
