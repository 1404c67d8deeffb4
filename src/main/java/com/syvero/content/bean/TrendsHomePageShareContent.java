/*
 * Holds the icon, title and subtitle of a shared trend's card with plain accessors and no checks;
 * a field stays null when the source leaves it out.
 */
package com.syvero.content.bean;

import java.io.Serializable;

public class TrendsHomePageShareContent implements Serializable {
    private String icon;
    private String subtitle;
    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
