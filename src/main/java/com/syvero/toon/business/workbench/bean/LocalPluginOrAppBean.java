/*
 * Plain mutable holder with a getter and setter for each field: app id, int icon, title, namespace
 * and uri. No value is checked or derived.
 */
package com.syvero.toon.business.workbench.bean;

/**
 * A built-in plugin of a card page's app grid; built-in plugins use negative app ids.
 */
public class LocalPluginOrAppBean {
    /**
     * An int, so it is 0 until set; the class rule is that built-in entries carry negative ids.
     */
    private int appId;
    private int icon;
    private String title;
    private String namespace;
    /**
     * Stored as given; nothing here checks its form.
     */
    private String uri;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
