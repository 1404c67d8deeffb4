/*
 * Search parameters kept in public mutable fields, with a page counter that starts at 0.
 */
package com.syvero.round.bean;

public class DiscoverySearchParam {
    public String latitude = String.valueOf(39.996598);
    public String longitude = String.valueOf(116.457803);
    public String keyword = "";
    public String category = "";
    public String subcategory = "";
    public int currentPager = 0;
    public int limit = 20;

    /**
     * Uses pre-increment, so the first call after a reset returns 1.
     */
    public int nextPager() {
        return ++currentPager;
    }

    public int resetFirstPager() {
        currentPager = 0;
        return currentPager;
    }
}
