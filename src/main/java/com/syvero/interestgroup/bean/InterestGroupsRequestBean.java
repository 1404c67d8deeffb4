/*
 * Carries one value, the filter type, which this class exposes only through its getter.
 */
package com.syvero.interestgroup.bean;

/**
 * Request of the nearby groups ("/periphery") or, with a filter type, the nearby activities
 * ("/peripheralActivities").
 */
public class InterestGroupsRequestBean {
    private String filterType;

    public String getFilterType() {
        return filterType;
    }
}
