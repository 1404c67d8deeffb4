/*
 * Shared constants for the content module: service host names, string and int codes for states,
 * collection types, report types, request codes and dialog items, JSON and share keys, list paging
 * and animation defaults, and URI prefixes. The host fields other than DOMAIN_WORKMATE are public
 * static but not final, so other code can reassign them at runtime; every other constant is final.
 */
package com.syvero.content.config;

public class ContentConfig {
    public static String DOMAIN = "api.css.example";
    public static String FORUMDOMAIN = "api.groupcontent.example";
    // 话題队列
    public static String TRENDSSUBSCRIBEMAIN = "api.topiccontent.example";
    //员工圈
    public static String TRENDSSTAFFMAIN = "api.staffcss.example";
    /**
     * Final copy of the initial TRENDSSTAFFMAIN host; it keeps this value even if TRENDSSTAFFMAIN
     * is reassigned.
     */
    public static final String DOMAIN_WORKMATE = "api.staffcss.example";
    public static String COLLECTION_DOMAIN = "api.collect.example";
    //成功
    public static final String SUCCESS = "success";
    public static final String TEL_FLAG = "tel:";
    public static final String CONTENT_STRING_ONE = "1";
    public static final String CONTENT_STRING_TWO = "2";
    public static final String CONTENT_STRING_THREE = "3";
    public static final String CONTENT_STRING_ZERO = "0";
    public static final String CONTENT_STRING_NEGATIVE_ONE = "-1";
    public static final int CONTNET_DETAIL_DEFAULT_MEDIA_INDEX = -1;
    public static final int CONTENT_LIKE_STATE_LIKED = 1;
    public static final int CONTENT_LIKE_STATE_UNLIKE = 0;
    /**
     * Floor, ceiling and default form a range from 0.5 to 1.2 with the default of 1 inside it;
     * keep the default within the bounds if either bound changes.
     */
    public static final float CONTENT_LIST_PIC_RATIO_FLOOR = 0.5f;
    public static final float CONTENT_LIST_PIC_RATIO_CEIL = 1.2f;
    public static final float CONTENT_LIST_PIC_RATIO_DEFAULT = 1;
    public static final String CONTENT_VIDEO = "video_";
    public static final String CONTENT_MP4 = ".mp4";
    public static final int CONTENT_INT_ONE = 1;
    public static final String CONTENT_SERVICE_SCENE_WORKMATE = "content_workmate";
    public static final String CONTENT_SERVICE_SCENE_TOPIC = "content_topic";
    public static final String CONTENT_SERVICE_SCENE_FORUM = "content_forum";
    public static final String CONTENT_SERVICE_SCENE_TRENDS = "content_trends";
    //分享
    public static final int CONTENT_REQUEST_CODE_TO_SHARE = 1;
    //跳转详情 or 评论huo返回到执行action
    public static final int CONTENT_REQUEST_CODE_TO_DETAIL = 2;
    //去编辑
    public static final int CONTENT_REQUEST_CODE_TO_EDITOR = 3;
    //动态圈
    public static final String REPORT_TYPE_TRENDS = "5";
    //话题
    public static final String REPORT_TYPE_INFORMATION = "14";
    //论坛
    public static final String REPORT_TYPE_FORUM = "8";

    /**
     * 当error 120003，120006时返回 列表，
     */
    public static final int ERROR_CODE_DATA_NOT_EXISTS = 120003;
    /**
     * Together with 120003, these codes are the values that CollectionsConfig.hasDeleted matches.
     */
    public static final int ERROR_CODE_TRENDS_NOT_EXISTS = 120006;
    public static final int ERROR_CODE_TOPIC_NOT_EXISTS = 500001;
    public static final int ERROR_CODE_UNSUPPORTED_VERSIONS = 120009;

    public static final int MODULE_TRENDS = 1;
    public static final int MODULE_WORK_MATE = 2;

    //列表默认值
    public static final int CONTENT_LIST_ANIM_TIME_ADD = 0;
    public static final int CONTENT_LIST_ANIM_TIME_REMOVE = 0;
    public static final int CONTENT_LIST_ANIM_TIME_CHANGE = 0;
    public static final String CONTENT_LIST_DEFAULT_ID ="0";
    /**
     * String and int forms of the same page size, both 20; keep them equal when changing either
     * one.
     */
    public static final String CONTENT_LIST_LOAD_SIZE ="20";
    public static final int CONTENT_LIST_LOAD_DEFAULT_SIZE = 20;
    public static final int CONTENT_LIST_PRELOAD_SIZE = 5;
    /**
     * Derived as 5 * 2 = 10, so it follows any change to CONTENT_LIST_PRELOAD_SIZE.
     */
    public static final int CONTENT_LIST_DISTANCE_ON_PRELOAD = CONTENT_LIST_PRELOAD_SIZE *2;
    /**
     * The up and down thresholds are the same distance, 8, with opposite signs.
     */
    public static final int CONTENT_LIST_DISTANCE_PUBLISH_UP = 8;
    public static final int CONTENT_LIST_DISTANCE_PUBLISH_DOWN = -8;

    /**
     * SHARE_KEY_CONTENTID, REPORT_KEY_CONTENTID and CONTENT_JSON_KEY_CONTENT_ID all hold
     * "contentId", and SHARE_KEY_RSSID equals REPORT_KEY_RSSID.
     */
    public static final String SHARE_KEY_CONTENTID = "contentId";
    public static final String SHARE_KEY_RSSID = "rssId";

    //collect
    public static final String COLLECTIONS_TYPE_PERSON = "1";
    /**
     * Collection type codes run from "1" to "14"; "3", "12" and "14" are also listed in
     * CollectionsConfig.Type and must stay equal there.
     */
    public static final String COLLECTIONS_TYPE_GROUP = "2";
    public static final String COLLECTIONS_TYPE_TRNEDS ="3";
    public static final String COLLECTIONS_TYPE_LINK = "4";
    public static final String COLLECTIONS_TYPE_TEXT ="5";
    public static final String COLLECTIONS_TYPE_IMG =	"6";
    public static final String COLLECTIONS_TYPE_VOICE = "7";
    public static final String COLLECTIONS_TYPE_VEDIO = "8";
    public static final String COLLECTIONS_TYPE_FILE = "9";
    public static final String COLLECTIONS_TYPE_FEED_LINK = "10";
    public static final String COLLECTIONS_TYPE_POSITION = "11";
    public static final String COLLECTIONS_TYPE_FORUM_CONTENT ="12";//论坛主贴
    public static final String COLLECTIONS_TYPE_FORUM = "13";//论坛版块
    public static final String COLLECTIONS_TYPE_TOPIC_CONTENT = "14";//话题

    public static final String REPORT_KEY_RSSID = "rssId";
    public static final String REPORT_KEY_REPORTTYPE = "reportType";
    public static final String REPORT_KEY_CONTENTID = "contentId";
    public static final String REPORT_KEY_TRENDSID = "trendsId";
    public static final String REPORT_KEY_REPORTFEEDID = "reportFeedId";
    public static final String REPORT_KEY_MYFEEDID = "myFeedId";
    public static final String CONTENT_JSON_KEY_CONTENT_ID = "contentId";
    public static final String CONTENT_JSON_KEY_FORUM_ID = "forumId";
    public static final String CONTENT_JSON_KEY_PARAMS = "params";
    public static final int PUBLISH_BT_ANIMATE_ALPHA_DURATION = 270;
    public static final int PUBLISH_BT_ANIMATE_SHOW_IMMEDIATELY = 1;
    /**
     * Ends with "params=", so a parameter value is appended directly after it.
     */
    public static final String TOON_PROTOCOL_FRAME = "toon://frame?params=";


    public static final String COMMON_DOT_MORE_WHITE_VERTICAL_NEW = "common_dot_more_white_vertical_new";
    public static final String TOON_PROTOCOL_TREND = "toon://trends/detail";
    public static final String TOON_PROTOCOL_GROUP = "toon://group/groupContentDetail";
    /**
     * Bare scheme prefix that the frame, trend and group URIs nearby all start with.
     */
    public static final String TOON_PROTOCOL_TOON = "toon://";
    public static final String CONSTANT_EMPTY_STRING = "";

    //公共
    public static final String TITLE_BAR_RIGHT_ICON_COLOR = "title_bar_right_icon_color";

    // Nexus 5x机型
    public static final String CONTENT_NEXUS_5X = "Nexus 5X";

    public static final String CONTENT_PERSONAL_FEED = "c_";
    public static final String CONTENT_COMPANY_FEED = "o_";
    public static final String CONTENT_EMPLOYEE_FEED = "s_";
    public static final int CONTENT_NONE_REQUEST_CODE = -1;
    public static final int CONTENT_START_FOR_RESULT = 1;
    public static final int CONTENT_START_NONE = 0;
    public static final String CARD_SELECTION_CANCEL = "-100";

    public static final int CONTENT_INT_ZERO = 0;
    public static final int CONTENT_INT_NEGATIVE_ONE = -1;
    public static final int CONTENT_INT_TWO = 2;
    public static final int CONTENT_INT_THREE = 3;

    public static final int CONTENT_REQUEST_CODE_ZERO = 0;
    public static final int CONTENT_REQUEST_CODE_ONE = 1;
    public static final int CONTENT_REQUEST_CODE_NEGATIVE = -1;

    /**
     * Three distinct values, so -1 (not supported) is never confused with 0 (no more items).
     */
    public static final int CONTENT_LIST_HASMORE_TRUE = 1;
    public static final int CONTENT_LIST_HASMORE_FALSE = 0;
    public static final int CONTENT_LIST_HASMORE_NOT_SUPPORT = -1;

    public static final float CONTENT_LIST_MARGIN =15f;

    //dialog
    public static final int CONTENT_DIALOG_ITEM_COLLECTIONS = 1;
    /**
     * Dialog item ids run from 1 to 11 without gaps or repeats, so a new item needs an unused
     * value.
     */
    public static final int CONTENT_DIALOG_ITEM_CANCEL_COLLECTIONS = 2;
    public static final int CONTENT_DIALOG_ITEM_DEL = 3;
    public static final int CONTENT_DIALOG_ITEM_REPORT = 4;
    public static final int CONTENT_DIALOG_ITEM_SHIELD_TRENDS = 5;
    public static final int CONTENT_DIALOG_ITEM_SHIELD_WORKMATE = 6;
    public static final int CONTENT_DIALOG_ITEM_SHIELD_RECOMMEND = 7;
    public static final int CONTENT_DIALOG_ITEM_ADD_TOP = 8;
    public static final int CONTENT_DIALOG_ITEM_CANCEL_TOP = 9;
    public static final int CONTENT_DIALOG_ITEM_ADD_ELITE = 10;
    public static final int CONTENT_DIALOG_ITEM_CANCEL_ELITE = 11;

    /**
     * Confirm and cancel use 1 and 2, and the positions use 0 and 1; these overlap the dialog item
     * ids, so compare each set only against its own values.
     */
    public static final int CONTENT_DIALOG_CONFIRM = 1;
    public static final int CONTENT_DIALOG_CANCEL = 2;

    public static final int CONTENT_DIALOG_POSITION_MIDDLE = 0;
    public static final int CONTENT_DIALOG_POSITION_BOTTOM = 1;

}
