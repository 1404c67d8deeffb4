/*
 * Generic wrapper in which T is the group type. Both fields are read-only and start null.
 */
package com.syvero.companycontact.bean;

import java.util.List;

/**
 * 客户分组列表 and the data version.
 */
public class CustomerGroupData<T> {

    private String version;
    private List<T> groupData;

    public String getVersion() {
        return version;
    }

    public List<T> getGroupData() {
        return groupData;
    }
}
