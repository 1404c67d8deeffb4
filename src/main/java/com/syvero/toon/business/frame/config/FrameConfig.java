/*
 * Holds shared constants for the card frame screens: source codes, intent extra keys, activity
 * request codes, negative item ids, contact statuses, link field codes and usage scopes. Nothing
 * here computes anything; a value matters only in that the code setting it and the code checking
 * it agree. Several groups reuse the same numbers, and some constants duplicate ones in
 * WorkBenchSettingConfig, so a change in one place does not reach the other. Every field is final
 * except CLOSE_DISTURB, which any code can reassign at run time.
 */
package com.syvero.toon.business.frame.config;

public class FrameConfig {

    // 关闭消息免打扰
    public static int CLOSE_DISTURB = 0;

    //variable字段属性
    //最小宽度
    public static final int AF = 1;
    //最小高度
    public static final int CF = 2;
    //真实宽度
    public static final int FF = 3;
    //真实高度
    public static final int SF = 4;

    //跳转公司主页传参
    public static final String SOURCE_TOONCARD = "1";
    /**
     * Stored as strings, so a match needs equals. WorkBenchSettingConfig repeats the same seven
     * values as separate constants, which do not follow a change made here.
     */
    public static final String SOURCE_GROUP = "2";
    public static final String SOURCE_ENTERPRISE = "3";
    public static final String SOURCE_COMPANY_ALL = "4";
    public static final String SOURCE_COMPANY_PART = "5";
    public static final String SOURCE_EMPLOYEE = "6";
    public static final String SOURCE_COMPANY_ACCOUNT = "7";

    /**
     * 跳转公司主页intent参数key
     */
    public static final String BASIC_FEEDINFO = "basic_feedinfo";
    /**
     * Intent extra keys are case sensitive, and some of them mix cases. Sender and receiver must
     * both use these constants rather than retyped text.
     */
    public static final String BASIC_COMPANYINFO = "basic_CompanyInfo";
    public static final String BASIC_CARDINFO = "basic_cardinfo";
    public static final String BASIC_DYNAMIC = "basic_dynamic";
    public static final String BASIC_APPINFO = "basic_appinfo";
    public static final String BASIC_RECOMMENDINFO = "basic_recommendinfo";
    public static final String BASIC_CIRCLEINFO = "basic_circleinfo";
    public static final String BASIC_OPENEVENTINFO = "basic_openeventinfo";
    public static final String BASIC_SF_CARD = "basic_sf_card";
    public static final String OPERATE_BEAN = "operatebean";
    public static final String BASIC_STAFFCARD = "basic_StaffCard";
    public static final String BASIC_ORGCARD = "basic_OrgCard";
    /**
     * 行为操作适配器
     */
    //小高度
    public static final int BEHAVIOR_CHANGE_HEIGHT = 30;
    //-------请求值---------
    //用于统计点击其他链接的点击事件
    public static final String OPEN_APP_EXTRA_CUSTOM_INFO = "openAppExtraCustomInfo";
    //用于标识更多信息类型
    public static final int REQUEST_CODE_MORE_INFO = 100;
    //其他链接
    public static final int REQUEST_CODE_OTHER_LINK = 101;
    //插件跳转
    public static final int REQUEST_CODE_OPEN_PLUGIN = 102;
    //APP跳转
    public static final int REQUEST_CODE_OPEN_APP = 103;
    //打开外链
    public static final int REQUEST_CODE_OPEN_LINK = 111;
    //系统红点
    public static final int REQUEST_CODE_SYSTEM_SPEC = 10006;
    //活动页跳转
    public static final int REQUEST_CODE_OPEN_EVENT = 104;
    //基本信息跳转
    public static final int REQUEST_CODE_EDIT_BASECONTENT = 105;
    //添加兴趣
    public static final int REQUEST_CODE_ADD_INSTEREST = 106;
    //编辑自定义信息
    public static final int REQUEST_CODE_EDIT_CUSTOM_FIELD = 107;
    //新增自定义信息
    public static final int REQUEST_CODE_ADD_CUSTOM_FIELD = 108;
    //进入认证
    public static final int REQUEST_CODE_ENTER_AUTH = 109;
    //系统服务
    public static final int REQUEST_CODE_SERVICE_ITEM = 110;
    //系统点击标识
    public static final int REQUEST_CODE_RIGHT_ICON_OPERATER = 500;

    public static final String EVENT_URL_GROUP = "event_url_group";
    public static final String EVENT_URL_P100 = "http://p100activities.service.example/manifest.json?engine=101";
    public static final String EVENT_URL_P100_CKEY = "event_url_p100";
    public static final String EVENT_URL_NOGROUP = "event_url_no_group";
    public static final String EVENT_URL_T200 = "event_url_t200";
    public static final String EVENT_URL = "https://activities.service.example/manifest.json?engine=101";
    /**
     * A substring check with this value matches both EVENT_URL and EVENT_URL_P100, because the
     * host of the latter ends with it. An exact host comparison matches only EVENT_URL.
     */
    public static final String EVENT_URL_KEY = "activities.service.example";
    public static final String EVENT_URL_CKEY = "event_url";
    public static final String REPORT_URL = "report_url";


    public static final String USER_TYPE_MAP = "1";
    public static final String USER_TYPE_ADDRESS = "2";
    public static final String USER_TYPE_TIME = "3";
    public static final String USER_TYPE_INTEREST = "4";
    public static final String USER_TYPE_SELF_DESCRIPTION = "5";
    public static final String USER_TYPE_CUSTOMER = "6";
    /**
     * The codes skip "7" and go from "6" straight to "8".
     */
    public static final String USER_TYPE_TIME_BIRTHDAY = "8";

    /**
     * The ids run from -5 to -14 with gaps. The values -8 and -9 are taken by CARD and GROUP
     * below.
     */
    public static final int ID_RECOMMEND_CARD = -5;
    public static final int ID_OPEN_EVENT = -6;
    public static final int ID_ANNOUNCEMENT = -7;
    public static final int ID_TELL_US = -10;
    public static final int ID_SHARE = -11;
    public static final int ID_COMPANY_SET = -12;
    public static final int ID_STAFF_COMPANY = -13;
    public static final int ID_DYNAMIC = -14;

    /**
     * WORKER and CUSTOMER equal ID_SHARE and ID_TELL_US (-11 and -10). A single switch therefore
     * cannot hold case labels from both groups, since Java rejects duplicate case values.
     */
    public static final int WORKER = -11;
    public static final int CUSTOMER = -10;
    public static final int GROUP = -9;
    public static final int CARD = -8;
    public static final int REQUEST_CODE_REMARK = 1001;
    /**
     * This is a result code, not a request code. Its value is distinct from Android's RESULT_OK
     * (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER (1).
     */
    public static final int RESULT_CODE_REFRESH = 12315;

    //联系方式状态
    public static final int STATUS_DEFAULT = -1;
    public static final int STATUS_BLACKLIST = 1;
    public static final int STATUS_STATUS_BLACKLIST_NODISTURBING = 3;
    public static final int STATUS_BY_BLACKLIST = 4;
    public static final int STATUS_COLLEAGUE = 5;

    //动态类型
    public static final String STATUS_CHAT_NO = "0";
    public static final String STATUS_CHAT_IS = "1";
    public static final int CHAT_SINGLE_MSG = 52;
    public static final int CHAT_GROUP_MSG = 53;


    /**
     * These are field codes for personal card links. The company group (57 to 59) and the staff
     * group (77, 78) use other numbers for the same kinds of link, so each card type must be
     * checked against its own code.
     */
    public static final int OTHER_LINK_PHONE = 4;
    public static final int OTHER_LINK_EMAIL = 6;
    public static final int OTHER_LINK_ADDRESS = 7;
    public static final int OTHER_LINK_WEBSITE = 83;

    public static final int OTHER_COMAPNY_LINK_ADDRESS = 57;
    public static final int OTHER_COMPANY_LINK_PHONE = 58;
    public static final int OTHER_COMPANY_LINK_EMAIL = 59;


    public static final int OTHER_STAFF_LINK_PHONE = 77;
    public static final int OTHER_STAFF_LINK_EMAIL = 78;

    public static final int BUBBLE_99 = 99;

    public static final String BUBBLE_TEXT_0 = "0";
    public static final String BUBBLE_TEXT_99 = "99+";

    public static final String VIP_OPEN = "1";
    public static final String VIP_CLOSE = "0";

    //1.文本2.下拉3.标签
    public static final String VIEW_TYPE_TEXT = "1";
    public static final String VIEW_TYPE_SELECT = "2";
    public static final String VIEW_TYPE_LABLE = "3";

    //联系人外链
    public static final String COLLEAGUE_ENTER = "1";
    public static final String COMMON_ENTER = "0";


    /**
     * This is a boxed Long, so comparing it with another Long by == tests identity; use equals or
     * a primitive long instead. APP_ADD_CODE holds the same -300 as an int.
     */
    public static final Long APP_ADD_ID = -300L; //添加app的id

    public static final String STYLE_IS_TENDS = "compatible_trends";

    //百度MTA事件
    public static final String EVENT_MY_DYNAMIC = "MyDynamic"; //我的动态点击事件

    //是否开启添加app功能（小工具、快捷方式、有内容的卡片）
    public static final String ENABLE_ADD_APP = "0";
    //添加app功能的配置key
    public static final String ADD_APP_CONFIG_KEY = "FRAME_ADDAPP_DISABLE";

    public static final int APP_ADD_CODE = -300;

    public static final int DIALOG_POSATION_MIDDLE = 0;
    public static final int DIALOG_POSATION_BUTTON = 1;

    //快速添加好友和名片设置作用域（个人个人名片、组织名片和组织员工名片）
    public static final String ENTERPRISE = "2"; //世界各地的企业通讯录
    /**
     * These are strings here. WorkBenchSettingConfig declares ENTERPRISE, EMPLOYEE, GROUP and CARD
     * as ints with other values, so a static import of both classes makes those simple names
     * ambiguous at their use.
     */
    public static final String EMPLOYEE = "3";   //组织员工名片
    /**
     * String forms of OTHER_COMAPNY_LINK_ADDRESS, OTHER_COMPANY_LINK_PHONE and
     * OTHER_COMPANY_LINK_EMAIL (57, 58, 59). Changing one side leaves the other stale.
     */
    public static final String CARD_FILE_VALUE_57 = "57";   //企业地址
    public static final String CARD_FILE_VALUE_58 = "58";   //企业电话
    public static final String CARD_FILE_VALUE_59 = "59";   //ceoEmail

    //快速添加好友；设置所需信息的选择范围
    public static final int USESCOPE_ENTERTYPE = 0;        //世界各地
    /**
     * Same 0 to 4 values as WorkBenchSettingConfig's USESCOPE constants, but the two copies are
     * independent.
     */
    public static final int USESCOPE_ORG = 1;              //同一组织
    public static final int USESCOPE_ORG_STAFF_ALL = 2;    //同一组织，全部员工
    public static final int USESCOPE_ORG_STAFF_PART = 3;   //同一组织，某一部分员工
    public static final int USESCOPE_COMPANY_MANAGER = 4;  //组织管理员

    //小工具申请使用接口，性别：0-男，1-女
    public static final int MALE = 0;
    /**
     * These are ints here. WorkBenchSettingConfig gives the same 0 and 1 as the strings INDEX_MALE
     * and INDEX_FEMALE, and its MALE and FEMALE hold display text instead.
     */
    public static final int FEMALE = 1;

    public static final String CARD_FILE_VALUE_84 = "84";

}
