/*
 * Body of a recommendation chat message. All fields are strings: type, title, desc, name, nick,
 * recId, and two links, url and toonProtocolUrl. Getters and setters do no checks, so any field
 * may be null.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

public class ChatRecommendMessageBodyBean {
    private String type;
    private String title;
    private String desc;
    private String name;
    private String nick;
    private String recId;
    /**
     * url and toonProtocolUrl are stored separately; nothing here decides which one is opened.
     */
    private String url;
    private String toonProtocolUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }
}
