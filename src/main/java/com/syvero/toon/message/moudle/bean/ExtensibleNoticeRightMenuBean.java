/*
 * Plain holder for one right-menu entry, with getters and setters for every field except url.
 */
package com.syvero.toon.message.moudle.bean;

/**
 * One entry of the notice screen's right menu: its title, the name of its icon drawable, its type
 * key ("GROUP_CHAT", "ADD_FRIEND", "SCAN", "OPEN") and, for configured entries, a protocol url.
 * The list is kept as JSON in the shared preferences.
 */
public class ExtensibleNoticeRightMenuBean {

    private String title;
    private String icon;
    private String type;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * url has no setter, so it is filled only when an entry is read from its stored JSON.
     */
    public String getUrl() {
        return url;
    }
}
