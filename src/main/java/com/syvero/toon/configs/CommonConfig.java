/*
 * Client-wide constants: domain type codes and host prefixes, key names, type codes for cards,
 * groups and services, request and operation codes, log codes and a fallback location. The two
 * URLs are built once, at class initialization, from ToonMetaData.TOON_DOMAIN. Many codes are
 * Strings holding digits, so they are compared with equals. The same digit recurs across unrelated
 * sets, so a code only has meaning next to the key it was stored under.
 */
package com.syvero.toon.configs;

import com.syvero.toon.common.utils.ToonMetaData;

/**
 * 客户端通用常量
 */

public class CommonConfig {

    /**
     * -1 marks no domain type. The values 1 to 3 pair by name with the T100, T200 and WLAN
     * prefixes below, while P100 has no numeric type here.
     */
    public static final int NULL_DOMAIN_TYPE = -1;

    public static final int T100_DOMAIN_TYPE = 1;

    public static final int T200_DOMAIN_TYPE = 2;

    public static final int WLAN_DOMAIN_TYPE = 3;

    /**
     * Each prefix ends in a dot so it joins a host directly: T200_DOMAIN + "a.b" gives "t200.a.b".
     */
    public static final String P100_DOMAIN = "p100.";

    public static final String T200_DOMAIN = "t200.";

    public static final String T100_DOMAIN = "t100.";

    public static final String WLAN_DOMAIN = "";

    /**
     * NAME, APP_NAME and the keys down to ASPECT are public static but not final, so any code can
     * reassign them at runtime and every reader sees the change.
     */
    public static String NAME = "通toon";
    public static String APP_NAME = "通toon";
    public static String ENTER_TYPE = "enterType";
    public static String IS_REFRESH = "is_refresh";
    public static String CONTACT_FEED = "contact_feed";
    public static String THEME_STATUS = "theme_status";
    public static final String PRE_QRCODE_CHATGROUP_MSG = "http://" + ToonMetaData.TOON_DOMAIN + "appdown.sample-host.example/joinGroup?";
    public static String ASPECT = "aspect";

    /**
     * 生成二维码的请求地址
     */
    public static final String CODE_DEFAULT_URL = "qrcode.sample-host.example/index.html?";
    /**
     * CODE_DEFAULT_URL carries neither scheme nor domain prefix, and this field adds both in front
     * of it.
     */
    public static final String GENERATE_CODE_URL = "http://" + ToonMetaData.TOON_DOMAIN + CODE_DEFAULT_URL;

    public static final String SCAN_RESULT = "scanResult";
    public static final String RESULT_TYPE = "resultType";
    public static final String RESOLVE = "resolve";
    public static final String FONT_LEVEL_KEY = "fontLevel";

    public static final String VISIT_FEED_ID = "visitFeedId";
    public static final String BE_VISIT_FEED_ID = "beVisitFeedId";
    public static final String FEED_ID = "feedId";
    public static final String EXTENSIBLE_NOTICE_RIGHT_MENU_KEY = "noticeRightMenu";
    public static final String EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY = "messageInputFunction";

    /**
     * Group and organisation kinds as digit strings. The values are 5 and 9 to 15, listed out of
     * numeric order.
     */
    public static final String TOONGROUP = "5";
    public static final String NEIGHBOR = "12";
    public static final String GROUPCHAT = "15";
    public static final String PARENT = "14";
    public static final String SCHOOL = "11";
    public static final String REGION = "10";
    public static final String COMMUNITY = "9";
    public static final String COMMITTEE = "13";
    /**
     * Card kinds 0 to 2. TYPE_CARD and TYPE_COMPANY below reuse "1" and "2" with other meanings,
     * and TYPE_STAFF uses "3".
     */
    public static final String CARD_TYPE_PERSON = "0";
    public static final String CARD_TYPE_STAFF = "1";
    public static final String CARD_TYPE_ORG = "2";
    public static final String CARD_USE_STATUS_DISABLE = "0"; //未授权的状态
    public static final String CARD_USE_STATUS_ENABLE = "1";//被授权人正常使用的状态
    public static final String CARD_USE_STATUS_TRANSFER = "2";//被授权人转交状态
    public static final String CARD_USE_STATUS_AUTHOR = "3";//被授权人自主停用状态
    /**
     * These hold the same codes as TYPE_SERVICE, TYPE_FT and TYPE_QZ below (103, 101, 102).
     */
    public static final String SERVICE = "103";
    public static final String SERVICE_FT = "101";
    public static final String SERVICE_QZGW = "102";
    public static final String CARD_TYPE = "cardType";
    public static final String TYPE_CARD = "1";
    public static final String TYPE_COMPANY = "2";
    public static final String BACK_TITLE = "backTitle";
    public static final String TITLE = "title";
    public static final String PAGE_SIZE = "9999";
    public static final String EXTRA_NORMAL_MEMBERSCOUNT = "groupMenBerCount";
    public static final String TYPE_FT = "101";//服务类型 : 服务圈
    public static final String TYPE_QZ = "102";//服务类型 : 服务发现
    public static final String TYPE_SERVICE = "103";//服务类型 ： 服务


    /**
     * H5的
     */
    public static final String SOURCE = "source";
    /**
     * Picture sources are 1 for album, 2 for camera and 3 for edit. The value 2 also equals
     * SINGLE_CHAT_ADD_FRIENDS, so codes are unique only within their own set.
     */
    public static final int REQ_FROM_CAMERA = 2;//拍照
    /**
     * Same values as the REGISTER_TYPE_* fields in CommonAppConfig, which also define
     * REGISTER_TYPE_URL = 4.
     */
    public static final int REGISTER_TYPE_ALL = -1;
    public static final int REGISTER_TYPE_APP = 1;
    public static final int REGISTER_TYPE_LINK = 2;
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;//群聊链接注册

    /**
     * 打开路由方式
     */
    public static final int VISIT_TYPE_NATIVE = 0;
    public static final int VISIT_TYPE_WEB = 1;

    // toon主页面入口
    public static final int TOON_MAIN_NOTIFICATION = 0;
    public static final int TOON_MAIN_CONTACTS = 1;
    public static final int TOON_MAIN_APP = 2;
    public static final int TOON_MAIN_CARD = 3;
    public static final int TOON_MAIN_MY = 4;

    public static final String TYPE_STAFF = "3";
    public static final String FEED = "feed";

    //列表选择，代表添加列表中的人为好友
    public static final int SINGLE_CHAT_ADD_FRIENDS = 2;
    /**
     * Selection operations in this set use 0 to 4 and 7 to 9.
     */
    public static final int NORMAL_GROUP_CHAT_ADD_FRIENDS = 3;
    public static final int SINGLE_CHAT_SEND_IMG = 4;
    public static final int CREATE_GROUP_CHOOSE_MEMBER = 7;
    public static final int GET_COMMON_FRIEND = 9;
    public static final int TENDS_OPERATE = 8;
    public static final int CHOOSE_PEOPLE_OPERATE = 0;
    public static final int GROUP_INVITE_OPERATE = 1;

    /**
     * 头像选择
     */
    //调用相册
    public static final int REQ_FROM_PHOTO = 1;
    //图片编辑
    public static final int REQ_FROM_PHOTOEDIT = 3;

    /**
     * Request codes 2000 to 2013 are each assigned exactly once across this class, so no two of
     * them collide.
     */
    public static final int CHOOSE_CARD_REQUEST = 2013;

    /**
     * Card-creation picture, edit and map results sit at 1200, 1201 and 1500, apart from the 2000
     * range.
     */
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;
    public static final int CREATE_CARD_FOR_RESULT_MAP = 1500;

    public static final int CREATE_CARD = 2002;
    public static final int CHOOSE_CARD = 2001;
    public static final int OFFER_CONTACT = 2003;
    public static final int OTHER_SERVICE_PEOPLE = 2005;
    public static final int SELECT_CONTACT = 2006;
    public static final int CHOOSE_SERVICE_CLASSIFICATION = 2004;

    //发起群聊
    public static final int CREATE_GROUP = 2000;
    public static final int LOCATION_POLICY = 2007;


    public static final String DATA = "data";
    public final static String LOCATION_REAL = "1";
    public final static String LOCATION_SPEC = "0";
    public final static String LOCATION_HIDE = "2";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * Fallback coordinate pair in decimal degrees. Latitude stays within ±90 and longitude within
     * ±180.
     */
    public static final double DEFAULT_LOCATION_LATITUDE = 39.996598;
    public static final double DEFAULT_LOCATION_LONGITUDE = 116.457803;

    public static final int CARD_FRIEND_PART_VISIBLE = 6;//对他人隐藏部分信息

    /**
     * Entry types run 1 to 6 with no 0, so 0 matches none of them.
     */
    public static final int ENTERTYPE_TOONCARD = 1;     //个人
    public static final int ENTERTYPE_TOONGROUP = 2;     //群
    public static final int ENTERTYPE_TOONEVENT = 3;     //事件
    public static final int ENTERTYPE_TOONORG = 4;       //机构
    public static final int ENTERTYPE_TOONSTAFF = 5;      //员工
    public static final int ENTERTYPE_TOONUSER = 6;      //好友

    public final static String PERSONAL = "1";//个人摇一摇的
    public final static String ENTERPRISE = "2";//公司era的
    public final static String EMPLOYEE = "3";//员工

    /**
     * CommonLogConfig also defines TOONLOG_DATAVERSION, but as "3", so the imported class decides
     * which value a caller gets.
     */
    public static final String TOONLOG_DATAVERSION = "4";
    public static final String TOONLOG_SINGLE_DATAVERSION = "6";  //标志单个动作的接口
    /**
     * Operation types here are 1, 2, 5 and 6. No constant here holds 3 or 4.
     */
    public static final String TOONLOG_OPERATIONTYPE_START = "1";           // 刚打开app的两个接口
    public static final String TOONLOG_OPERATIONTYPE_EXIT = "2";
    public static final String TOONLOG_OPERATIONTYPE_LOGIN = "5";       // 账号登陆接口 ， 和下面的kill才是核心接口
    public static final String TOONLOG_OPERATIONTYPE_KILL = "6";

    public static final int IDENTITY_STRANGER = 1;
    public static final int IDENTITY_FRIEND = 2;
    public static final int IDENTITY_MANAGE = 3;
    public static final int IDENTITY_EMPLOYEE = 4;
    public static final int IDENTITY_LIST = 5;

    //获取基于业务线空间门户链接扫描后进入到申请好友界面
    public static final int SERVICE_GET_RECOMMEND_SERVICE_LIST = 2011;

    //获取同事入口
    public static final int SELECT_COLLEAGUE = 2012;

    public static final int CREATE_NEW_CARD = 2010;

    //创建个人的服务圈、服务发现
    public static final int ADD_SERVICEITEM_PERSONAL = 2008;
    //添加公司的服务圈、服务发现
    public static final int ADD_SERVICEITEM_COMPANY = 2009;

    public static final int USE_SCOPE_CARD_AND_GROUP = -3;

    /**
     * Far above the 1200–2013 request codes, so it cannot be mistaken for one of them.
     */
    public static final int RESULT_CODE_REFRESH = 12315;

}
