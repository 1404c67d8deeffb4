/*
 * Registry of module ids used to tag data-logging records, all held as String constants so they
 * can go straight into string-valued log fields. Most ids are plain integers from "1" to "21",
 * with "19" unused. Module 3 also has three sub-ids built with an underscore suffix. Map ids to
 * modules by their string values rather than by the constant names: MODULE_ISCOVERY holds "17" and
 * MODULE_DISCOVERY holds "20". MODULE_FOCUS_SHARE ("5") and MODULE_SHARE ("14") are separate ids.
 * Every value is unique, so any id names exactly one entry.
 */
package com.syvero.toon.configs.datalogger.config;

/**
 * [数据埋点：moduleId 注册]
 * ------------------------------------------------------------------------
 * | moduleid |          模块说明                       |    备注         |
 * |          |                                        |                 |
 * | 1        |    群组模块                            |                 |
 * | 2        |    名片模块                            |                 |
 * | 3        |    提醒模块                            |                 |
 * | 3_1      |        单聊                            |                 |
 * | 3_2      |        群聊                            |                 |
 * | 3_3      |        群组                            |                 |
 * | 4        |    chat模块                            |                 |
 * | 5        |    关注 + 分享模块                     |                 |
 * | 6        |    消息盒子模块                        |                 |
 * | 7        |    功能模块                            |                 |
 * | 8        |    社交模块                            |                 |
 * | 9        |    工作模块                            |                 |
 * | 10       |    通讯录模块                          |                 |
 * | 11       |    im消息模块                          |                 |
 * | 12       |    网关模块                            |                 |
 * | 13       |    选择器模块                          |                 |
 * | 14       |    分享模块                            |                 |
 * | 15       |    搜索模块                            |                 |
 * | 16       |    首页模块                            |                 |
 * | 17       |    发现模块                            |                 |
 * | 18       |    云传模块                            |                 |
 * | 20       |    客服中心                            |                 |
 * | 21       |    动态模块                            |                 |
 * ------------------------------------------------------------------------
 */
public class DataLoggerConfigs {
    /**group模块*/
    public static final String MODULE_GROUP = "1";

    /**card模块*/
    public static final String MODULE_CARD = "2";

    /**chatList模块*/
    public static final String MODULE_NOTIFICATION = "3";
    /**
     * Sub-ids of module 3 are the parent id, an underscore and an ordinal. A caller that needs the
     * parent module can take the text before the underscore. These three are the only ids in the
     * class that are not plain integers.
     */
    public static final String MODULE_NOTIFICATION_SINGLE_CHAT = "3_1";
    /**
     * Ordinal 2 under module 3; it is a different value from the "3_3" entry below, though the
     * names are close.
     */
    public static final String MODULE_NOTIFICATION_GROUP_CHAT = "3_2";
    /**
     * Ordinal 3 under module 3; it matches the "3_3" entry in the table above the class.
     */
    public static final String MODULE_NOTIFICATION_GROUP = "3_3";

    /**chat单聊模块*/
    public static final String MODULE_CHAT = "4";

    /**关注，分享模块*/
    public static final String MODULE_FOCUS_SHARE = "5";

    /**消息盒子模块*/
    public static final String MODULE_MESSAGE = "6";

    /**服务（卡片）模块*/
    public static final String MODULE_SERVICE = "7";

    /**社交模块*/
    public static final String MODULE_SOCIAL = "8";

    /**工作模块*/
    public static final String MODULE_WORK = "9";

    /**通讯录模块*/
    public static final String MODULE_CONTACT = "10";

    /**im消息模块*/
    public static final String MODULE_IM_MESSAGE = "11";

    /**网关模块*/
    public static final String MODULE_GATEWAY = "12";

    /**选择器模块*/
    public static final String MODULE_CHOOSE = "13";

    /**分享模块*/
    public static final String MODULE_SHARE = "14";

    /**搜索模块*/
    public static final String MODULE_SEARCH = "15";

    /**首页模块*/
    public static final String MODULE_HOME = "16";

    /**发现模块*/
    public static final String MODULE_ISCOVERY = "17";

    /**云传模块*/
    public static final String MODULE_CLOUD_TRANSTER = "18";

    /**客服中心模块*/
    public static final String MODULE_DISCOVERY = "20";
    
    /**动态模块*/
    public static final String MODULE_TRENDS = "21";
}
