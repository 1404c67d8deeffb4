/*
 * Serializable tab value fixed at construction: name and enlishName can be read through getters,
 * and sort has no getter in this class.
 */
package com.syvero.search.bean;

import java.io.Serializable;

/**
 * A result tab: its shown name, its search type and its place.
 */
public class TabBean implements Serializable {

    private String name;
    private String enlishName;
    private int sort;

    public TabBean(String name, String enlishName, int sort) {
        this.name = name;
        this.enlishName = enlishName;
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public String getEnlishName() {
        return enlishName;
    }
}
