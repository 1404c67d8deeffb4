/*
 * Holds a rich text card's display fields. The strings have only getters, so they are filled
 * reflectively or stay null. contentType is the reverse: it has a setter, no getter, and is 0
 * until set.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * A rich text chat body (a card with title, subtitle, name, icon, background colour and a link);
 * its fields come from the message JSON.
 */
public class ChatRichTextBean implements Serializable {

    private String title;
    private String subTitle;
    private String name;
    private String iconUrl;
    private String url;
    private String bgColor;
    private int contentType;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
