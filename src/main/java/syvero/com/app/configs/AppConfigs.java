/*
 * Constant table for the app module: request and result codes, intent extra keys, and code values
 * for use scope, source, link, register and app types. The class only declares values. Several
 * groups reuse the same numbers (0 and 1 each appear in many groups), so a value means something
 * only within its own group. Some keys are declared under more than one name with the same string,
 * and all such names address the same bundle entry.
 */
package syvero.com.app.configs;

public class AppConfigs {
    /**
     * These three request codes are 1112 to 1114; a new request code should stay distinct from
     * them and from the hex request codes further down.
     */
    public static final int REQUESTCODE = 1112;
    public static final int REQUESTCODELIB = 1113;
    public static final int REQUESTCODELIB_TUIJIAN = 1114;
    /**
     * The result codes 3046, 3047 and 3048 are consecutive and do not overlap the request codes
     * 1112 to 1114.
     */
    public static final int RESULT_CODE_FINISH = 3046;
    public static final int RESULT_CODE_BACK = 3047;
    public static final int RESULT_CODE_IN = 3048;
    public static final String SHOW_GROUP_CHAT = "1";
    public static final String SHOW_TYP = "0";
    /**
     * TITLE and EXTRA_TITLE hold the same key "title", so either name reads and writes the same
     * extra.
     */
    public static final String TITLE = "title";
    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_LINK_INFO = "link_info";

    public static final String EXTRA_RESULT_CODE = "code";
    /**
     * This key differs from EXTRA_RESULT_CODE ("code"), so the two are separate entries.
     */
    public static final String EXTRA_RESULT_CODE_LINK = "resultCode";
    public static final String EXTRA_PLUGIN_DATA = "data";
    /**
     * The f is lower-case here: "cardfeedId" is a different key from CARD_FEED_ID ("cardFeedId"),
     * and a value stored under one is not found under the other.
     */
    public static final String EXTRA_CARD_FEEDID = "cardfeedId";
    public static final String EXTRA_FEEDID = "feedId";
    public static final String EXTRA_USESCOPE = "useScope";
    /**
     * 0x100 is 256 in decimal, which is distinct from every hex request code below.
     */
    public static final int UPDATE_SUCCESS = 0x00000100;
    public static final int USESCOPE_ENTERTYPE = 0;//全部员工
    public static final int USESCOPE_ORG = 1;//指定部门
    public static final int USESCOPE_ORG_STAFF_ALL = 2;//部门及包含子部门的员工
    public static final int USESCOPE_ORG_STAFF_PART = 3;//指定部门员工
    //使用范围：全员-部门-包含子部门-指定员工-公司管理员 无-负1
    public static final int USESCOPE_COMPANY_MANAGER = 4;//公司管理员
    public static final String USESCOPE = "useScope";
    public static final int ITEM_LONG_FIRST = 0;
    public static final int SAVE_PHONE = 0;
    public static final int EDIT = 1;
    public static final int STAFF_LIST_FLUSH = 1;
    /**
     * In decimal these codes are 255, 4095, 273, 201, 17 and 34, all distinct; GRANT_STAFF_AUTH
     * further down is 16.
     */
    public static final int REQUEST_ICON = 0x000000FF;
    public static final int REQUEST_PRIVIEW = 0x00000FFF;
    public static final int REQUEST_AUTH_STAFF = 0x00000111;
    public static final int REQ_PLUGIN_LIBRARY = 0x000000C9;
    public static final int REQUEST_AUTHED_STAFF = 0x00000011;
    public static final int REQUEST_LINK_VISIBILITY = 0x00000022;
    public static final String EXTRA_IS_ADD = "isAdded";
    public static final String TAG_STAFF_AUTH = "staff_auth";
    public static final String TAG_MANAGE_ADDRESS = "manage_address_icon";
    public static final String TAG_DISPLAY_ADDRESS = "dispaly_address_icon";
    public static final String TAG_OPEN = "tag_open";
    /**
     * This is a String, the same type as TNPGetRegisteredAppsInput.pageSize, so it can be set
     * there without conversion.
     */
    public static final String PAGE_SIZE = "9999";
    public static final String IS_UPDATE = "is_update";
    public static final String SOURCE = "source";
    /*
    * source='1':名片来源
		source='2' : 群组来源
		source='3' : 企业集团&机构个人（企业账号）
		source=’4’: 机构来源(机构个人除外）
		source=’5’ :机构部分操作权限 source=’6’ :机构员工 source=’7’机构个人账号
	 * */
    public static final String SOURCE_TOONCARD = "1";
    /**
     * Source codes are the strings "1" to "7", so they must be compared with equals, not as ints.
     */
    public static final String SOURCE_GROUP = "2";
    public static final String SOURCE_ENTERPRISE = "3";
    public static final String SOURCE_COMPANY_ALL = "4";
    public static final String SOURCE_COMPANY_PART = "5";
    public static final String SOURCE_EMPLOYEE = "6";
    public static final String SOURCE_COMPANY_ACCOUNT = "7";
    public static final String FEED_ICON = "feedIcon";
    public static final String FEED_TITLE = "feed_title";
    public static final String FEED_ID = "feedId";
    public static final String CARD_FEED_ID = "cardFeedId";
    public static final String isApp = "1";
    public static final String AF_ASPECT = "af_aspect";
    public static final String FF_ASPECT = "ff_aspect";
    public static final String SF_ASPECT = "sf_aspect";
    public static final String LINK_TYPE_OTHER = "0";
    public static final String LINK_TYPE_FEED = "1";
    public static final String COMID = "comId";
    public static final String ORGADMIN = "orgAdmin";
    public static final String URI = "uri";
    public static final String FEED_TYPE = "feed_type";
    /**
     * -3 lies outside the 0 to 4 range of the USESCOPE_ int codes and also differs from -1, so it
     * cannot match any of them.
     */
    public static final int USE_SCOPE_CARD_AND_GROUP = -3;
    /**
     * This is the String counterpart of USESCOPE_ORG's value 1.
     */
    public static final String use_scope_org = "1";
    public static final String BACK_TITLE = "backTitle";
    public static final String TAG_STAFF_AUTHED = "staff_authed";
    public static final String SHOW_LINK = "2";
    public static final String RESULT_DATA = "data_ready";
    public static final String ACCOUNT_COMPANY_NAME = "company_name";
    public static final String INDEX_MALE = "0";
    public static final String noApp = "2";
    /**
     * Both refresh constants hold "refresh_group_frame_date", so they name the same key.
     */
    public static final String REFRESH_FRAME_APP_DATE = "refresh_group_frame_date";
    public static final String REFRESH_GROUP_FRAME_DATE = "refresh_group_frame_date";
    public static final String USESTATUS_USED = "1";
    public static final String VISIBLE_LINK = "visible_link";
    public static final int VISIT_TYPE_NATIVE = 0;
    public static final int VISIT_TYPE_WEB = 1;
    public static final int SHOW_DATA = 0;
    public static final int TYPE_GROUP_CHAT = 0;
    public static final int GRANT_STAFF_AUTH = 0x00000010;
    public static final String PLUGIN_BEAN = "bean";
    public static final int APP_PUB_STATUS_SELF = 0;
    public static final int APP_PUB_STATUS_ALL =1;
    public static final int APP_PUB_STATUS_FRIEND =2;
    /**
     * Publication status runs -1, 0, 1, 2, and -1 is the only negative value.
     */
    public static final int APP_PUB_STATUS_UNCONCERN =-1;
    public static final String SELECT_DATA = "data_add";
    public static final String FEMALE = "女";
    public static final String MALE = "男";
    public static final int REGISTER_TYPE_ALL = -1;
    public static final int REGISTER_TYPE_APP = 1;
    public static final int REGISTER_TYPE_LINK = 2;
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;
    public static final String EX_ICON = "icon";
    public static final String PLUGIN_OR_PANEL_DATA = "pluginOrPanelData";
    public static final String OPEN_RECOMMEND_PAGE = "toon://addNativeApplication/addRecommendApp";
    public static final String DELETE_DATA = "delete_data";
    /**
     * These duplicate EXTRA_IS_ADD, SOURCE and USESCOPE respectively, so they reach the same
     * bundle entries.
     */
    public static final String EXTRA_ISADD = "isAdded";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_USE_SCOPE = "useScope";
    /*应用来源 1hybrid 2 toongine*/
    public static final int APP_TYPE_TOONGINE_H5 = 1;
    /**
     * The codes 1 to 3 overlap the REGISTER_TYPE_ values numerically, so the field a value is read
     * from decides which set applies.
     */
    public static final int APP_TYPE_TOONGINE_FLOW = 2;
    public static final int APP_TYPE_TOON_PROTOCOL = 3;
    /** 设置安装的app的类型*/
    public static String APP_BEAN = "appBean";



}
