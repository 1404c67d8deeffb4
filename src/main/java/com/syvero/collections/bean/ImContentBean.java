/*
 * Flat holder for every value a collected IM message can carry, parsed from the collection's
 * content. Fields that the content lacks stay null. Every value is kept as a string, even sizes,
 * dimensions, durations and coordinates, so a reader must parse them and handle null or
 * non-numeric text. Some fields can only be read and nick can only be written, so the getters and
 * setters are not symmetric.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

/**
 * IM消息收藏的内容，由收藏的content(json)解析而来
 */
public class ImContentBean implements Serializable {

    private String text;//文字
    private String title;
    private String desc;//摘要
    private String url;//文件、图片或语音地址
    /**
     * Getter only: like preImgUrl, format and the size, dimension, duration and location fields,
     * nothing in this class ever assigns it.
     */
    private String picUrl;
    private String preImgUrl;//预览图
    private String iconUrl;
    private String shareUrl;
    private String toonProtocolUrl;
    private String feedId;
    private String from;//来源
    /**
     * Write-only here: it has a setter but no getter, so code that reads this bean can't get the
     * nickname back through it.
     */
    private String nick;//昵称
    private String format;//文件类型
    /**
     * Kept as text, so parse it before doing any arithmetic, and expect null when the content gave
     * no size.
     */
    private String size;//文件大小
    /**
     * Width and height are strings: "640" and "480" must be parsed to ints before an aspect ratio
     * of 4:3 can be worked out, and either one may be null.
     */
    private String w;//图片宽
    private String h;//图片高
    private String time;//语音时长
    /**
     * Latitude and longitude are separate strings, and a point needs both of them, so check each
     * one for null before parsing.
     */
    private String lat;//纬度
    private String lon;//经度

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPreImgUrl() {
        return preImgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFormat() {
        return format;
    }

    public String getSize() {
        return size;
    }

    public String getW() {
        return w;
    }

    public String getH() {
        return h;
    }

    public String getTime() {
        return time;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
