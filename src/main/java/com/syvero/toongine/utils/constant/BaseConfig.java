/*
 * Holds shared constants: map and intent key strings, URL separators, environment names, network
 * and device-info keys, and startActivityForResult request codes. Only isOpenNativeAPI can change
 * at run time. Every other member is a compile-time constant, so Java inlines its value into the
 * classes that use it.
 */
package com.syvero.toongine.utils.constant;

public class BaseConfig {
	/**
	 * Public, static and not final, so any class can switch it, and all readers see one
	 * process-wide value.
	 */
	public static  boolean isOpenNativeAPI = true;

    public static final String STORAGE_PATH = "storage";
    public static final String STORAGE_FILE = "storage.txt";

    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    public static final String ACTION_OPEN_GETENV_EVENTNAME = "action_open_getEnv";    //获取环境变量

    public static final String PHOTOS = "PHOTOS";

    //屏幕宽度
    public final static String SCREEN_WIDTH = "screenWidth";
    //屏幕高度
    public final static String SCREEN_HEIGHT = "screenHeight";

    //切正斜杆
    public final static String FW_SLASH = "/";
    //通用分隔符
    public final static String JOINT_MARK = "&";
    /**
     * FW_SLASH, JOINT_MARK and QUESTION_MARK are bare separator characters. RETURN_TAG already
     * ends with "=", so only the value has to follow it.
     */
    public final static String QUESTION_MARK = "?";
    //webView回掉地址
    public final static String RETURN_TAG = "returnTag=";

    /* 应用中使用的常量 */
    // 跳转打开APP(requestCode)
    public static final String EXTRA_OPENAPPINFO = "extraOpenAppInfo";  //跳转的应用信息
    public static final String EXTRA_OPENINFO = "extraOpenInfo";        //传递的参数
    public static final String EXTRA_APPID = "appId";                   //应用的id
    public static final String EXTRA_INSIDE_FLAG = "extraInsideFlag";   //是否站内应用
    public static final String EXTRA_URL = "extraUrl";                  //站内应用打开地址

    /* 上架商店属性 */
    public static final String TOON_ENV = "env"; //  toon env
    public static final String TOON_BUILD = "toonBuild"; // toon build

    public static final String TOON_DEV = "dev"; // 开发环境
    public static final String TOON_TEST = "test"; // 测试环境
    public static final String TOON_PROD = "prod"; // 生产环境

    /* 手机设备信息 */
    public static final String NETWORK_NONE = "none";
    /**
     * These labels are lowercase, unlike the "WIFI" default typeName returned by
     * SystemUtils.getCurrentNetInfo.
     */
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_CLASS_UNKNOWN = "unknown";
    public static final String NETWORK_CLASS_2_G = "2g";
    public static final String NETWORK_CLASS_3_G = "3g";
    public static final String NETWORK_CLASS_4_G = "4g";

    public static final String DEVICE_ID = "deviceId";
    public static final String PHONE_MODEL = "model";
    public static final String PHONE_PIXELRATIO = "pixelRatio";
    public static final String PHONE_BRAND = "brand";
    public static final String PHONE_SYSTEM = "system";
    public static final String PHONE_PLATFORM = "platform";


    /**
     * 创建卡片、修改卡片的时候跳转相机返回数据
     */
    public static final int CREATE_CARD_FOR_RESULT_CAMERA = 1300;
    /**
     * 创建卡片、修改卡片的时候跳转相册返回数据
     */
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;
    /**
     * 创建卡片、修改卡片的时候跳转相册编辑图片返回数据
     */
    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;

    // 选择好友、朋友的请求码
    public static final int REQUEST_CODE_CHOOSE_FRIEND = 10020;
    /**
     * Has the same value, 10020, as REQUEST_CODE_CHOOSE_FRIEND, so results for either arrive under
     * one request code and cannot be told apart by code alone.
     */
    public static final int REQUEST_CONTACT_FRIEND = 10020;
    // 选择同事的请求码
    public static final int REQUEST_CODE_CHOOSE_COLLEAGUE = 2012;
    // 选择卡片的请求码
    public static final int REQUEST_CODE_CHOOSE_CARD = 10019;
    // 选择开群聊后的请求码
    public static final int REQUEST_CREATE_GROUP_CHAT = 10028;
    // 加入群聊后的请求码
    public static final int REQUEST_JOIN_GROUP_CHAT = 10029;
    // 选择位置的请求码
    public static final int REQUEST_CODE_CHOOSE_LOCATION = 10021;
    /**
     * EventTalker的参数
     */
    public static final String TALKER = "talker";
    /**
     * rss详请页请求码
     */
    public static final int REQUEST_CODE_RSS_DETAILE = 10022;

    /**
     * 图片视频其他页面请求码
     */
    public static final int VIDEO_RECORD_REQUESTCODE = 10040;

    /**
     * 发现附近请求码
     */
    public static final int REQUEST_DISCOVERY_ARROUND = 10023;

    /**
     * 群组选择返回值
     * */
    public static final String RETURN_DATA = "contactFeed";
    //创建群组请求码
    public static final int REQUEST_CREATE_GROUP = 10024;
    //语言录制请求码
    public static final int REQUEST_SOUND_RECODER = 10025;
    //群设置请求码
    public static final int REQUEST_GROUP_SETTING = 10026;
    // 支付SDK
    public final static String INTENT_BUYRESULT = "buyResult";
    //求同store支付请求码
    public static final int REQUEST_TOON_PAY = 10027;

    //请求动态详情页请求码
    public static final int REQUEST_TRENDS_DETAIL = 10030;
    //请求动态编辑页请求码
    public static final int REQUEST_TRENDS_EDITOR = 10031;
    /**
     * 扫一扫请求码
     */
    public static final int REQUEST_CODE_QR = 2000;

    /**
     * 100 is lower than every other request code here, so it does not clash with them.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * As static final constants, the version string and build number are inlined into code
     * compiled against this class and stay there until that code is recompiled.
     */
    public static final String TOONGINE_VER = "1.0.5";
    public static final int TOONGINE_BUILD = 5;
    public static final String TOON_TYPE = "toonType";

    //创建第三方群回调
    public static final String CREATE_GROUP_RESULT_FOR_H5 = "create_group_result_for_h5";
    // 请求动态CODE
    public static final String TOON_VERSION = "toonVersion";
    // ToonGine CODE
    public static final String TOONGINE_CODE = "toongineCode";

    /**
     * 图片选择页面请求码
     */
    public static final int PROTOCOL_REQUESTCODE_PICTURE_CAMERA = 2004;  //使用相机
    /**
     * The picture codes 2004 to 2007 are consecutive. New codes near them must avoid 2000
     * (REQUEST_CODE_QR) and 2012 (REQUEST_CODE_CHOOSE_COLLEAGUE).
     */
    public static final int PROTOCOL_REQUESTCODE_PICTURE_ALBUM = 2005;   //使用相册
    public static final int PROTOCOL_REQUESTCODE_PICTURE_CLIP = 2006;    //裁剪
    public static final int PROTOCOL_REQUESTCODE_MULTIALBUM = 2007; //多图相册

    //h5拍照的picData
    public static final String PICDATA = "imageUrlListBean";
    //队列名
    public static final String REQUEST_CHOOSE_ONE_CARD = "choose_one_card";

    /**
     * calendar_event_title    事件标题，String类型，必须
     * calendar_event_location 事件地点，String类型，可选
     * calendar_event_notes    备注，String类型，可选
     * calendar_event_startDate    开始时间，String类型，yyyy-MM-dd hh:mm，必须
     * calendar_event_endDate  结束时间，String类型，yyyy-MM-dd hh:mm，可选，默认为0
     * calendar_event_alarmTimes   提前提醒，array格式，默认为0
     */
    public static final String CALENDAR_EVENT_TITLE = "title";
    /**
     * The stored keys are the short names "title", "location", "notes", "startDate", "endDate" and
     * "alarmTimes", not the calendar_event_ names in the comment above.
     */
    public static final String CALENDAR_EVENT_LOCATION = "location";
    public static final String CALENDAR_EVENT_NOTES = "notes";
    public static final String CALENDAR_EVENT_STARTDATE = "startDate";
    public static final String CALENDAR_EVENT_ENDDATE = "endDate";
    public static final String CALENDAR_EVENT_ALARMTIMES = "alarmTimes";

    /**
     * 地图选点
     */
    public static final String LOCATION_NAME = "name";
    public static final String LOCATION_ADDRESS = "address";
    public static final String LOCATION_LATITUDE = "latitude";
    public static final String LOCATION_LONGITUDE = "longitude";
    public static final String LOCATION_PROVINCE = "province";
    public static final String LOCATION_CITY = "city";
    public static final String LOCATION_ACCURACY = "accuracy";
    /**
     * 分享SDK需要的参数
     */
    public static final String SHOP_ID = "shop_id";

}
