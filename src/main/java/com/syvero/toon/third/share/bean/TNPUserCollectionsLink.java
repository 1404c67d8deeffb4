/*
 * Write-only link record with address, title, icon and description Strings, and it is not
 * Serializable. With no getters, turning it into JSON needs a mapper that reads fields directly
 * rather than through getters.
 */
package com.syvero.toon.third.share.bean;

/**
 * A shared link as it is kept in the user's collections (sent as JSON content).
 */
public class TNPUserCollectionsLink {

    private String link;
    private String linkTitle;
    private String linkIcon;
    private String linkDescription;

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public void setLinkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
    }
}
