/*
 * Generic holder pairing a page of items of type T with the version string they came under; both
 * stay null until set.
 */
package com.syvero.toon.business.bean;

import java.util.List;

/**
 * Paged org data from the org service: the items and the data version they belong to.
 */
public class CompanyDataEntity<T> {
    private List<T> list;
    private String version;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
