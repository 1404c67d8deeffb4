/*
 * Read-only pair of my card id and its customers. The list is returned as stored and may be null.
 */
package com.syvero.companycontact.bean;

import java.util.List;

/**
 * The customers of one of my cards (curFeedId).
 */
public class CustomerEntitys {

    private String curFeedId;
    private List<CustomerEntity> custList;

    public String getCurFeedId() {
        return curFeedId;
    }

    public List<CustomerEntity> getCustList() {
        return custList;
    }
}
