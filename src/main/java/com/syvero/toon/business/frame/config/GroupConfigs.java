/*
 * Holds constants for the group screens: request codes, the string type codes "0" to "8", and
 * other int codes. The int values declared here cover 1 to 14, each used exactly once.
 */
package com.syvero.toon.business.frame.config;

/**
 * 群相关配置
 */
public class GroupConfigs {
    /**
     * 编辑标签列表request code
     */
    public static final int REQUEST_CODE = 3;
    /**
     * 首次收集名人列表
     */
    public static final int REQUEST_CODE_IMPORT_CONTACT = 2;
    /**
     * 群创建时选择联系人时单聊标识
     */
    public static final int REQUEST_CODE_CHANGE_CHAR_ID = 1;

    /**
     * These type codes are strings. CARD and GROUP here therefore differ in type from the int CARD
     * and GROUP in FrameConfig.
     */
    public static final String FRIEND = "0";
    public static final String CARD = "1";
    public static final String GROUP = "2";
    public static final String SINGLE_CHAT = "3";
    public static final String GROUP_CHAT = "4";
    public static final String TRENDS = "5";
    public static final String AROUND = "6";
    public static final String TOPIC = "7";
    public static final String CONTENT = "8";
    //发送卡片请求
    public static final int requestCodeAddedLink = 6;
    public static final int requestCodeOtherWayAdd = 7;
    public static final int REQUST_CODE_INVITE_MEMBERS = 8;

    public static final int SHOW_DIALOG = 4;

    /**
     * Declared out of numeric order: GOOD_COUNT is 11, which falls between IMAGE_COUNT 10 and
     * MODEL_COUNT 12.
     */
    public static final int ALL_COUNT = 9;
    public static final int UPDATE_IMAGE = 5;
    public static final int IMAGE_COUNT = 10;
    public static final int MODEL_COUNT = 12;
    public static final int BAD_COUNT = 13;
    public static final int GOOD_COUNT = 11;
    public static final int ClOSE_VIEW = 14;
}
