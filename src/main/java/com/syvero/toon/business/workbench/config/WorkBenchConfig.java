/*
 * Gathers the workbench's shared constants: request codes, type and source codes, link ids,
 * function ids and settings keys, along with a few values read from the device or app. Every
 * member is static. Most are final, but VIEWHEIGHT and ISREFRESH can be written from anywhere, so
 * they act as global state. The same numbers recur across groups, so a code only has meaning
 * within its own group.
 */
package com.syvero.toon.business.workbench.config;

import android.os.Build;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.utils.ScreenUtil;

public class WorkBenchConfig {
    /**
     * Read once, when the class is first initialised; a later change in what AppInfoUtil.getDomain
     * returns is not seen here.
     */
    public static final String CHANNEL_DOMAIN = AppInfoUtil.getDomain();
    /**
     * Captured once at class initialisation, so it holds the status bar height measured at that
     * moment.
     */
    public static final int STATUS_BAR_HEIGHT = ScreenUtil.getStatusBarHeight();
    /**
     * API level of the running device, for example 23 on Android 6.0, for version checks.
     */
    public static final int BUILD_VERSION = Build.VERSION.SDK_INT;
    /**
     * Mutable and shared by every reader. It stays 0 until some code assigns it, so a reader must
     * allow for 0.
     */
    public static int VIEWHEIGHT = 0;
    public static final String CUSTOM_AVTIVITY_URL = "activities.toon.mobi";

    //        0：编辑名片头像
//        1：编辑名片背景
    public static final int IMAGE_SETING_BACKGROUND = 1;
    public static final int IMAGE_SETTING_AVATAR = 0;

    /**
     * Card kind codes run from 1 to 6. The same numbers appear in other groups here
     * (WORK_BENCH_CASE is also 1), so compare only against this group.
     */
    public final static int CARD = 1;
    public final static int GROUP = 2;
    public final static int ENTERPRISE = 3;
    public final static int SERVICE = 4;
    public final static int LABEL_MEMBER = 5;
    public final static int AUTH_CARD = 6;

    public static final int CARD_BASE_INFO = 1001;

    /**
     * 创建名片
     */
    public static final String CREATE_CARD = "create";

    /**
     * 男
     */
    public static final String MALE = "男";
    /**
     * 女
     */
    public static final String FEMALE = "女";
    /**
     * 男-对应下标
     */
    public static final String INDEX_MALE = "0";
    /**
     * 女-对应下标
     */
    public static final String INDEX_FEMALE = "1";

    /**
     * Link type ids are not contiguous, and the company address id (57) is lower than the company
     * phone id (58). Match on the named constant, not on order or ranges.
     */
    public static final int OTHER_LINK_PHONE = 4;
    public static final int OTHER_LINK_EMAIL = 6;
    public static final int OTHER_LINK_ADDRESS = 7;
    public static final int OTHER_COMPANY_LINK_PHONE = 58;
    public static final int OTHER_COMPANY_LINK_EMAIL = 59;
    public static final int OTHER_COMAPNY_LINK_ADDRESS = 57;
    public static final int OTHER_STAFF_LINK_PHONE = 77;
    public static final int OTHER_STAFF_LINK_EMAIL = 78;
    public static final int OTHER_LINK_WEBSITE = 83;

    /**
     * Case selectors run from 0 to 2, and 0 is the default.
     */
    public static final int DEFAULT_CASE = 0;
    public static final int WORK_BENCH_CASE = 1;
    public static final int H5_CASE = 2;

    /**
     * Source codes are held as the strings "1" to "7". Compare with equals against these strings,
     * not as ints.
     */
    public static final String SOURCE_TOONCARD = "1";
    public static final String SOURCE_GROUP = "2";
    public static final String SOURCE_ENTERPRISE = "3";
    public static final String SOURCE_COMPANY_ALL = "4";
    public static final String SOURCE_COMPANY_PART = "5";
    public static final String SOURCE_EMPLOYEE = "6";
    public static final String SOURCE_COMPANY_ACCOUNT = "7";

    public static final int APP_CARD = -8;
    public static final int APP_GROUP = -9;

    /**
     * CUSTOMER (-10) and WORKER (-11) have the same values as ID_TELL_US and ID_SHARE, so a bare
     * number does not tell these groups apart.
     */
    public static final int WORKER = -11;
    public static final int CUSTOMER = -10;

    public static final String OPEN_APP_EXTRA_CUSTOM_INFO = "openAppExtraCustomInfo";

    /**
     * This is a boxed Long, so compare it with equals rather than with == against another Long.
     */
    public static final Long APP_ADD_ID = -300L;

    /**
     * Shared mutable flag, false until some code sets it. It keeps its value for the life of the
     * process until it is set back.
     */
    public static boolean ISREFRESH = false;
    public static final String REFRESH_GROUP_FRAME_DATE = "refresh_group_frame_date";

    /**
     * Page size is held as the string "5" and must be parsed before it is used as a number.
     */
    public static final String pageSize = "5";

    //跳转到详情
    public static final int REQUEST_CODE_MORE_INFO = 100;
    //跳转到其他环节
    public static final int REQUEST_CODE_OTHER_LINK = 101;
    //跳转到插件
    public static final int REQUEST_CODE_OPEN_PLUGIN = 102;
    //跳转到应用
    public static final int REQUEST_CODE_OPEN_APP = 103;
    //前往环节
    public static final int REQUEST_CODE_OPEN_EVENT = 104;
    /**
     * An event name placed among the request codes; it is not a request code itself.
     */
    public static final String EVENT_MY_DYNAMIC = "MyDynamic";
    //跳转到环节编辑详情
    public static final int REQUEST_CODE_EDIT_BASECONTENT = 105;

    //跳转到添加兴趣爱好
    public static final int REQUEST_CODE_ADD_INSTEREST = 106;
    //编辑自定义字段
    public static final int REQUEST_CODE_EDIT_CUSTOM_FIELD = 107;
    //添加自定义字段
    public static final int REQUEST_CODE_ADD_CUSTOM_FIELD = 108;
    //跳转到企业认证
    public static final int REQUEST_CODE_ENTER_AUTH = 109;
    //服务环节
    public static final int REQUEST_CODE_SERVICE_ITEM = 110;
    //跳转到外链环节
    public static final int REQUEST_CODE_OPEN_LINK = 111;

    /**
     * App type codes are strings, "1" and "2", and are compared by string value.
     */
    public static final String APP_TYPE_LOCAL_APP = "1";
    public static final String APP_TYPE_FOR_H5 = "2";
    public static final String FRAME_ADD_APP_DISABLE_KEY = "FRAME_ADDAPP_DISABLE";//判断某个应用是否为禁用状态标识符
    public static final String ADD_APP_DISABLE_IS_OPEN = "1";//禁用状态
    public static final String ADD_APP_DISABLE_IS_CLOSE = "0";//启用状态

    public static final String USER_FUNCTION_CONFIG_KEY = "UCENTER_HOME_CONFIG";
    /**
     * The function ids 1 to 6 are spread over these constants out of numeric order, and each is
     * distinct within this group.
     */
    public static final int WORKBENCH_WALLECT_ID = 3;//钱包id
    public static final int WORKBENCH_GATEWAY_ID = 4;//开发者id
    public static final int WORKBENCH_SETTING_ID = 6;//设置id
    public static final int WORKBENCH_COLLECTION_ID = 2;//收藏id
    public static final int WORKBENCH_GROUP_ID = 1;//群环节id
    public static final int WORKBENCH_COMPANY_ID = 5;//企业id

    /**
     * Item ids in this group are all negative: -5, -6, -7, -10 and -11 to -14.
     */
    public static final int ID_OPEN_EVENT = -6;//激活环节
    public static final int ID_RECOMMEND_CARD = -5;//推荐名片 推荐好友
    public static final int ID_ANNOUNCEMENT = -7;
    public static final int ID_TELL_US = -10;

    public static final int ID_SHARE = -11;//分享名片
    public static final int ID_COMPANY_SET = -12;//企业设置
    public static final int ID_STAFF_COMPANY = -13;//同事列表
    public static final int ID_DYNAMIC = -14;//更新动态

    /**
     * These ids, 9992 and 9993, are far above the other positive ids here.
     */
    public static final int WORKBENCH_PIC = 9992;//图片环节
    public static final int WORKBENCH_BACKGROUND = 9993;//自定义环节


    public static final int BUBBLE_STATUS = 99;//工作台小红点

    /**
     * Contact check scopes use 1 to 9, and 5 is not assigned in this group.
     */
    public static final int CONTACT_CHECK_ALL = 1;//全平台全域
    public static final int CONTACT_CHECK_SERVICE = 2;//服务号
    public static final int CONTACT_CHECK_GROUP = 3;//群
    public static final int CONTACT_CHECK_COLLEAGUE = 4;//平台同事
    public static final int CONTACT_CHECK_CUSTOMER = 6;//平台用户(客户)
    public static final int CONTACT_CHECK_PORTAL = 7;//传入门户id
    public static final int CONTACT_CHECK_MIX = 8;//传入门户id
    public static final int CONTACT_CHECK_WORK = 9;//传入工作组
}
