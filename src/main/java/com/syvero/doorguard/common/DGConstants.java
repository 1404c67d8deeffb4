/*
 * Shared constants for the door-access feature: server return codes, request codes, extra keys,
 * status and mode values, and label tables. parseBlueLockResult is the only method. It turns a
 * lock result code, which may be negative, into a message by shifting the code into an array
 * index. DoorType and CardStatus are looked up by position, and the CardStatus labels follow the
 * same order as the CARD_STATUS values 0 to 5.
 */
package com.syvero.doorguard.common;

import android.Manifest;

public class DGConstants {
    /**
     * Return codes are held as strings, so the value "201" below is separate from the int request
     * code 201.
     */
    public static final String RET_CODE_SUCCESS = "0";//正常
    public static final String RET_CODE_LOCK_REPORT_REPEAT = "116";//重复上报

    public static final String DEVICE_TYPE_DOOR_GUARD = "05";//门禁

    public static final String RET_CODE_APPLY_CARD_REPEAT = "111";//重复申请
    public static final String RET_CODE_APPLY_CARD_DISPOSE = "201";//申请处理中

    public static final String FRIEND_CHOOSE = "friendChoose";

    public static final String TARGET_PAGE_NAME = "targetPageClassName";

    public static final String INSTALL_SHORTCUT_PERMISSION = "com.android.launcher.permission.INSTALL_SHORTCUT";
    /**
     * Resolves to the platform's coarse-location permission name.
     */
    public static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;

    public static final String ORIGIN_PWD = "12345678";

    /**
     * The hundreds digit groups request codes by flow: 1xx door selection, 2xx applications, 3xx
     * device setup, 4xx handling applications, 5xx lock info, 6xx repair reports.
     */
    public static final int REQUEST_DOOR_FEED = 101;//门禁选择
    public static final int REQUEST_DOOR_CARD_TYPE = 102;//门禁卡片判断
    public static final int REQUEST_DOOR_TACTICS = 103;//门禁策略
    public static final int REQUEST_DOOR_CARD_APPLY = 201;//门禁申请
    public static final int REQUEST_DOOR_CARD_DISTRIBUTE_AUTHORITY = 202;//门禁权限分配申请
    public static final int REQUEST_INIT_DEVICE = 301;//初始化设备
    public static final int REQUEST_DISPOSE_CARD_APPLY = 401;//处理门禁申请
    public static final int REQUEST_SELECT_LOCK_INFO = 501;//选择锁初始化信息
    public static final int REQUEST_DISPOSE_LOCK_REPAIR = 601;//处理上报信息

    /**
     * 1012 and 1013 lie outside the hundreds groups above, so they cannot collide with them.
     */
    public static final int REQUEST_ENABLE_BT = 1012;//开启蓝牙
    public static final int REQUEST_ENABLE_GPS = 1013;//开启GPS

    public static final String EXTRA_DEVICE_INFO = "device_info";
    public static final String EXTRA_MAC_ADDR = "mac_addr";
    public static final String EXTRA_RESULT_MODE = "result_mode";
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_COMMUNITY_NAME = "community_name";
    public static final String EXTRA_COMMUNITY_ID = "community_id";
    public static final String EXTRA_COMMUNITY_FEED_ID = "community_feed_id";
    public static final String EXTRA_CARD_FEED_ID = "card_feed_id";

    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_FEED_ID = "feed_id";
    public static final String EXTRA_ATTENDANCE = "administrator_is_attendance";
    public static final String EXTRA_ADMINISTRATOR_ID = "administrator_id";
    public static final String EXTRA_ADMINISTRATOR_FEED_ID = "administrator_feed_id";
    public static final String EXTRA_CARD_NAME = "card_name";
    public static final String EXTRA_CARD_TYPE_NAME = "card_type_name";
    public static final String EXTRA_CARD_TYPE = "card_type";
    public static final String EXTRA_CURRENT_FEED = "current_feed_id";
    public static final String EXTRA_TACTIC_ID = "tactic_id";
    public static final String EXTRA_TACTIC_NAME = "tactic_name";
    public static final String EXTRA_CUSTOMER_ID = "customer_id";
    public static final String EXTRA_BEAN = "bean";
    public static final String EXTRA_BEANS = "beanS";
    public static final String EXTRA_ENTRANCE_TYPE = "entrance_type";

    public static final int AUTHORIZE_TIME_UNIT_HOUR = 3;

    /**
     * Entry-point values skip 5, so 4 is followed by 6.
     */
    public static final int ENTRANCE_TYPE_APPLY = 0;//门禁申请
    public static final int ENTRANCE_TYPE_GIVE_CARD = 1;//授权给别人
    public static final int ENTRANCE_TYPE_DISPOSE_APPLY = 2;//门禁处理
    public static final int ENTRANCE_TYPE_RE_GIVE_CARD = 3;//门禁授权
    public static final int ENTRANCE_TYPE_MANAGE_APPLY = 4;//门禁管理
    public static final int ENTRANCE_TYPE_RESEND_CARD = 6;//门禁权限管理重发卡操作
    public static final int ENTRANCE_TYPE_COMMON = 7;//门禁公共入口
    public static final int ENTRANCE_TYPE_SHORTCUT = 8;//快捷方式入口
    public static final int ENTRANCE_TYPE_CARD_DISTRIBUTE = 9;//名片分配入口
    public static final int ENTRANCE_TYPE_CARD_AUTHORIZE = 10;//名片分配转授权入口

    /**
     * Status codes 0 to 5 double as indexes into CardStatus, whose labels run in the same order.
     */
    public static final int CARD_STATUS_UNHANDLED = 0;
    public static final int CARD_STATUS_REJECTED = 1;
    public static final int CARD_STATUS_DISCARD = 2;
    public static final int CARD_STATUS_ORDERED = 3;
    public static final int CARD_STATUS_SENT = 4;
    public static final int CARD_STATUS_EXPIRED = 5;

    public static final int LOCK_REPAIR_STATE_NO_DISPOSE = 0;
    public static final int LOCK_REPAIR_STATE_DISPOSED = 1;

    public static final String CARD_APPLY_NO_DISPOSE = "0";
    /**
     * Comma-separated list of codes 1 to 4, meaning every code from 0 to 4 except the one in
     * CARD_APPLY_NO_DISPOSE.
     */
    public static final String CARD_APPLY_DISPOSED = "1,2,3,4";

    /**
     * Lock modes are not in numeric order: NONE is 4 and the others are 1 to 3.
     */
    public static final int LOCK_MODE_NONE = 4;
    public static final int LOCK_MODE_AUTO = 1;
    public static final int LOCK_MODE_MANUL = 2;
    public static final int LOCK_MODE_ONCE = 3;

    public static final int RESULT_NONE = 0;
    public static final int RESULT_ONE = 1;
    public static final int RESULT_MULTI = 2;

    public static final int VERSION_TYPE_BASE = 0;//基础版
    public static final int VERSION_TYPE_MENCHENG = 1;//门诚版
    public static final int VERSION_TYPE_EFUZHOU = 2;//e福州

    public static final int DEFAULT_CASE = 0;
    public static final int WORK_BENCH_CASE = 1;
    public static final int H5_CASE = 2;

    public static final int DEFAULT_DOOR_GUARD_ACTIVE_TIME = 400;
    public static final int DEFAULT_PAGE_SIZE = 20;

    //转授权标识
    public static String INTENT_KEY_INPUT_FORM = "inputForm";
    public static String INTENT_KEY_FEED = "feed";
    public static String INTENT_KEY_DATA = "data";

    /**
     * Added to a result code to turn it into an array index; it equals the number of entries
     * before the success message, which sits at index 10.
     */
    private static int BLUE_LOCK_RESULT_OFFSET = 10;

    /**
     * Index i holds the message for code i - 10, as the trailing comments show. The entry at index
     * 7, code -3, is a placeholder, and the last two entries, codes 11 and 12, have no code
     * comment.
     */
    private static String[] BLUE_LOCK_RESULT_CODE = new String[]{
            "服务未找到",            //-10
            "门禁设备未找到",         //-9
            "参数错误ServiceId",      //-8
            "服务未启动或门禁不存在此ServiceId",       //-7
            "接口调用超时",            //-6
            "蓝牙未启动",             //-5
            "不支持BLE",             //-4
            "---",
            "设备未连接",             //-2
            "服务未找到",             //-1
            "操作成功",               //0
            "操作失败",               //1
            "系统码错误",             //2
            "设备ID错误",            //3
            "用户密码错误",           //4
            "时间无效",              //5
            "没有登录",              //6
            "钥匙不存在",             //7
            "Flash 已经满",          //8
            "钥匙不存在",             //9
            "命令不支持",             //10
            "设备未注册",
            "设备密码为墨认密码(请更改设备密码)",
    };

    public static String parseBlueLockResult(int resultCode) {
        String ret;

        // Example: code -5 becomes index 5, the entry commented -5, and code 12 becomes index 22,
        // the last entry. Code 13 or -11 falls outside 0 to 22 and gets the fallback label with
        // the raw code appended.
        int realCode = resultCode + BLUE_LOCK_RESULT_OFFSET;
        if (realCode >= 0 && realCode < BLUE_LOCK_RESULT_CODE.length) {
            ret = BLUE_LOCK_RESULT_CODE[realCode];
        } else {
            ret = "错误码:" + resultCode;
        }
        return ret;
    }

    //门类型
    public static String[] DoorType = {"大门", "单元门", "车库", "设备间", "其他"};

    //申请状态
    public static String[] CardStatus = {"未处理", "已拒绝", "已作废", "待付款", "已发卡", "已过期"};

}
