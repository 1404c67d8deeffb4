/*
 * Collects shared constants for the card module: default card values, key names, broadcast
 * actions, chooser and entry-type codes, and an error code. Every member is public static final
 * and initialised with a literal, so each is a compile-time constant. Code that uses one has the
 * value copied in when it is compiled and must be recompiled after a value changes here.
 */
package com.syvero.toon.business.basicmodule.card.configs;

public class CardConfigs {

    /*-----------------常量字段-----------------*/
    public static final String CARD_DEFAULT_USER_STATUS = "1";//默认用户状态
    /**
     * Defaults are Strings even when numeric, such as version "0" and level "1", so callers
     * compare them with equals or parse them.
     */
    public static final String CARD_DEFAULT_VERSION = "0";//名片版本号
    public static final String CARD_DEFAULT_LEVEL = "1";//名片等级
    /**
     * The percent sign is part of the text, so the value is ready to display but must have the
     * sign removed before it can be parsed to 3.
     */
    public static final String CARD_DEFAULT_LEVEL_PERCENT = "3%";//名片等级完整度百分比
    /**
     * Same string "2" as CardSettingConfigs.LOCATION_HIDE and CreateCardConfigs.HIDE_POSITION.
     */
    public static final String CARD_DEFAULT_LBS_STATUS = "2";//LBS状态

    /**
     * A value stored under one of these key names can be read back only with the identical string.
     */
    public static final String AVATAR_ID = "avatarId";
    public static final String TITLE = "title";
    public static final String MSG_ID = "msgId";
    public static final String SEX = "sex";
    public static final String URI = "uri";
    public static final String BIG_IMAGE = "bigImage";
    public static final String CONTENT = "content";
    public static final String BEAN = "bean";
    /**
     * A count held as the String "10"; using it as a number needs Integer.parseInt.
     */
    public static final String RECONNECT_COUNT = "10";//重新连接次数
    public static final String CARD_PERSONAL_SUBTITLE_HINT = "CARD_PERSONAL_TAG";//个人个性签名默认值

    //名片展示风格
    public static final String STYLE_IS_TENDS = "compatible_trends"; //新动态

    /**
     * Prefix put in front of an image reference to mark it as a local drawable rather than a
     * network address.
     */
    public static final String LOCAL_IMAGE_PREFIX = "drawable://";

    /*-----------------广播-----------------*/
    public static final String BROADCAST_MESSAGE_COUNT_REFRESH = "broadcast_message_count_refresh";
    /**
     * Broadcast actions match only when sender and receiver use the identical string, so a typo on
     * either side means the receiver never gets the broadcast.
     */
    public static final String BROADCAST_MAIN_TRENDS_COUNT_REFRESH = "broadcast_main_trends_count_refresh";
    public static final String BROADCAST_FORUM_CONTENT_COUNT_REFRESH = "broadcast_forum_content_count_refresh";

    /*-----------------ActivityForResult-----------------*/

    public static final int RESULT_UPDATE = 14;//刷新id

    /*-----------------选择名片列表页---------------------*/

    public static final String CHOOSE_CARD_IM_TYPE = "1";//选择名片im类型
    /**
     * These chooser types and the chooser kinds below both use "1" to "3", so a value alone does
     * not say which set it came from.
     */
    public static final String CHOOSE_CARD_MAIN_TRENDS_TYPE = "2";//选择名片main_trends类型
    public static final String CHOOSE_CARD_FORUM_CONTENT_TYPE = "3";//选择名片板块内容列表类型

    /*-----------------名片设置项字段-----------------*/
    public static final String ENABLE_ADD_APP = "0";
    public static final String CARD_SETTING_ADDAPP_DISABLE = "FRAME_ADDAPP_DISABLE";


    /*-----------------选择类型-----------------*/
    public static final String CHOOSE_PERSONAL= "1"; //Chooser-Personal
    public static final String CHOOSE_ORGANIZATION = "2"; //Chooser-Organization
    public static final String CHOOSE_STAFF = "3"; //Chooser-Staff


    /*------------------------其他变量---------------------*/

    //邀请入口类型
    public static final int ENTER_TYPE_PHONE_ADD = 8;//会话页手机端加入
    /**
     * Entry-type codes are 8, 9, 10, 12 and 13; none here uses 11.
     */
    public static final int ENTER_TYPE_PHONE_ACCEPT = 9;//会话页手机端接受
    public static final int ENTER_TYPE_PHONE_BATCH_ADD = 10;//会话页手机端批量添加
    public static final int ENTER_TYPE_DYNAMIC_CHOOSE_CARD = 12;//选择名片
    public static final int ENTER_TYPE_EXPERT_CHOOSE_CARD = 13;//选择专家

    /**
     * Status 0 and 1 are ints, unlike the String status codes in the other config classes.
     */
    public static final int ASPECT_MSG_STATUS_NOT_ACCEPT = 0;//Not_accept
    public static final int ASPECT_MSG_STATUS_ACCEPT = 1;//Accept

    //联系人接受邀请消息通知
    public static final String CONTACT_INVITE_INVITATIION_ACTION = "com.contact.deletenewfriend";
    public static final int CONTACT_INVITE_INVITATIION = 107011;

    public static final String RECOMMEND_FRIEND_SUBTITLE = "interest";//Interest

    public static final String SHOW_SPOT_MAP = "showSpotMap";//显示位置

    public static final int ERRORCODE_SENSITIVEWORD = 101005;//敏感词汇错误码

}
