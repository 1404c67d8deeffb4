/*
 * Central table of server endpoint constants. DOMAIN holds a bare host name, and every URL_
 * constant is a path that starts with a slash. Paths under /app/user serve the ordinary user side:
 * history logs, door permissions, cards, keys and repair requests. Paths under /app/admin serve
 * the management side: cardholders, communities, locks, administrators, card sending and its
 * switches, tactics, applications, repairs and device init. The class is final and declares only
 * static final strings.
 */
package com.syvero.doorguard.common;

/**
 * doorguard 接口地址类
 */
public final class DGNetInterface {

    /**
     * Host name only, with no scheme, port or trailing slash.
     */
    public static final String DOMAIN = "api.example";

    /**
     * Uploads one history log entry; URL_BATCH_UPLOAD_HISTORY is the batch counterpart under the
     * same /app/user/log prefix.
     */
    public static final String URL_UPLOAD_HISTORY = "/app/user/log/upload";

    /**
     * Fetches the history list from the same /app/user/log prefix that the upload paths use.
     */
    public static final String URL_DOWNLOAD_HISTORY = "/app/user/log/list";

    //获取开门权限
    public static final String URL_GET_CARD_LIST = "/app/user/applicationuser/list";

    //申请开门权限
    public static final String URL_APPLY_CARD = "/app/user/card/apply";
    //手动一次性获取标记ID（自动有效期的）
    public static final String URL_AUTO_APPLY_CARD = "/app/user/card/applyOnce";

    //获取社区列表
    public static final String URL_GET_COMMUNITY_LIST = "/app/user/community/restrictedlist";

    // 申请修复
    public static final String URL_DEVICE_REPAIR_APPLY = "/app/user/device/applyRepair";
    /**
     * Repair-reason path; it shares the /app/user/device prefix with URL_DEVICE_REPAIR_APPLY.
     */
    public static final String URL_DEVICE_REPAIR_REASON_LIST = "/app/user/device/deviceFault";

    //制授权卡
    public static final String URL_AUTHORIZE_CARD = "/app/user/card/temp";

    //授权卡历史记录
    public static final String URL_AUTHORIZE_HISTORY_VALID = "/app/user/log/tempcard/valid";
    //失效授权卡
    public static final String URL_AUTHORIZE_HISTORY_INVALID = "/app/user/log/tempcard/invalid";

    //批量上传锁的日志
    public static final String URL_BATCH_UPLOAD_HISTORY = "/app/user/log/batchUpload";

    //给人临时开门的记录
    public static final String URL_GIVE_OUT_HISTORY_VALID = "/app/user/log/card/valid";
    /**
     * Invalid counterpart of URL_GIVE_OUT_HISTORY_VALID. The two differ only in the final
     * valid/invalid segment, the same split the tempcard history paths use.
     */
    public static final String URL_GIVE_OUT_HISTORY_INVALID = "/app/user/log/card/invalid";

    //获取所有开门权限
    public static final String URL_GET_ALL_KEY_LIST = "/app/user/key/list";
    //获取指定标签钥匙数据
    public static final String URL_GET_SPECIFIED_KEY_LIST = "/app/user/key/card";

    // 派发卡
    public static final String URL_DISPATCH_CARD = "/app/user/card/dispatch";
    // 申请回收离线卡
    public static final String URL_RETAKE_CARD = "/app/user/card/retake";

    /**
     * User-side path ending in /time/open, outside the log, card and key groups above.
     */
    public static final String URL_GET_USER_LIMIT_TIME = "/app/user/time/open";

    //获取门锁维护下管理树中的用户列表
    public static final String URL_ADMIN_CARDHOLDER_LIST = "/app/admin/cardholder/list";
    //查询社区列表
    public static final String URL_ADMIN_COMMUNITY_LIST = "/app/admin/community/list";
    //根据userId修改cardId
    public static final String URL_ADMIN_CARDHOLDER_EDIT = "/app/admin/cardholder/edit";
    //门锁管理界面查询
    public static final String URL_ADMIN_LOCK_LIST = "/app/admin/lock/list";
    //新增管理员
    public static final String URL_ADMINISTRATOR_CREATE = "/app/admin/administrator/create";
    //管理员列表
    public static final String URL_ADMIN_ADMIN_LIST = "/app/admin/administrator/list";
    //删除指定的管理员
    public static final String URL_ADMIN_REMOVE_ADMIN = "/app/admin/administrator/remove";
    //发卡
    public static final String URL_ADMIN_CARD_SEND = "/app/admin/card/send";
    //管理员发卡记录列表
    public static final String URL_ADMIN_DISPATCH = "/app/admin/card/log";
    //获取自动发卡开关状态
    public static final String URL_ADMIN_SWITCH_AUTOSEND_GET = "/app/admin/switch/autoSendcardget";
    //设置自动发卡开关状态
    public static final String URL_ADMIN_SWITCH_AUTOSEND_SET = "/app/admin/switch/autoSendcardset";
    //获取人工发卡开关
    public static final String URL_ADMIN_SWITCH_GRANTCARD_GET = "/app/admin/switch/grantcardget";
    //设置人工发卡
    public static final String URL_ADMIN_SWITCH_GRANTCARD_SET = "/app/admin/switch/grantcardset";
    //新建策略
    public static final String URL_ADMIN_TACTIC_CREATE = "/app/admin/tactic/create";
    //策略详情
    public static final String URL_ADMIN_TACTIC_DETAIL = "/app/admin/tactic/detail";
    //修改策略,备注和详情
    public static final String URL_ADMIN_TACTIC_EDIT = "/app/admin/tactic/edit";
    //查询策略列表
    public static final String URL_ADMIN_TACTIC_LIST = "/app/admin/tactic/list";

    //根据申请单号查询申请单详情
    public static final String URL_ADMIN_APPLICATION_DETAIL = "/app/admin/application/detail";
    //分页列表页查询标记申请单
    public static final String URL_ADMIN_APPLICATION_SEARCH = "/app/admin/application/search";
    //拒绝申请
    public static final String URL_ADMIN_APPLICATION_REJECT = "/app/admin/application/reject";

    /**
     * Admin repair list; the disposeTypeList, detail and dispose paths that follow share its
     * /app/admin/repair prefix.
     */
    public static final String URL_ADMIN_REPAIR_LIST = "/app/admin/repair/list";

    // 查询报修处理类型列表
    public static final String URL_ADMIN_REPAIR_DISPOSE_TYPE_LIST = "/app/admin/repair/disposeTypeList";
    // 查询报修申请详情
    public static final String URL_ADMIN_REPAIR_DETAIL = "/app/admin/repair/applyDetailList";
    // 处理报修申请
    public static final String URL_ADMIN_REPAIR_DISPOSE = "/app/admin/repair/applyDispose";


    //初始化设备接口
    public static final String URL_ADMIN_INIT_DEVICE = "/app/admin/device/init";

}
