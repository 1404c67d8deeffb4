/*
 * Generic wrapper in which T is the per-card partner type. Version and partData are read-only and
 * start null.
 */
package com.syvero.companycontact.bean;

import java.util.List;

/**
 * 合作伙伴列表: the partners of each of my cards, and the data version.
 */
public class CooperativeData<T> {

    private String version;
    private List<T> partData;

    public String getVersion() {
        return version;
    }

    public List<T> getPartData() {
        return partData;
    }
}
