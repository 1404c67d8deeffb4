/*
 * Generic wrapper in which T is the item type. The list and its version are read-only and start
 * null.
 */
package com.syvero.companycontact.bean;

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

    public String getVersion() {
        return version;
    }
}
