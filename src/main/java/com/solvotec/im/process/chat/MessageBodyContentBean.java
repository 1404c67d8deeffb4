/*
 * Holds the body of a chat message as one flat bean for every kind of message: text, image size
 * and format, duration, card, location, favourite, link, file size, sticker, shared card with icon
 * and colours, and gift price and points. Only the fields of the kind being sent get filled. The
 * rest stay null, or 0 for the primitive size and original flag. Each field name is its json key,
 * so renaming a field changes the body's keys.
 */
package com.solvotec.im.process.chat;

import com.solvotec.im.process.BaseMessageBean;

/**
 * 聊天消息体，字段名即消息体json的键
 */
public class MessageBodyContentBean extends BaseMessageBean {

    private String text; //文本

    private String title; //标题

    /**
     * Duration is kept as text, not as a number, so it is stored and returned exactly as given.
     */
    private String time; //时长

    /**
     * Boxed so that an absent width stays null rather than reading as 0; h works the same way.
     */
    private Integer w; //宽

    private Integer h; //高

    private String format; //格式

    /**
     * 1 for an original image; kept as a number like the json the server sends.
     */
    private int isOriginal; //是否原图

    private String feedId; //名片ID

    private String nick; //昵称

    /**
     * Longitude and latitude are strings, so their precision is whatever the sender wrote; nothing
     * here parses them.
     */
    private String lon; //经度

    private String lat; //纬度

    /**
     * type and content are free-form strings, and this bean does not check them against the kind
     * of message.
     */
    private String type; //类型

    private String content; //内容

    private String favId; //收藏ID

    private String url; //地址

    private String desc; //描述

    private String recId; //推荐ID

    /**
     * Primitive, so a body without a size reads as 0.
     */
    private long size; //大小

    private String fbId; //表情包ID

    private String iconUrl; //图标

    private String shareUrl; //分享地址

    private String toonProtocolUrl; //toon协议地址

    private String subTitle; //副标题

    private String bgColor; //背景色

    private String name; //名称

    private String giftId; //礼物ID

    /**
     * price and integral are strings, so amounts pass through without any numeric conversion or
     * rounding.
     */
    private String price; //价格

    private String integral; //积分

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns null when no width was set, and unboxing that null into an int throws
     * NullPointerException; getH behaves the same way.
     */
    public Integer getW() {
        return w;
    }

    public void setW(Integer w) {
        this.w = w;
    }

    public Integer getH() {
        return h;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Only the exact value 1 counts as original; 0 or any other number, such as 2, gives false.
     */
    public boolean isOriginal() {
        return isOriginal == 1;
    }

    /**
     * Stores 1 or 0, so the field keeps the numeric form that isOriginal() compares against.
     */
    public void setOriginal(boolean original) {
        this.isOriginal = original ? 1 : 0;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
