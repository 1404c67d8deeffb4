/*
 * Shared constants for the company management screens: activity request and result codes, intent
 * extra keys, and string flags for authentication choices.
 */
package com.syvero.toon.business.companymanage.config;

public class CompanyManagerConfig {

    /**
     * 设置登陆密码
     */
    public static final int REQUEST_RESET_PASSWORD = 1;

    /**
     * 进入首次管理企业的页面
     */
    public static final int REQUEST_COM_MANAGE = 100;

    /**
     * 进入登陆企业的页面
     */
    public static final int REQUEST_COM_LOGIN = 102;
    /**
     * 创建企业
     */
    public static final int REQUEST_COM_CREATE = 104;

    /**
     * 切换管理员
     */
    public static final int REQUEST_CHANGE_ACCOUNT = 108;

    /**
     * Intent extra keys; the same string must be used by the screen that puts an extra and the one
     * that reads it.
     */
    public static final String MANAGEACCOUNT = "manageAccount";
    public static final String VERITYCODE = "verifyCode";

    /**
     * 操作编号,默认为0000
     */
    public static final String OPERATION_CODE = "0000";


    /**
     * 创建企业返回结果
     */
    public static final int RESULT_CREATE_COM_FAIL = 46;

    /**
     * 登陆成功返回结果
     */
    public static final int RESULT_LOGIN_SUCCESS_ACCOUNT = 16;

    /**
     * 登陆失败的返回结果
     */
    public static final int RESULT__LOGIN_FAIL_ACCOUNT = 31;

    /**
     * 电脑端的一码结果
     */
    public static final int RESULT_CHANGE_ACCOUNT = 1;

    public static final int CODE_LENGTH = 4;

    public static final String ORGADMINENTITY = "orgAdminEntity";

    public static final String APPINFO = "appInfo";

    /**
     * 常量：管理员相关信息
     */
    public static final String ORG_ADMIN = "orgAdmin";

    public static final String OLD_MANAGER = "oldManagerAccount";

    public static final String OLD_TELECODE = "oldTelecode";

    /**
     * Its value ends with an underscore, so it is formed to have another string appended to it.
     */
    public static final String LOGINEDCOMPANY = "logined_company_account_";

    /**
     * These are String codes, not ints, so comparing them needs equals rather than ==.
     */
    public static final String COMPANY_AUTH = "1";
    public static final String LATER_AUTH = "2";
    public static final String ALL_AUTH = "3";


    /**
     * Request codes 400 to 404 sit apart from the 1 to 108 request codes above, keeping every
     * request code in this class distinct.
     */
    public static final int REQUEST_CODE_CARDLOCATION = 403;

    public static final int requestCodeAvatar = 400;//头像选择

    public static final int requestCodeAvatarAlbum = 401;//头像选择（相册）

    public static final int requestCodeAvatarAlbumEdit = 402;//头像选择（相册）显示Toast

    public static final int requestChoosePhoneType = 404;//是否验证手机号

    public static final int REQUEST_MANAGER_SETTING = 106;//管理员管理

    /**
     * -2 differs from Activity.RESULT_OK (-1) and Activity.RESULT_CANCELED (0), so it cannot be
     * mistaken for either.
     */
    public static final int RESULTCODE_NORMAL = -2;//正常

}
