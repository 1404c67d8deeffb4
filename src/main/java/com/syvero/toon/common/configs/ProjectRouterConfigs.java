/*
 * Names the router scheme and the host strings that pick a provider module inside the app. A route
 * is built by passing SCHEME, one host and a path to AndroidRouter.open, as SpecialConfigs does
 * with SCAN_ROUTER_HOST. Hosts are plain string constants, so the exact spelling, including case
 * and suffix, is what selects a provider.
 */
package com.syvero.toon.common.configs;

/**
 * project内路由常量
 */
public class ProjectRouterConfigs {

    //项目内路由相关注册
    public static final String SCHEME = "toon";

    //组件：里面包含错误页
    public static final String NATIVEROUTER_HOST = "nativeProvider";
    //框架
    public static final String APP_ROUTER_HOST = "appProvider";
    //通讯录
    public static final String CONTACT_ROUTER_HOST = "contactProvider";

    //名片
    public static final String CARD_ROUTER_HOST = "cardProvider";

    //工作台
    public static final String MWAP_ROUTER_HOST = "mwapProvider";

    /**
     * Search provider host.
     */
    public static final String SEARCH_ROUTER_HOST = "searchProvider";
    //关系
    public static final String RELATIONSHIP_ROUTER_HOST = "relationshipProvider";

    /**
     * Unlike most hosts here, this value has no Provider suffix; keep it exactly as written when
     * routing.
     */
    public static final String RELATIONSTATUS_ROUTER_HOST = "relationStatus";

    /**
     * Map provider host.
     */
    public static final String MAP_ROUTER_HOST = "mapProvider";

    /**
     * Message provider host.
     */
    public static final String MESSAGE_ROUTER_HOST = "messageProvider";

    //发现
    public static final String DISCOVERY_ROUTER_HOST = "discoveryProvider";

    /**
     * Value uses camel case toonPayProvider, so its spelling differs from the constant name.
     */
    public static final String TOONPAY_ROUTER_HOST = "toonPayProvider";

    /**
     * Main provider host.
     */
    public static final String MAIN_ROUTER_HOST = "mainProvider";

    /**
     * SpecialConfigs.initAppQRCodeInfo routes here with the path /appQRCodeShowContent.
     */
    public static final String SCAN_ROUTER_HOST = "scanProvider";

    /**
     * Share provider host.
     */
    public static final String SHARE_ROUTER_HOST = "shareProvider";

    /**
     * Common provider host.
     */
    public static final String COMMON_ROUTER_HOST = "commonProvider";

    /**
     * Basic provider host.
     */
    public static final String BASIC_ROUTER_HOST = "basicProvider";

    /**
     * Frame provider host.
     */
    public static final String FRAME_ROUTER_HOST = "frameProvider";

    //公司info
    public static final String COMPANY_CONTACT_ROUTER_HOST = "companyContactProvider";

    /**
     * User provider host.
     */
    public static final String USER_ROUTER_HOST = "userProvider";
    //组织
    public static final String COMPANY_ROUTER_HOST = "companyProvider";
    //个人
    public static final String FEED_GROUP_ROUTER_HOST = "feedGroupProvider";
    //feed卡
    public static final String FEED_ROUTER_HOST = "feedProvider";
    //feedCard卡
    public static final String FEED_CARD_ROUTER_HOST = "feedCardProvider";
    //圈聊
    public static final String GROUP_ROUTER_HOST = "groupProvider";

    /**
     * The value is interestGroupProvider, longer than the constant name suggests.
     */
    public static final String INTEREST_ROUTER_HOST = "interestGroupProvider";

    //论坛
    public static final String FORUM_ROUTER_HOST = "forumProvider";
    //动态
    public static final String TRENDS_ROUTER_HOST = "trendsProvider";
    //通讯
    public static final String NETWORK_ROUTER_HOST = "networkProvider";
    //通讯设置
    public static final String BLACKLIST_ROUTER_HOST = "blackListProvider";
    //recommend
    public static final String RECOMMEND_ROUTER_HOST = "recommendProvider";
    //发现小图标
    public static final String FACESHOP_ROUTER_HOST = "faceShopProvider";
    //Beacon
    public static final String BEACON_ROUTER_HOST = "beaconProvider";
    //配置中心
    public static final String CONFIG_CENTER_ROUTER_HOST = "configCenterProvider";
    //首页
    public static final String HOMEPAGE_ROUTER_HOST = "homepageProvider";

    //收藏
    public static final String COLLECTION_ROUTER_HOST = "collectionProvider";

    //热修复
    public static final String HOTFIX_ROUTER_HOST = "hotfixProvider";

    /**
     * Starts with an upper-case R, unlike the other hosts, so it must be used with that exact
     * case.
     */
    public static final String ROUND_ROUTER_HOST = "RoundProvider";
    //门卫
    public static final String DOORGUARD_ROUTER_HOST = "doorguardProvider";

    /**
     * View provider host.
     */
    public static final String VIEW_ROUTER_HOST = "viewProvider";
}
