/*
 * Holds one menu row fixed at construction: a name, an int icon and an enabled flag. There are no
 * setters, so changing a row needs a new instance.
 */
package com.syvero.relationship.bean;

/**
 * One row of a relationship menu list: its name and icon.
 */
public class RelationshipItemBean {

    private String name;

    private int icon;

    /**
     * Whether the row is shown as enabled.
     */
    private boolean enable;

    public RelationshipItemBean(String name, int icon, boolean enable) {
        this.name = name;
        this.icon = icon;
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
