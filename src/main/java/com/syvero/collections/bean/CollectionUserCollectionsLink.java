/*
 * Read-only link data (address, title, icon, description); the class sets none of its fields.
 */
package com.syvero.collections.bean;

/**
 * 收藏的链接，由收藏的content(json)解析而来
 */
public class CollectionUserCollectionsLink {

    /**
     * Address opened for the collected link.
     */
    private String link;
    private String linkTitle;
    private String linkIcon;
    private String linkDescription;

    public String getLink() {
        return link;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public String getLinkDescription() {
        return linkDescription;
    }
}
