/*
 * Holds constants shared across the settings screens: intent extra keys, request and result codes,
 * status strings compared against stored values, validation error codes and menu item codes. Most
 * members are static final, but selectQuestionFirst, selectQuestionSecond, selectQuestionThird and
 * the two REQEESET_CODE values are mutable statics that any class can change, so their values are
 * process-wide shared state.
 */
package com.syvero.user.setting.config;

/**
 * @Description: 通用配置类
 */

public class SettingConfigs {

    public static final String KEY_UCENTER_SETTING_CONFIG = "UCENTER_SETTING_CONFIG";
    public static final String FAQ_FIELD_CONFIG_VERSION = "faq_field_config_version";

    /**
     * App types are strings, "2" for an H5 page and "1" for a local app, so callers must compare
     * them as strings, not ints.
     */
    public static final String APP_TYPE_FOR_H5 = "2";
    public static final String APP_TYPE_LOCAL_APP = "1";
    public static final int MAX_PICTURE_SIZE = 4;
    public static final int USER_AGREEMENT = 2;
    public static final String FROM_TYPE = "fromType";

    /**
     * Phone validation codes run 1 to 4 and reuse the same numbers as the password and email codes
     * below, so a code only has meaning together with the check that produced it.
     */
    public static final int phoneNumError = 1;
    public static final int verifyCodeError = 2;
    public static final int phoneNumEmpty = 3;
    public static final int phoneNumPattern = 4;

    public static final int passwordEmpty = 1;
    public static final int passwordIllegal = 2;
    public static final int newPasswordEmpty = 3;

    public static final int emailEmpty = 1;
    public static final int emailIllegal = 2;

    /**
     * These status values are strings, so comparisons need equals rather than ==.
     */
    public static final String BIRTHDAY_STATUS_NO_SET = "0";
    public static final String BIRTHDAY_STATUS_CHECK = "1";
    public static final String BIRTHDAY_STATUS_FORGET = "2";
    /**
     * Only email states "1" and "3" are defined here; any other value matches neither.
     */
    public static final String EMAIL_STATUS_SET_UNACTIVATION = "1";
    public static final String EMAIL_STATUS_SET_ACTIVATION = "3";
    public static final String SWITCH_STATUS_OFF = "0";
    public static final String SWITCH_STATUS_ON = "1";

    public static final String SAFE_CHANGE_PHONE = "2";
    public static final String SAFE_QUESTION = "3";
    public static final String BIRTHADY = "birthady";
    public static final String SELECT_QUESTION_FIRST = "selectQuestionFirst";
    public static final String SELECT_QUESTION_SECOND = "selectQuestionSecond";
    public static final String SELECT_QUESTION_THIRD = "selectQuestionThird";
    public static final String SELECT_QUESTION_LOCATION = "selectQuestionLocation";
    /**
     * Result codes 100, 200 and 300 tell which of the three question slots a returning selection
     * belongs to.
     */
    public static final int SELECT_FIRSTE_QUESTION_RESULT_CODE = 100;
    public static final int SELECT_SECOND_QUESTION_RESULT_CODE = 200;
    public static final int SELECT_THIRD_QUESTION_RESULT_CODE = 300;
    public static final int SET_QUESTION_OK = 1;
    public static final String SUCCESSSECRET = "successSecret";
    public static final String BIRTHDAY_STATUS = "birthdayStatus";

    public static final int QUESTION_EMPTY = 1;
    public static final int ANSWER_EMPTY = 2;
    public static final int ANSWER_WRONGFUL = 3;
    public static final int SET_PASSWORD_SUCCESS = 1111;
    public static final int ENTER_ADDLOCATION = 2;
    public static final int NOT_TALK_ENTER = 0;
    public static final int TALK_ENTER = 1;
    public static final int VERSION_INTRODUCE = -1;
    public static final String SELECT_QUESTION = "selectQuestion";
    public static final int NEW_VERSION_DOWNLOAD = 1;

    /**
     * Mutable statics that start at -1, a value no list index can take, so -1 means no question
     * chosen for that slot; being static, a choice lasts across screens until something resets it.
     */
    public static int selectQuestionFirst = -1;
    public static int selectQuestionSecond = -1;
    public static int selectQuestionThird = -1;
    public static final String BACK_INFO = "commonInformationBean";
    public static final String ENTER_INFO = "enterCommonInformationListType";
    public static final String EDIT_COMMON_INFORMATION_INFO = "editCommonInformationBean";

    public static final String BACK_LOCATION = "tnpUserCommonLocations";
    public static final String ENTER_LOCATION = "enterCommonLocationListType";
    public static final String LOCATION_DETAIL = "locationDetail";
    public static final String LOCATION_TITLE = "locationTitle";
    public static final String LOCATION_COMMONLOCATIONID = "commonLocationId";

    /**
     * Not final, so these request codes can be reassigned at runtime.
     */
    public static int REQEESET_CODE_TEST = 1000;
    public static int REQEESET_CODE_FEED_BACK = 1001;
    public static final int RESULT_CODE_LOCATION = 1010;

    public static final String FEEDBACK_TYPE = "feedBackType";
    public static final String BROADCAST_TIME_OUT = "timeOut";

    public static final String ENTER_SET_FONT_SIZE_TYPE_KEY = "enterType";
    public static final String ENTER_SET_FONT_SIZE_TYPE = "1";
    public static final String CUSTOM_TOONPRODUCT_URL = "static.syvero.com.toonproduct";

    /**
     * Menu item codes for the settings list, 3 to 17 in no set order; USER_AGREEMENT above takes
     * 2, so each code here stays distinct from it.
     */
    public static final int NEW_MESSAGE = 6;
    public static final int SERVICE_USER_AGREEMENT = 4;
    public static final int ACCOUNT_SAFE = 5;
    public static final int HELP_FEEDBACK = 8;
    public static final int ABOUT_TOON = 9;
    public static final int COMMON_SET = 7;
    public static final int CHANG_SKIN = 10;
    public static final int COMMON_INFO = 11;
    public static final int COMMON_POSITION = 12;
    public static final int CONTACT_CUSTOMER_POSITION = 13;
    public static final int CALL_CUSTOMER_POSITION = 14;
    public static final int CALL_TEST_POSITION = 15;
    public static final int CLEAR_CACHE = 16;
    public static final int SET_FONT = 17;
    public static final int BLACK_LIST = 3;

    /**
     * Request codes 10000 and 10001 stay clear of the 1000 and 1001 request codes above, as long
     * as those mutable values keep their starting values.
     */
    public static final int REQUEST_CODE_FOR_POSITION = 10000;
    public static final int REQUEST_CODE_FOR_INFO = 10001;
}
