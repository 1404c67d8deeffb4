/*
 * Integer and string codes for registration source, link registration type, route opening mode and
 * app visibility. The value −1 in REGISTER_TYPE_ALL and APP_PUB_STATUS_UNCONCERN means no filter
 * rather than a real state.
 */
package com.syvero.toon.configs;

/**
 * Purpose :应用相关常量
 *
 */
public class CommonAppConfig {

    /**
     * 注册方式
     */
    //全部
    public static final int REGISTER_TYPE_ALL = -1;
    //APP注册
    public static final int REGISTER_TYPE_APP = 1;
    //链接注册
    public static final int REGISTER_TYPE_LINK = 2;
    //群聊链接注册
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;
    //Url方式
    public static final int REGISTER_TYPE_URL = 4;

    /**
     * 链接注册状态
     */
    //feed流
    public static final String LINK_TYPE_FEED = "1";
    //其他
    public static final String LINK_TYPE_OTHER = "0";

    /**
     * 打开路由方式
     */
    public static final int VISIT_TYPE_NATIVE = 0;
    /**
     * Route opening is a two-value switch: 0 for native and 1 for web.
     */
    public static final int VISIT_TYPE_WEB = 1;

    /**
     * 应用是否公开
     */
    //不关心
    public static final int APP_PUB_STATUS_UNCONCERN = -1;
    //自己可见
    public static final int APP_PUB_STATUS_SELF = 0;
    //全部可见
    public static final int APP_PUB_STATUS_ALL = 1;
    //好友可见
    public static final int APP_PUB_STATUS_FRIEND = 2;

}
