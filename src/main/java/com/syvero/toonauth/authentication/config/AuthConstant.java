/*
 * Holds shared constants for the authentication screens: integer request and result codes, integer
 * ids for the authentication method, string status values for automatic and background
 * authentication, keys for data passed between screens, face-check SDK identifiers and
 * authentication-level strings. It has no state or behaviour, and callers read the static finals
 * directly.
 */
package com.syvero.toonauth.authentication.config;

public class AuthConstant {
    //请求代码
    public static final int REQ_AUTH_SETTING_CHANGE_AVATAR = 100;
    /**
     * These three codes differ from each other and from 100, so a check against one of them never
     * matches another.
     */
    public static final int REQUEST_SETPWD_SUCC = 25535;
    public static final int RESULT_PWD_NODIFFERENCE = 24435;
    public static final int RESULT_DO_PAST_DUE = 24436;

    //认证方式
    public static final int AUTHTYPE_PRIMARY = 0;//一级验证
    /**
     * Method ids are consecutive ints starting at zero with the primary check, so a switch over
     * them covers 0, 1 and 2.
     */
    public static final int AUTHTYPE_FACECHECK = 1;//人脸验证
    public static final int AUTHTYPE_BANK = 2;//银行卡认证


    //刷新活体认证、后台认证状态值
    //未认证
    public static final String AUTO_AUTHSTATUS_UNAUTH = "1";
    //认证中
    public static final String AUTO_AUTHSTATUS_AUTHING = "2";
    //已认证
    public static final String AUTO_AUTHSTATUS_AUTHED = "3";

    //不同跳转传递参数
    public static final String INTENT_CARD = "intent_card";
    //卡数据key
    public static final String INTENT_CARD_DATA = "intent_card_data";
    //从何处进入的key
    public static final String INTENT_FROM_WHERE = "intent_from_where";
    //认证成功后刷新自动认证
    public static final String REFRESH_AUTO_SUCCESS = "refresh_auto_success";

    //人脸短验证SDK
    public static final String CHECKFACE_SDK_TXHY = "RLSB_TXHY01";
    //海信SDK
    public static final String CHECKFACE_SDK_HAIXIN = "RLSB_HX01";
    public static final String CHECKFACE_SDK_SMB = "RLSB_SMB01";
    public static final String CHECKFACE_SDK_TONGFUDUN = "RLSB_TFD01";

    //认证AuthenticationLevel
    public static final String AUTH_STATUS_L0 = "L0";//未认证用户
    /**
     * Levels are strings, not ints, so compare them with equals; "L0" is the unauthenticated
     * state.
     */
    public static final String AUTH_STATUS_L1 = "L1";//一级认证用户
    public static final String AUTH_STATUS_L2 = "L2";//二级认证用户
}
