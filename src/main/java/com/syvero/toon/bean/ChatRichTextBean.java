package com.syvero.toon.bean;

/**
 * A rich text chat body (a card with title, subtitle, name, icon, background colour and a link);
 * its fields come from the message JSON.
 */
public class ChatRichTextBean {

    private String title;
    private String subTitle;
    private String name;
    private String iconUrl;
    private String url;
    private String bgColor;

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
}
