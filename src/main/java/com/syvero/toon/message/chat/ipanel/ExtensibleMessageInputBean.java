/*
 * Holds the stored strings of one grid item (title, normal, highlight, type name, url) plus a
 * drawable field that callers fill in through setSelectorDrawable. It has only getters and setters
 * and no logic.
 */
package com.syvero.toon.message.chat.ipanel;

import android.graphics.drawable.Drawable;

/**
 * One item of the message input panel's function grid. The list is kept as JSON in the
 * preferences; the drawable is built at run time and is not stored.
 */
public class ExtensibleMessageInputBean {

    private String title;
    private String normal;
    private String highlight;
    private String typeName;
    private String url;
    /**
     * Marked transient so it is left out of any serialized form of the item; it stays null until
     * setSelectorDrawable is called.
     */
    private transient Drawable selectorDrawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Drawable getSelectorDrawable() {
        return selectorDrawable;
    }

    public void setSelectorDrawable(Drawable selectorDrawable) {
        this.selectorDrawable = selectorDrawable;
    }

    /**
     * There is no setter, so nothing in this class gives url a value; it is filled only when an
     * item is read from its stored form.
     */
    public String getUrl() {
        return url;
    }
}
