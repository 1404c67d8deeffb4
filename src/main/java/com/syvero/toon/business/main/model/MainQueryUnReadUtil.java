/*
 * Both queries return fixed values: never an unread status, and zero unread trends.
 */
package com.syvero.toon.business.main.model;

public class MainQueryUnReadUtil {

    public boolean queryUnReadStatus() {
        return false;
    }

    public long queryUnReadTrends() {
        return 0;
    }

}
