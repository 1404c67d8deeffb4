/*
 * Holds the homepage API version, one base domain and the relative endpoint paths for the Beijing
 * homepage. Each path starts with '/' and needs a base domain in front of it before it can be
 * requested. SELF_MENU and CLICK_APPS carry a %1$s slot that String.format fills with its first
 * argument. For example, formatting SELF_MENU with "1,2" gives /server/selfMenu?ids=1,2.
 */
package com.syvero.toonlib.business.homepageround.configs;

import com.syvero.toon.common.utils.ToonMetaData;

/**
 * desc  : 首页相关接口
 */
public class HomepageIPGroupMgr {

    /**
     * 新首页版本号为2.0
     */
    public static final String HOME_PAGE_VERSION = "2.0";


    /**
     * Fixed once when the class loads, from ToonMetaData.TOON_DOMAIN. Exactly "t100." picks the
     * first host, which has an explicit http scheme. Any other value picks the second host.
     */
    public static final String BEIJING_HOME_DOMAIN = ToonMetaData.TOON_DOMAIN.equals("t100.")
            ? "http://t100.home-api.example" : "api.home-api.example";//首页用户自定义接口、获取动态列表公共域名

    //==================================北京首页接口============================================//
    public static final String URL_HOMEPAGE = "/homepage/info";

    public static final String URL_APPROVE = "/user/queryUserAuditInfo";

    public static final String URL_MORESERVICE = "/user/getToonApps";

    public static final String URL_LOAD_NOTICE_ITEMS = "/notice/list";

    public static final String URL_LIFE = "/user/queryJuheDataInfo";

    /**
     * 用户自定义
     */
    public static final String user_apps = "/user/apps";

    /**
     * 获取用户所在地区、角色等列表
     */
    public static final String region_list = "/region/list";

    /**
     * 北京首页搜索接口postUrl
     */
    public static final String USER_SEARCH = "/user/search";

    /**
     * 用户默认导航搜索词接口
     */
    public static final String USER_GET_NAV_SEARCH_CONTENT = "/user/getNavSearchContent";

    /**
     * 获取背景图
     */
    public static final String BACKGROUND = "/background";

    /**
     * 主菜单开关状态信息
     */
    public static final String MENU_STATE = "/menuState";

    /**
     * 获取自定义应用列表
     */
    public static final String SELF_MENU = "/server/selfMenu?ids=%1$s";

    /**
     * 同步应用点击数
     */
    public static final String CLICK_APPS = "/server/clickApp?id=%1$s";

    /*Demo 默认的应用接口域名*/
    public static final String DEMO_BEIJING_HOME_DOMAIN = "http://172.31.40.21:8080";
}
