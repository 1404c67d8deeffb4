/*
 * Shared company constants: status strings, request and result codes, intent extra keys, card
 * types, and the view types and tab indexes used by the staff screens.
 */
package com.syvero.toon.business.company.configs;

public class CompanyConfig {

    //权限申请状态
    public static final String USESTATUS_RECYCLED = "0";
    /**
     * Usage statuses are the strings "0" to "4", so compare them by equals, not by identity.
     */
    public static final String USESTATUS_USED = "1";
    public static final String USESTATUS_DISPATCHING = "2";
    public static final String USESTATUS_REFUSED = "3";
    public static final String USESTATUS_NORESPONSE = "4";

    public static final String DEPLOYMENTTYPE_ALL_SATFF = "4";
    public static final String DEPLOYMENTTYPE_PART_STAFF = "5";
    public static final String DEPLOYMENTTYPE_COMPANY = "7";

    //发放权限或添加员工时的结果返回码
    public final static int RESULT_WITH_REFRESH_GRANT = -3;//触发外面的界面刷新信息
    /**
     * The refresh codes -2 to -5 are negative, so they never clash with Activity.RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    public final static int RESULT_WITH_REFRESH_CREATE = -4;
    public final static int RESULT_WITH_REFRESH_UPDATE = -5;

    public final static int STAFFLISTFLUSH = 1;

    /**
     * 1 << 4 is 16.
     */
    public final static int GRANTSTAFFAUTH = 1 << 4;
    /**
     * Shift binds tighter than |, so this is (1 << 4) | 1 = 17, one above GRANTSTAFFAUTH.
     */
    public final static int REQUESTAUTHEDSTAFF = 1 << 4 | 1;

    /**
     * 加入方式
     */
    public static final int EXCHANGEMODE_OPEN = 1;

    /**
     * The exchange modes run 1, 2, 3.
     */
    public static final int EXCHANGEMODE_REQUEST = 2;

    public static final int EXCHANGEMODE_CHECK = 3;

    /**
     * An intent extra key, paired with the "1" type value below.
     */
    public static final String SELCET_COUNTRY_CODE = "select_country_code";
    public static final String TYPE_SELECT_COUNTRY_LOGIN_AFTER = "1";

    //运营相关码值
    public static final int RESULT_WITH_REFRESH_TACKBACK = -2;

    /*================= 关注公司 =================*/
    public static final int PICTURE_NUMBER = 1;
    public static final int ZOOM = 2;

    /*================= 员工 =================*/
    public static final int requestCodeAvatar = 400;
    /**
     * Avatar request codes 400 to 402 run on to 403 and 404 further down.
     */
    public static final int requestCodeAvatarAlbum = 401;
    public static final int requestCodeAvatarAlbumEdit = 402;

    //公司主页信息类型
    public static int[] orgValueIds = {58, 59, 84, 57};
    /**
     * Four ids, the same length as orgValueIds.
     */
    public static int[] staffValueIds = {77, 78, 85, 86};
    public static String[] comKeyInfo = {"行业", "位置", "通讯地址"};
    /**
     * Seven staff info labels.
     */
    public static String[] staffKeyInfo = {"年龄星座", "性别", "故乡", "血型", "司龄", "荣誉", "毕业院校"};

    //动态
    public static final int REQUEST_TRENDS = 303;

    //等级
    public static final int REQUEST_LEVEL = 304;

    /**
     * Same value 273 as REQUEST_COLLEGE, so a handler switching on the code treats them as one
     * case.
     */
    public final static int REQUESTAUTHSTAFF = 273;
    public static final int REQUEST_COLLEGE = 273;
    public static final String TNPFEED = "tnpFeed";
    public static final String ORGNAME = "orgName";
    public static final String ORGENTITY = "orgentity";
    public static final String ORGADMINENTITY = "orgAdminEntity";
    public static final String JOIN_METHOD = "join_method";
    //公司号跳转用
    public final static String FEEDIDS = "feedIds";
    /**
     * Value 1, also used by requestAddLink and STAFFLISTFLUSH.
     */
    public final static int requestOrgMember = 1;
    public static String ASPECT = "mAspect";

    public static final String FEEDID = "feedId";
    /**
     * Same text as FEEDID, so both names read and write the same extra.
     */
    public static final String STAFF_FEED_ID = "feedId";
    public static final String COMID = "comId";
    public static final String LOOKCARDID = "lookCard";

    public static final String APP = "app";
    public static final String LINK = "link";
    public static final String TAG = "tag";
    public static final String TAGID = "tag_id";
    public static final String TAGVALUE = "tag_value";
    public static final String ADD = "isAdd";

    /**
     * Company card 2, staff card 1, unknown -1.
     */
    public final static int COM_CARD = 2;
    public final static int STAFF_CARD = 1;
    public final static int UNKNOW_CARD = -1;

    public final static int requestAddLink = 1;

    public final static int REQ_ADD_PERSON = 101;

    public static final String COMPANY_TITLE = "title";
    public static final String VISIBLE_LINK = "visible_link";
    //请求人员选人框的code
    public static final int REQUEST_CODE_CHOOSE_STAFF = 1000;
    //创建员工的请求
    public static final int REQUEST_CREATE_STAFF = 500;
    public static final int REQUEST_CODE_CARDLOCATION = 403;
    public final static int requestChoosePhoneType = 404;
    public final static int requestStaffSetting = 501;

    /**
     * Kept as a String so the leading zeros survive.
     */
    public static final String tele_CODE = "0086";

    //自定义界面返回码
    public static final int REQUEST_CODE_CUSTOM_FIELD = 224;
    //加入模式和加入方式的返回码
    public static final int REQUEST_EXCHANGE_MODE = 222;
    //公司位置和公司类别的返回码
    public final static int REQUEST_LOCATION_CATEGORY = 223;

    public static final int RESULTBACK = 4112;

    /**
     * The default app id is the string "-1", not an int.
     */
    public static final String DEF_APPID = "-1";

    public static final String LBS_STATUS = "lbsStatus";

    public static final String  LOCATION_ADCODE= "locationAdCode";

    public static final String  LOCATION_COORDINATE= "locationCoordinate";

    public static final String   LOCATION_DETAIL= "locationDetail";

    public static final int ERRORCODE_TOO_MORE_STAFF = 103410;

    public static final int COM_ERROR_CODE_RULE = 103;

    /**
     * No-network code -1.
     */
    public static final int NO_NET_CODE = -1;

    /**
     * A four-digit string with its zeros kept.
     */
    public static final String OPERATION_CODE = "0000";


    /* 选人的返回 */
    public static final String SELECT_DATA = "data_add";
    /* 选中的人 */
    public static final String SELECT_STAFF = "alSelStaffIds";
    /**
     * Management page indexes 0 to 2.
     */
    public static final int INDEX_STAFF_MANAGE = 0;
    /* 员工卡管理 */
    public static final int INDEX_COM_CARD_MANAGE = 1;
    /* 业务管理 */
    public static final int INDEX_BUSINESS_MANAGE = 2;
    /**
     * Tab order is used 0, dispatching 1, recycled 2, unlike the USESTATUS strings where recycled
     * is "0"; the two are not interchangeable.
     */
    public static final int INDEX_UESD_STAFF = 0;
    public static final int INDEX_DISPATCHING_STAFF = 1;
    public static final int INDEX_RECYCLED_STAFF = 2;
    /**
     * View types StaffListAdapter.onBind switches on: 0 for header rows, 1 for staff rows.
     */
    public static final int STAFF_ITEM_TITLE = 0;
    /* 具体信息 */
    public static final int STAFF_ITEM_STAFF = 1;
    /*是否选中*/
    public static final int CHECK_NO = 0;
    public static final int CHECK_YES = 1;
    /**
     * ENTER_TYPE 2 follows the check values 0 and 1.
     */
    public static final int ENTER_TYPE = 2;


    /**
     * Intent extra keys for selected and deleted people.
     */
    public static final String AL_SELECT_PERSON = "al_select_person";
    public static final String AL_DELETE_PERSON = "al_delete_person";
    public static final String  AL_DELETE_PERSON_STRING= "al_delete_person_string";
}
