/*
 * Constants for social signal screens: field item actions, location modes, option labels and
 * intent keys.
 */
package com.syvero.toon.business.company.configs;

public class SocialCompanyConfig {

    /* feiledItem  type */
    public static final int TYPE_CREATE = 1;
    /**
     * Field actions are create 1, edit 2, destroy 3.
     */
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_DESTROY = 3;

    //定位默认值
    public static final int SPECIFIEDLOCATION = 0;//指定位置
    public static final int REALTIMELOCATION = 1;//实时位置
    /**
     * Location modes are specified 0, realtime 1, hidden 2, but the position label array lists
     * realtime, specified, hidden. Array index and mode value match only for hidden.
     */
    public static final int HIDELOCATION = 2;//隐藏位置

    //性别
    public static final String[] SOCIAL_SIGNAL_ITEM_SEX = {"男", "女"};
    //位置
    public static String[] SOCIAL_SIGNAL_ITEM_POSITION = {
            "实时位置",
            "指定位置",
            "隐藏位置"};
    //血型
    public static String[] SOCIAL_SIGNAL_ITEM_BLOOD_TYPE = new String[]{"A", "B", "AB", "O", "其他"};

    //社交信号页界面 field disItem
    //feedId
    public static final String FEILD_FEEDID = "field_feedId";
    //type
    public static final String FEILD_TYPE = "field_type";
    //title
    public static final String FEILD_TITLE = "field_title";
    //info
    public static final String FEILD_INFO = "field_info";
    //position
    public static final String FEILD_POSITION = "field_position";
}
