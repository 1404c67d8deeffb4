package com.syvero.round.config;

public class DiscoveryConfig {
	/**
	 * Field names for searching by title or by card number; INTENT_EXTRA_TITLE below shares the
	 * value "title".
	 */
	public static final String SEARCH_COLUMN_TITLE = "title";
	public static final String SEARCH_COLUMN_CARD_NO = "cardNo";

	public static final String DOMAIN_V2 = "v2.api.socialaround.syvero.com";
	/**
	 * Not final, unlike DOMAIN_V2 and DOMAIN_FOUND, so any code may reassign it at runtime and
	 * every later reader sees the new host.
	 */
	public static String DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM = "v3.api.socialaround.syvero.com";
	public static final String DOMAIN_FOUND = "api.found.syvero.com";

	/**
	 * URL
	 */
	public static final String URL_FINDSURROUND = "/findSurround";//发现周边接口
	/**
	 * This and the other non-final URL fields here can likewise be reassigned at runtime.
	 */
	public static String URL_USER_GETFINDPAGECONFIG = "/user/getFindPageConfig";//发现页获取配置接口
	public static String URL_USER_HOME_GETFINDPAGECONFIG = "/user/findPage";//新发现页获取配置接口
	public static String URL_USER_GROUPPAGE = "/user/groupPage";//获取群组接口
	/**
	 * Despite the URL_ prefix this holds a host name; URL_PATH_PROMOTION is the path meant to
	 * follow it.
	 */
	public static String URL_PROMOTION = "searchrank.syvero.com";//推广
	public static String URL_PATH_PROMOTION = "/advertisement/search";//搜索

	/**
	 * Host and path pair that DiscoverySearchModel posts its nearby search requests to.
	 */
	public static String URL_NICINITY_HOME_DOMAIN = "cardsearch.syvero.com";//临近模糊查询
	public static String URL_NICINITY_HOME_PATH = "/commonsearch/search";//搜索

	/**
	 * API type
	 */
	public static Integer API_TYPE_USER_GETFINDPAGECONFIG = 1;

	/**
	 * API Version
	 */
	public static String API_VERSION = "0";
	public static String EXT_GET_FIND_PAGE_CONFIG_TYPE = "getFindPageConfigType";


	/**
	 * Short string codes naming each discovery home module; every value is distinct, so a code
	 * identifies one module.
	 */
	public static final String DISCOVERY_HOME_CONFIGS_MODEL = "fxmk";						//发现首页模块配置 新发现页
	public static final String DISCOVERY_HOME_BANNER_MODEL = "fxgg";						//发现首页广告
	public static final String DISCOVERY_HOME_SERVICE_MODEL = "fxfw";                    //发现首页服务(个人)
	public static final String DISCOVERY_HOME_TEACHER_MODEL = "fxms";                    //发现首页名师
	public static final String DISCOVERY_HOME_MASTER_MODEL = "fxdr";                        //发现首页达人
	public static final String DISCOVERY_HOME_HOT_MODEL = "fxtj";                            //发现页热门推荐
	public static final String DISCOVERY_HOME_ABOUTFAST_MODEL = "fxky";                    //发现首页快约
	public static final String DISCOVERY_HOME_COLUMN_MODEL = "fxlm";                        //发现首页社区栏目推荐
	public static final String DISCOVERY_HOME_GROUP_MODEL = "fxqz";                        //发现首页社区圈子推荐
	public static final String DISCOVERY_HOME_ACTIVITY_MODEL = "fxhd";                //发现首页活动推荐


	/**
	 * View types are numeric strings "1" to "8", so compare them with equals rather than as
	 * numbers.
	 */
	public static final String DISCOVERY_VIEW_TYPE_SOCIAL_ALL = "1";            //周边社交所有
	public static final String DISCOVERY_VIEW_TYPE_SOCIAL_MALE = "2";            //周边社交男生
	public static final String DISCOVERY_VIEW_TYPE_SOCIAL_FEMALE = "3";            //周边社交女生
	public static final String DISCOVERY_VIEW_TYPE_COMMUNITY = "4";            //周边小区
	public static final String DISCOVERY_VIEW_TYPE_SCHOOL = "5";            //周边学校
	public static final String DISCOVERY_VIEW_TYPE_RESORTS = "6";            //周边景区
	public static final String DISCOVERY_VIEW_TYPE_GROUP = "7";            //周边群组
	public static final String DISCOVERY_VIEW_TYPE_EVENT = "8";            //周边活动

	public static final String CERTIFIED_OK = "1";


	/**
	 * 发现页搜索参数
	 */
	public static final String SEARCH_PARAM_CHOOSE = "choose";
	public static final String SEARCH_PARAM_SUBCATEGORY = "subcategory";
	public static final String SEARCH_PARAM_CATEGORY = "category";
	public static final String SEARCH_PARAM_SHOW_FILTER = "search_param_show_filter";
	public static final String SEARCH_PARAM_LATITUDE = "latitude";
	public static final String SEARCH_PARAM_LONGITUDE = "longitude";
	public static final String SEARCH_PARAM_AD_CODE = "adcode";

	public static final String SHOWTYPE = "registerService";


	public static final int REQUEST_CODE_VINCITY_SEARCH = 10;
	/**
	 * 键盘是否打开
	 */
	public static final int SOFT_INPUT_STATE_OPEN = 1;
	public static final int SOFT_INPUT_STATE_CLOSE = 0;


	/**
	 * VincityRequestActivity activity 传过来的参数 和取过去的参数
	 */
	public static final String INTENT_REQUESTCODE = "requestCode";
	public static final String INTENT_ACCESSTYPE = "accessType";
	public static final String INTENT_EXTRA_TITLE = "title";
	public static final String KEY_TO_TOON_PROTOCOL = "result";
	public static final String INTENT_PARAM_TITLE = "titles";
	public static final String INTENT_PARAM_CATEGORY = "INTENT_PARAM_CATEGORY";
	public static final String INTENT_PARAM_SUBCATEGORY = "INTENT_PARAM_SUBCATEGORY";
	public static final String INTENT_PARAM_LATITUDE_LONGITUDE = "INTENT_PARAM_LATITUDE_LONGITUDE";

	/**
	 * Fixed coordinate pair in decimal degrees held as doubles, whereas the presenter's
	 * setLatitude and setLongitude take strings.
	 */
	public static final double LATITUDE = 39.996598;
	public static final double LONGITUDE = 116.457803;
	public static final String ADCODE = "110000";//北京市的区域编码

	public static final int RXERROR_NETWORK_UNAVAILABLE = -202020;

	/**
	 * 过滤漏斗的json 文件名
	 */
	public static final String FILTER_TYPE_V3_FILE_NAME = "filterlist_v3.json";
	public static final String FILTER_TYPE_V4_FILE_NAME = "filterlist_v4.json";
	public static final String FILTER_TYPE_V5_FILE_NAME = "filterlist_v5.json";
	public static final String FILTER_TYPE_V6_FILE_NAME = "filterlist_v6.json";
	public static final String FILTER_TYPE_V7_FILE_NAME = "filterlist_v7.json";


	/**
	 * 获取服务器ip地址，当前总是返回空字符串
	 *
	 * @return ip {@link String}
	 */
	public static String getIP(String service) {
		return "";
	}

	/**
	 * 获取服务器URL地址
	 *
	 * @return URL {@link String}
	 */
	public static String getUrl(String service, String URL) {
		return "http://" + getIP(service) + URL;
	}

}
