/*
 * Shared constants for the company contact screens: card-type and entry-mode codes, customer-type
 * codes, show and install flags, colleague-tree node levels, search modes, loading-flag keys and
 * contact-field codes. Most codes are String values such as "0" or "1", so callers must compare
 * them with equals rather than ==. Node levels, modes and field codes are ints. Every member is a
 * public static final value, so this class holds no state and has no behavior.
 */
package com.syvero.companycontact.config;

public class CCompanyContactConfigs {

    //feed的卡片类型
    public static final String CARD_TYPE_PERSON = "0";//人卡
    public static final String CARD_TYPE_STAFF = "1";//员工卡
    public static final String CARD_TYPE_ORG = "2";//组织卡

    /**
     * The entry-mode codes reuse the strings "0" and "1", the same values as the person and staff
     * card types, so only the field a value was read from decides what it means.
     */
    public static final String COMMON_ENTER = "0";//普通进入组织卡
    public static final String COLLEAGUE_ENTER = "1";//同事进入组织卡

    /**
     * Show is "1" and not-show is "0", as strings; any other string matches neither constant.
     */
    public static final String CONPANY_GROUP_MUNBER_SHOW="1";
    public static final String CONPANY_GROUP_MUNBER_NOT_SHOW="0";

    public static final String CUSTOMER_TYPE_CARD = "1";
    public static final String CUSTOMER_TYPE_PHONE = "2";
    public static final String CUSTOMER_TYPE_EXCHANGED = "3";

    public static final String CUSTOMER_TYPE_UNEXCHANGE = "4";//未交换手机
    public static final String CUSTOMER_TYPE_TOON = "5";//已经在toon存在
    public static final String CUSTOMER_TYPE_UNTOON = "6";//未在toon存在

    public static final String PROJECT_NAME = "contact";

    public static final int SAVE_PHONE = 0;
    public static final int EDIT = 1;
    public static final int SELECT = 1;

    /**
     * A mode of 0 means no search, and 1 and 2 pick one of two search modes.
     */
    public static final int NORMAL = 0;
    public static final int SEARCH_MODE_ONE = 1;
    public static final int SEARCH_MODE_TWO = 2;

    /**
     * These ints tell apart the company, department and colleague nodes in the list that
     * getColleagueNodeList returns.
     */
    public static final int COMPANY_NODE= 1;//公司
    public static final int DEPARTMENT_NODE = 2;//部门
    public static final int COLLEAGUE_NODE=3;//同事

    /**
     * A request code must differ from any other code the same screen starts for a result, or
     * handleActivityResult cannot tell the results apart.
     */
    public static final int SYSTEM_SPEC_REQUEST_CODE = 10006;

    public static final String TAG_PHONE_INSTALL="1";
    public static final String TAG_PHONE_UNINSTALL="0";

    //-1:代表此账号下所有的
    public static final String ALL_CARD = "-1";


    /**
     * Each value is a key, not the flag itself; the writer and the reader must use this same
     * string, or the check that stops a second list request from starting would read a different
     * entry.
     */
    public static final String IS_COLLEAGUE_LOADING = "sp_is_colleague_loading";//是否在loading中 避免同时发起两个同事列表网络请求
    public static final String IS_COOPERATIVE_LOADING = "sp_is_cooperative_loading";//是否在loading中 避免同时发起两个合作人列表网络请求
    public static final String IS_CUSTOMER_LOADING = "sp_is_customer_loading";//是否在loading中 避免同时发起两个客户列表网络请求

    /**
     * Plain words used as markers to pick whose display status is updated; a caller passing any
     * other string matches neither.
     */
    public static final String UPDATE_SHOW_STATUS_COOPER="cooper";//更新所有合作人显示状态，避免两次弹框
    public static final String UPDATE_SHOW_STATUS_CUSTOMER="customer";//更新所有客户人显示状态，避免两次弹框

    /*显示电话方式*/
    public static final int STAFF_PHONE = 77; //员工手机
    /**
     * Field codes are plain ints compared by value, so every place that uses one must agree on
     * these exact numbers.
     */
    public static final int STAFF_EMAIL = 78; //员工邮箱
    public static final int STAFF_ADDRESS = 86;   //员工地址
    public static final int ORG_PHONE = 58;       //单位电话
    public static final int ORG_EMAIL = 59;       //单位邮箱
    public static final int ORG_ADDRESS = 57;     //单位地址

    public static final int OTHER_LINK_PHONE = 4;
    public static final int OTHER_LINK_EMAIL = 6;

}
