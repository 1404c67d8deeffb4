/*
 * Int codes for the location-init, recommend-data and surround-data steps. The three values are
 * distinct.
 */
package com.syvero.interestgroup.config;

public class InterestGroupConfig {
    /**
     * 初始化定位
     */
    public static final int INIT_LOCATION = 3;
    /**
     * 显示推荐界面的数据
     */
    public static final int SHOW_RECOMMEND_DATA = 1;

    /**
     * 显示周边界面的数据
     */
    public static final int SHOW_SURROUND_DATA = 2;


}
