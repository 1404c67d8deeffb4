/*
 * Extends the shared SensorsConfigs constants with homepage analytics event keys, so callers can
 * reach both the inherited keys and these through this one subclass.
 */
package com.syvero.toonlib.business.homepageround.configs;

import com.syvero.toon.third.sensors.configs.SensorsConfigs;

/**
 * HOME
 */

public class HSensorsConfigs extends SensorsConfigs {

    //首页-卡片-城市分-点击
    public static final String EVENT_HMY_CARD_CITY_SCORE = "HMyCardCityScore";


    //HMY-查看点击
    public static final String EVENT_HMY_CARD_SEE = "HMyCardSee";

    //HMY-更多抽屉点击
    public static final String EVENT_HMY_CARD_MORE = "HMyCardMore";

    public static final String BEIJING_DB = "BJDB";

}
