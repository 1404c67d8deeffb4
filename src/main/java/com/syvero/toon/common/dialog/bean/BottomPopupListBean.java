/*
 * A plain holder for one popup entry. It has no logic; the popup code that reads path and map
 * decides what a tap does.
 */
package com.syvero.toon.common.dialog.bean;

import java.util.Map;

/**
 * One entry of a bottom popup list: the text shown, and the route (with its parameters) that a
 * tap opens; an entry without a path only closes the popup.
 */
public class BottomPopupListBean {

    private String name;
    private String path;
    /**
     * Parameters for the route; it stays null until setMap is called.
     */
    private Map<String, Object> map;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
