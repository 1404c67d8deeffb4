/*
 * Names the string codes and keys for card settings: exchange mode, location type and location
 * field keys, plus int ids for third-party link kinds.
 */
package com.syvero.toon.business.basicmodule.card.configs;

public class CardSettingConfigs {

    public static final String IS_SUBMIT = "isSubmit";
    //LBS状态
    public static final String LBS_STATUS = "lbsStatus";
    //交换方式常量(exchangeMode)
    public static final String EXCHANGE_MODE_OPEN = "1";
    public static final String EXCHANGE_MODE_APPLY = "2";
    public static final String EXCHANGE_MODE_PRIVACY = "3";

    //位置类型
    public static final String LOCATION_SPEC = "0";//指定地址
    public static final String LOCATION_REAL = "1";//真实位置
    public static final String LOCATION_HIDE = "2";//隐匿位置

    //位置信息字段
    public static final String LOCATION_COORDINATE = "locationCoordinate";
    public static final String LOCATION_DETAIL = "locationDetail";

    //Lbs地址信息字段
    public static final String LOCATION_ADCODE = "locationAdCode";

    /*-------------------第三方连接设置-------------------*/
    public static final int OTHER_LINK_PHONE = 4;
    public static final int OTHER_LINK_EMAIL = 6;
    public static final int OTHER_LINK_ADDRESS = 7;
    public static final int OTHER_LINK_WEBSITE = 83;


}
