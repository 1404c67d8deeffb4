/*
 * Holds constants for company app and link screens: visit types, link types, use scopes, message
 * permission states, request and result codes, and item flags.
 */
package com.syvero.toon.business.company.configs;

public class CompanyALConfig {

    /**
     * Native or web visit type, as 0 and 1.
     */
    public static final int VISIT_TYPE_NATIVE = 0;
    public static final int VISIT_TYPE_WEB = 1;

    //公司主页链接信息状态
    public static final String LINK_TYPE_FEED = "1";
    /**
     * Link types are strings, so they match only by equals on the text.
     */
    public static final String LINK_TYPE_OTHER = "0";

    /**
     * The use scope values are not in list order: all staff is 2, part staff is 3, and card and
     * group is -3.
     */
    public final static int USESCOPE_ENTERTYPE = 0;

    /**
     * 使用部门
     */
    public final static int USESCOPE_ORG = 1;
    /**
     * 部分在职员工
     */
    public final static int USESCOPE_ORG_STAFF_PART = 3;
    /**
     * 全部在职员工
     */
    public final static int USESCOPE_ORG_STAFF_ALL = 2;
    /**
     * 公司管理员
     */
    public final static int USESCOPE_COMPANY_MANAGER = 4;
    /**
     * 名片和群聊
     * 公司主页链接返回的值。标识着包括名片和群聊
     */
    public final static int USE_SCOPE_CARD_AND_GROUP = -3;

    //收发消息权限
    public static final int APP_PUB_STATUS_SELF = 0;
    /**
     * The message permission values run from -1 to 2, with -1 for unconcerned.
     */
    public static final int APP_PUB_STATUS_ALL = 1;
    public static final int APP_PUB_STATUS_FRIEND = 2;
    public static final int APP_PUB_STATUS_UNCONCERN = -1;
    //显示人员选择界面的Code值
    public final static int REQUESTCODE = 1112;
    /**
     * Three consecutive result codes, 3046 to 3048, follow REQUESTCODE 1112.
     */
    public final static int RESULT_CODE_FINISH = 3046;
    public final static int RESULT_CODE_BACK = 3047;
    public final static int RESULT_CODE_IN = 3048;

    public static final int REQ_PLUGIN_LIBRARY = 201;
    public static final int REQ_TAG_DES = 202;
    /**
     * FLAG values 1 to 3 tell app, link and tag apart.
     */
    public static final int FLAG_APP = 1;
    public static final int FLAG_LINK = 2;
    public static final int FLAG_TAG = 3;
    /**
     * SHOW values are strings, while TYPE_GROUP_CHAT is an int.
     */
    public final static String SHOW_GROUP_CHAT = "1";
    public final static String SHOW_LINK = "2";
    public final static int TYPE_GROUP_CHAT = 0;

    public final static int REGISTER_TYPE_APP = 1;
    public final static int REGISTER_TYPE_LINK = 2;
    public final static int REGISTER_TYPE_GROUPCHAT_LINK = 3;
    /**
     * -1 registers all types, beside app 1, link 2 and group chat link 3.
     */
    public final static int REGISTER_TYPE_ALL = -1;
}
