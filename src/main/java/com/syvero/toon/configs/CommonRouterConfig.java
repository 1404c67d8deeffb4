/*
 * Names of the router scheme and of the provider hosts, one string per module, grouped under
 * basic-package and model-package headers. Every host value is distinct. Java string equality is
 * case-sensitive, so the exact spelling matters: ROUND_ROUTER_HOST is "RoundProvider" with a
 * capital R, and RELATIONSTATUS_ROUTER_HOST is "relationStatus" with no Provider suffix.
 */
package com.syvero.toon.configs;

/**
 * 路由对外接口
 */

public class CommonRouterConfig {
    /**
     * The scheme carries no "://", so that separator has to be added wherever a scheme and a host
     * are joined into one route string.
     */
    public static final String SCHEME = "toon";

    /**
     * 基础包路由
     */
    //用户基本信息
    public static final String BASIC_ROUTER_HOST = "basicProvider";
    //通用接口
    public static final String COMMON_ROUTER_HOST = "commonProvider";
    //用户信息
    public static final String USER_ROUTER_HOST = "userProvider";
    //网络库
    public static final String NETWORK_ROUTER_HOST = "networkProvider";

    //扫描
    public static final String SCAN_ROUTER_HOST = "scanProvider";

    //地图
    public static final String MAP_ROUTER_HOST = "mapProvider";
    //分享
    public static final String SHARE_ROUTER_HOST = "shareProvider";

    //聊天
    public static final String MESSAGE_ROUTER_HOST = "messageProvider";

    //基本数据及筛选组件模块
    public static final String BEACON_ROUTER_HOST = "beaconProvider";

    /**
     * model 包路由
     * */
    //人脉 静默
    public static final String RELATIONSHIP_ROUTER_HOST = "relationshipProvider";

    //首页 静默
    public static final String FRAME_ROUTER_HOST = "frameProvider";

    //主界面 有页面跳转
    public static final String MAIN_ROUTER_HOST = "mainProvider";

    //组建的开放对外的方法
    public static final String FEED_ROUTER_HOST = "feedProvider";

    //卡片相关的方法
    public static final String CARD_ROUTER_HOST = "cardProvider";

    //通讯录相关
    public static final String ADDRESSBOOK_ROUTER_HOST = "addressBookProvider";

    //联系人的相关方法
    public static final String CONTACT_ROUTER_HOST = "contactProvider";

    /**
     * 组建的开放对外的方法
     * 富文本、上传
     */
    public static final String FEED_CARD_ROUTER_HOST = "feedCardProvider";

    /**
     * 群
     */
    public static final String GROUP_ROUTER_HOST = "groupProvider";

    /**
     * RELATIONSTATUS
     */
    public static final String RELATIONSTATUS_ROUTER_HOST = "relationStatus";

    /**
     * 公司
     */
    public static final String COMPANY_ROUTER_HOST = "companyProvider";
    /**
     * 公司通讯录
     */
    public static final String COMPANY_CONTACT_ROUTER_HOST = "companyContactProvider";

    /**
     * NATIVE
     */
    public static final String NATIVEROUTER_HOST = "nativeProvider";
    /**
     * MWAP
     */
    public static final String MWAP_ROUTER_HOST = "mwapProvider";

    /**
     * RecommendProvider
     */
    public static final String RECOMMEND_ROUTER_HOST = "recommendProvider";

    /**
     * app
     */
    public static final String APP_ROUTER_HOST = "appProvider";

    /**
     * interest
     */
    public static final String INTEREST_ROUTER_HOST = "interestGroupProvider";

    /**
     * 首页底部支持toon红包
     */
    public static final String TOONPAY_ROUTER_HOST = "toonPayProvider";

    /**
     * feed推荐的热修复
     */
    public static final String HOTFIX_ROUTER_HOST = "hotfixProvider";
    /**
     * 搜索
     */
    public static final String SEARCH_ROUTER_HOST = "searchProvider";
    /**
     * 圈子
     */
    public static final String FORUM_ROUTER_HOST = "forumProvider";

    /**
     * 趋势
     */
    public static final String TRENDS_ROUTER_HOST = "trendsProvider";

    /**
     * 黑名单
     */
    public static final String BLACKLIST_ROUTER_HOST = "blackListProvider";

    /**
     * 趣圈、空间站
     */
    public static final String ROUND_ROUTER_HOST = "RoundProvider";

    /**
     * 发现页
     */
    public static final String DISCOVERY_ROUTER_HOST = "discoveryProvider";

    /**
     * 门禁
     */
    public static final String DOORGUARD_ROUTER_HOST = "doorguardProvider";

    /**
     * Distinct from both FEED_ROUTER_HOST and GROUP_ROUTER_HOST; "feedGroupProvider" names a
     * provider of its own.
     */
    public static final String FEED_GROUP_ROUTER_HOST = "feedGroupProvider";

    /**
     * ReView容器
     */
    public static final String VIEW_ROUTER_HOST = "viewProvider";

    /**
     * 收藏
     */
    public static final String COLLECTION_ROUTER_HOST = "collectionProvider";

    /**
     * 个人主页
     */
    public static final String HOMEPAGE_ROUTER_HOST = "homepageProvider";

    /**
     * 便利
     */
    public static final String FACESHOP_ROUTER_HOST = "faceShopProvider";

}
