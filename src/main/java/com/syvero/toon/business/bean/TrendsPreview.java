/*
 * Holds a single list of strings, which stays null until setList is called.
 */
package com.syvero.toon.business.bean;

import java.util.List;

public class TrendsPreview {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
