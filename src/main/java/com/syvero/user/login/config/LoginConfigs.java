/*
 * Collects string status codes, integer request codes, string keys and numeric limits as static
 * fields; only VERIFY_TIMER_MAX is computed. Several fields are not final, so their values can be
 * reassigned at runtime.
 */
package com.syvero.user.login.config;

public class LoginConfigs {
    /**
     * Codes are plain strings that overlap across groups. For example, "1" is both
     * VERIFY_CODE_SUCCESS and SEND_CODE_OFTEN, so a value must be read against the reply it came
     * from.
     */
    public static final String VERIFY_CODE_SUCCESS = "1";//验证码验证成功
    public static final String VERIFY_CODE_ERROR = "2";//验证码验证失败
    public static final String VERIFY_CODE_EXPIRE = "3";//验证码失效
    public static final String SEND_CODE_OFTEN = "1";//获取验证码过于频繁
    public static final String SEND_CODE_TRANSFINITE = "2";//获取验证次数超限
    public static final String IS_NEED_FORCE_UPDATE = "0";//不需要强制更新
    public static final String PASSWORD_LOGIN = "2";//用户名密码登录
    public static final String CODE_LOGIN = "1";//验证码登录
    public static final String isHasOldPwd = "0";//是否存在旧密码
    public static final String IS_USER_UNREGISTER = "0";//用户未注册
    public static final String IS_USER_HAS_REGISTER = "1";//用户已注册
    public static final String IS_USER_ACCOUNT_EXCEPTION = "2";//用户账号异常
    public static final String functionType = "1";

    /**
     * CODE_REQUESTCODE and PASSWORD_REQUESTCODE differ (1 and 2), so a result handler can tell the
     * two apart by value.
     */
    public static final int CODE_REQUESTCODE = 1;//获取验证码、语音验证码REQUESTCODE

    public static final int PASSWORD_REQUESTCODE = 2;//设置用户密码REQUESTCODE

    public static final String ENTER_ANIM_NEW = "enter_anim";

    public static final String EXIT_ANIM_NEW = "exit_anim";

    /**
     * Unlike most fields here this limit is not final, so any code can change the 11-digit length
     * at runtime.
     */
    public static int PHONE_NUMBER_LENGTH = 11;

    /**
     * Evaluates to 1 × 1000 × 60 = 60000, which is one minute when read as milliseconds.
     */
    public static final int VERIFY_TIMER_MAX = 1 * 1000 * 60;     //验证码倒计时时间

    public static int VERIFY_CODE_LENGTH = 4;

    public static final String LOGIN_TYPE_STATUS = "1";

    public static final String PHONE = "phone";
    public static final String CODE = "code";
    public static final String OPERATION_CODE = "0000";

    public static final String LOGIN_TYPE = "loginType";

    /**
     * Three sets of password limits coexist: a minimum of 6 here, the NEW pair of 8 to 16, and
     * PASSWORD_MAX_LENGTH of 20 further down.
     */
    public static int PASSWORD_MIN_LENGTH = 6;

    public static int PASSWORD_MIN_LENGTH_NEW = 8;

    public static int PASSWORD_MXN_LENGTH_NEW = 16;

    public static final String PROMPT = "prompt";

    /**
     * Same value as ENTER_ANIM_NEW, and EXIT_ANIM_OLD matches EXIT_ANIM_NEW, so the old and new
     * names address one key.
     */
    public static final String ENTER_ANIM_OLD = "enter_anim";

    public static final String EXIT_ANIM_OLD = "exit_anim";

    public final static int THEME_TYPE_NO_SET = 1;

    public static String GET_CONFIGS_TIM = "get_configs_tim";

    public static String ACCOUNT_CLOSURE_PHONE = "account_closure_phone";

    public static String ACCOUNT_CLOSURE_TIP = "account_closure_tip";

    public static int PASSWORD_MAX_LENGTH = 20;

    public static String CUSTOM_PHONE = "custom_phone";

    public static final String ENTER_TYPE_FIND_PASSWORD = "0";
    public static final String ENTER_TYPE_LOGIN = "1";
    public static final String ENTER_TYPE_REGISTER = "2";
    public static final String ENTER_TYPE_OF_LOGIN = "enter_type_of_login";

    public static final String CREATE_CARD_NO_TITLE = "0";

    public static final int SUCCESS_SELECT_COUNTRY_CODE = 100;

    //认证邮箱默认状态为“未设置”
    public static String EMAIL_STATUS_UNSET = "0";
    //认证邮箱默认状态为“设置了当前不可用”
    public static String EMAIL_STATUS_SETTED = "3";
    //认证邮箱默认状态为“设置了可用”
    public static String EMAIL_STATUS_SETTED_CAN_USE = "1";
    //认证邮箱默认状态为“设置了不可用”
    public static String EMAIL_STATUS_SETTED_UNUSE = "2";

    /**
     * Kept as text with leading zeros, which parsing it to a number would drop.
     */
    public static final String PHONE_CODE = "0086";

    //底部推引导至登录
    public static String BOTTOM_PUSH_INTO_LOGIN = "1";

    public static final String TYPE_SELECT_COUNTRY_LOGIN_BEFORE = "0";
    public static final String TYPE_VERIFY_CODE = "1";
    public static final String TYPE_VERIFY_EMAIL_CODE = "2";

    public static final String TYPE_SELECT_COUNTYR = "type_select_country";
    public static final String TYPE_REGISTER_AND_LOGIN = "type_register_and_lgoin";
    public static final String TYPE_SETTING_PASSWORD = "type_setting_password";

    public static final String SWITCH_STATUS_OFF = "0";
    public static final String SWITCH_STATUS_ON = "1";

    public static final String ACCOUNT_CLOSE = "4";

    public static final String COMMON_SET_SETTING_PASSWORD = "3";

    /**
     * passwordEmpty and passwordIllegal are 1 and 2, distinct from each other and from zero.
     */
    public static final int passwordEmpty = 0x01;

    public static final int passwordIllegal = 0x02;

    public static final int LoginErrorOneTimesChance = 1;

    public static final int LoginErrorTwoTimesChance = 2;

}
