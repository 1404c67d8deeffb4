/*
 * Two trend status set types: mine 0, others 1.
 */
package com.syvero.toon.business.company.configs;

public class TrendsConfig {

    public static final int TRENDS_STATUS_SET_TYPE_MY = 0;
    public static final int TRENDS_STATUS_SET_TYPE_OTHER = 1;


}
