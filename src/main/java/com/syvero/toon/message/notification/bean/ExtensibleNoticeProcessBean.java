/*
 * Serializable holder that pairs a first-level catalog id with a list of second-level ids and a
 * broadcast string. All values are set and read through plain accessors.
 */
package com.syvero.toon.message.notification.bean;

import java.io.Serializable;
import java.util.List;

public class ExtensibleNoticeProcessBean implements Serializable {
    /**
     * 一级目录id
     */
    private int catalogId;
    //二级列表
    private List<Integer> subCatalogId;
    //点击subCatalogId为0对应的广播
    private String broadcast;

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Returns the held list itself and not a copy, so a caller's changes to it show up in the
     * bean.
     */
    public List<Integer> getSubCatalogId() {
        return subCatalogId;
    }

    public void setSubCatalogId(List<Integer> subCatalogId) {
        this.subCatalogId = subCatalogId;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }
}
