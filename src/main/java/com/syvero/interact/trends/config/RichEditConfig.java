/*
 * Records which rich-editor parts are enabled and what limits each has. A part counts as enabled
 * when its object is present and disabled when it is null, and the isAdd methods report this by a
 * null check alone. Text, image, voice, map, title and cloud can be filled from a JSON string
 * through the Json setters, which parse with Gson and skip null or empty input, or set directly;
 * video and link have only direct setters. Three boolean switches, for location, spreading and
 * receipts, start as true.
 */
package com.syvero.interact.trends.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.interact.trends.bean.RichEditCloud;
import com.syvero.interact.trends.bean.RichEditCountLimit;
import com.syvero.interact.trends.bean.RichEditTitleLimit;
import com.syvero.interact.trends.bean.RichEditVoice;

import java.io.Serializable;

public class RichEditConfig implements Serializable {
    private RichEditCountLimit text; // 文字
    private RichEditTitleLimit title; // 标题
    private RichEditCountLimit image; // 图片
    private RichEditVoice voice; // 语音
    private RichEditVoice video; // 视频
    private RichEditCountLimit map; // 地图
    private RichEditCloud cloud;//云盘
    private RichEditCountLimit link;//链接

    /**
     * 是否能发送位置
     */
    public boolean locationEnable = true;
    /**
     * 是否能在朋友圈公开
     */
    public boolean spreadEnable = true;
    /**
     * 是否需要回执
     */
    public boolean repeiptEnable = true;

    /**
     * Null or empty JSON leaves the current value untouched rather than clearing it. Malformed
     * JSON makes Gson throw JsonSyntaxException before the assignment, so the field keeps its old
     * value.
     */
    public void setTextJson(String textJson) {
        if (!TextUtils.isEmpty(textJson)) {
            Gson gson = new Gson();
            this.text = gson.fromJson(textJson, RichEditCountLimit.class);
        }
    }

    /**
     * The parameter is named textJson here too, but it fills the image limit; each Json setter
     * writes only its own field.
     */
    public void setImageJson(String textJson) {
        if (!TextUtils.isEmpty(textJson)) {
            Gson gson = new Gson();
            this.image = gson.fromJson(textJson, RichEditCountLimit.class);
        }
    }

    /**
     * Voice parses into RichEditVoice, the same type video uses, yet video has no Json setter and
     * is enabled only through setVideo.
     */
    public void setVoiceJson(String textJson) {
        if (!TextUtils.isEmpty(textJson)) {
            Gson gson = new Gson();
            this.voice = gson.fromJson(textJson, RichEditVoice.class);
        }
    }

    public void setMapJson(String textJson) {
        if (!TextUtils.isEmpty(textJson)) {
            Gson gson = new Gson();
            this.map = gson.fromJson(textJson, RichEditCountLimit.class);
        }
    }

    /**
     * Title parses into its own RichEditTitleLimit type, unlike text, image and map, which share
     * RichEditCountLimit.
     */
    public void setTitleJson(String textJson) {
        if (!TextUtils.isEmpty(textJson)) {
            Gson gson = new Gson();
            this.title = gson.fromJson(textJson, RichEditTitleLimit.class);
        }
    }

    /**
     * Cloud can be set from JSON or through setCloud but has no isAdd method, so a caller must
     * test getCloud against null instead.
     */
    public void setCloudJson(String textJson) {
        if (!TextUtils.isEmpty(textJson)) {
            Gson gson = new Gson();
            this.cloud = gson.fromJson(textJson, RichEditCloud.class);
        }
    }


    public RichEditCloud getCloud() {
        return cloud;
    }

    public RichEditCountLimit getImage() {
        return image;
    }

    /**
     * The three switches are also public fields, so code can change them directly without going
     * through these accessors.
     */
    public boolean isLocationEnable() {
        return locationEnable;
    }

    public RichEditCountLimit getMap() {
        return map;
    }

    public boolean isRepeiptEnable() {
        return this.repeiptEnable;
    }

    public boolean isSpreadEnable() {
        return this.spreadEnable;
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

    public RichEditVoice getVideo() {
        return video;
    }

    /**
     * The check is on null alone: an image limit parsed from the JSON {} is an object with default
     * values and still counts as enabled.
     */
    public boolean isAddImage() {
        return null != image;
    }

    public boolean isAddMap() {
        return null != map;
    }

    public boolean isAddText() {
        return null != text;
    }

    public boolean isAddTitle() {
        return null != title;
    }

    public boolean isAddVideo() {
        return null != video;
    }

    public boolean isAddVoice() {
        return null != voice;
    }
    /**
     * Link has no getter, so isAddLink is the only way to read it here, and it tells only whether
     * link is set.
     */
    public boolean isAddLink(){
        return null != link;
    }

    public void setCloud(RichEditCloud cloud) {
        this.cloud = cloud;
    }

    /**
     * Passing null to any of these part setters disables that part, because the matching isAdd
     * method then returns false.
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

    public void setRepeiptEnable(boolean repeiptEnable) {
        this.repeiptEnable = repeiptEnable;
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

    public void setVideo(RichEditVoice video) {
        this.video = video;
    }

    public void setVoice(RichEditVoice voice) {
        this.voice = voice;
    }

    public void setLink(RichEditCountLimit link){
        this.link = link;
    }
}
