/*
 * Generic wrapper in which T is the per-card customer type. Both fields are read-only and start
 * null.
 */
package com.syvero.companycontact.bean;

import java.util.List;

/**
 * 客户列表: the customers of each of my cards, and the data version.
 */
public class CustomerData<T> {

    private String version;
    private List<T> custData;

    public String getVersion() {
        return version;
    }

    public List<T> getCustData() {
        return custData;
    }
}
