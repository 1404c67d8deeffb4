/*
 * Gathers the trends feature's constants in one class: server hosts and endpoint paths, string
 * keys for values passed between components, and integer codes for item types, request codes,
 * display modes and statuses. Most members are compile-time constants. The hosts, the first block
 * of paths, mFlagRecommend and THUMBNAIL_TYPE are plain public static fields that any code can
 * reassign, and every later reader in the process sees the change. isDelete and isDeletePersonal
 * map an item-type code to a boolean with a switch over TYPE_* codes declared further down.
 * Several keys, paths and codes repeat values found elsewhere in this class or in ServerErrorCode,
 * so changing one copy leaves the others as they were.
 */
package com.syvero.trends.config;

public class TrendsConfig {

    /**
     * These hosts are not final, so assigning a new one changes it for every later reader. The
     * final DOMAIN_WORKMATE and DOMAIN_TOPIC_SUBSCRIPTION below keep their own copies of two of
     * these strings.
     */
    public static String DOMAIN = "api.css.example";
    public static String FORUMDOMAIN = "api.groupcontent.example";
    public static String TRENDSSUBSCRIBEMAIN = "api.topiccontent.example";
    public static String TRENDSSTAFFMAIN = "api.staffcss.example";
    public static String COLLECTION_DOMAIN = "api.collect.example";
    /**
     * Endpoint paths start with a slash and hold no host; like the hosts, this block is non-final
     * and can be reassigned.
     */
    public static String GET_TRENDS_LIST = "/user/getNewTrendsContentList";

    public static String GET_PERSONAL_TRENDS_LIST = "/user/getNewCardTrendsList";
    public static String CREATE_TRENDS_CONTENT = "/user/addTrendsContent";
    public static String ADDGROUPCONTENT = "/user/addGroupContent";
    public static String ADDTRENDSSUBSCRIBECONTENT = "/user/addContent";
    public static String GET_PERSONAL_TRENDS_LIST_FOR_FRAME = "/user/getNewCardTrendsList4Frame";
    public static String GETTRENDSPROMPTING = "/user/getTrendsPrompting";
    public static String GET_NEW_TRENDS_PROMPTING = "/user/getNewTrendsPrompting";
    /**
     * CANCEL_LIKE below holds the same path, so both names reach the same endpoint.
     */
    public static String DO_LIKE_CANCEL = "/user/cancelDoLike";
    public static String DO_LIKE = "/user/doLike";
    public static String GET_SHAREINFO = "/user/getShareInfo";
    public static String GET_SHARE_COMPLETE_INFO = "/user/shareComplete";
    public static String GET_DETAIL_CONTENT = "/user/getNewDetailContentById";
    public static String SHARERSSTOTRENDS = "/user/shareRssToTrends";
    public static String SHARECONTENTTOTRENDS = "/user/shareContentToTrends";
    public static String GETSHARECONTENTBYID = "/user/getShareContentById";
    public static String DELETESHARECONTENT = "/user/deleteShareContent";
    public static String LIKE_COMMENT_NUM_LIST = "/user/getNewLikeCommentCountList";
    public static String LIKE_COMMENT_LIST_BY_RSSID = "/user/getCommentAndLikeByRssId";
    public static String DELETE_TRENDS = "/user/deleteTrendsContent";
    public static String CANCEL_LIKE = "/user/cancelDoLike";
    public static String LIKE_RECOMMEND_LIST = "/user/getRecommends";
    /**
     * Same path as UPDATE_CARD_NOT_RECOMMEND_STATUS, and only that one is final.
     */
    public static String HIDE_RECOMMEND_LIST = "/user/updateCardNotRecommendStatus";
    /**
     * Mutable flag shared across the process. It is false until some code sets it, and it keeps
     * its value for the life of the class.
     */
    public static boolean mFlagRecommend = false;
    public static String GET_MESSAGE_COUNT = "/user/getNotReadTrendsMsgCount";
    public static String GET_NEW_MESSAGE_COUNT = "/user/getNewNotReadTrendsMsgCount";


    /**
     * Returns false for the eight listed item types and true for every other int, including the
     * negative list-only types and unknown codes. Example: isDelete(1), TYPE_SOCIAL_FEED, gives
     * false; isDelete(5), TYPE_COLLEAGUE_FEED, gives true; isDelete(-3) gives true. The case
     * labels compile only because the TYPE_* fields further down are static final ints set from
     * literals, and making any of them non-final would break this switch.
     */
    public static boolean isDelete(int type) {
        switch (type) {
            case TYPE_SOCIAL_FEED:
            case TYPE_ACTIVITY_FEED:
            case TYPE_SHARE_RSS_FEED:
            case TYPE_SHARE_HTML_FEED:
            case TYPE_RECOMMEND_NEW_FEED:
            case TYPE_RECOMMEND_GROUP_FEED:
            case TYPE_SHARE_FORUM_FEED:
            case TYPE_GROUP_UPDATES_FEED:
                return false;

            default:
                return true;
        }
    }

    /**
     * Uses a narrower list than isDelete, so only types 1, 3, 4 and 20 give false. Types 2, 7, 8
     * and 101 give false in isDelete but true here, so the two predicates disagree for those
     * codes.
     */
    public static boolean isDeletePersonal(int type){
        switch (type) {
            case TYPE_SOCIAL_FEED:
            case TYPE_SHARE_RSS_FEED:
            case TYPE_SHARE_HTML_FEED:
            case TYPE_SHARE_FORUM_FEED:
                return false;

            default:
                return true;
        }
    }

    //新增
    public static final String FEEDID = "feedId";
    /**
     * Keys are matched by exact string. The sender and the reader must use the same constant,
     * because a lookup with another spelling finds no value. FEED_ID further down holds the same
     * string as FEEDID.
     */
    public static final String TYPE = "transfer_type";
    public static final String TRENDSID = "trendsId";
    public static final String SHARE_FEED_ID = "shareFeedId";
    public static final String SHARE_TYPE = "shareType";

    /**
     * These keys differ from FEEDID only in letter case. String keys compare case-sensitively, so
     * "feedid" and "feedId" are separate entries.
     */
    public static final String DETAIL_FEEDID = "feedid";
    public static final String DETAIL_RSSID = "rssid";


    public static final String DELETE_COMMENT = "/user/deleteComment"; //删除评论
    public static final String DELETE_DATA = "deleteData";
    public static final String DELETE_CONTENT = "/user/deleteContent";

    public static final String UNREAD_MESSAGE_LIST = "/user/getNotReadTrendsMsgList";
    public static final String NEW_UNREAD_MESSAGE_LIST = "/user/getNewNotReadTrendsMsgList";
    public static final String MESSAGE_LIST = "/user/getTrendsMsgList";//消息列表

    //用户基本信息缓存
    public static final String OPERATOR_FEEDID = "operatorFeedId";


    public static final int fontSize_18 = 18;
    public static final int fontSize_17 = 17;
    public static final int fontSize_16 = 16;
    public static final int fontSize_15 = 15;
    public static final int fontSize_14 = 14;
    public static final int fontSize_13 = 13;
    public static final int fontSize_12 = 12;
    /**
     * 发布来源 内部/H5
     */
    public static final String LINK_SRC = "link_src";
    public static final String LINK_TITLE = "link_title";
    public static final String LINK_URL = "link_url";
    public static final String PIC_URL = "pic_url";
    public static final String VISIT_FEEDID = "visit_feedId";

    public static final String VISIT_TYPE = "visit_type";//进入详情页类型
    public static final String IS_HAS_NEW_TRENDS = "is_has_new_trends";	//true===外面出来   false===主页出来  隐藏或显示推荐卡片

    public static final String LINKBODYTYPE = "linkbody_type";
    public static final String MEDIA_INDEX = "media_index";

    public static final String TOPICID = "topicId";//话题id

    public final static String RICH_RECORD_MAX_TIME = "record_max_time";

    //[图片区分是网络区分还是本地格式是否一致  1：正确格式]
    public static final String PIC_INDEX = "pic_index";
    public static final String SHOWNUM = "picture_shownum";

    public static final String DELETE_FEED_NOT_ALLOW = "/user/deleteFeedNotAllow";
    public static final String GET_FEED_NOT_ALLOWLIST = "/user/getFeedNotAllowList";
    public static final String UPDATE_FEED_NOT_ALLOW_STATUS = "/user/updateFeedNotAllowStatus";
    public static final String UPDATE_CARD_NOT_RECOMMEND_STATUS = "/user/updateCardNotRecommendStatus";
    public static final String UPDATE_GROUP_NOT_RECOMMEND_STATUS = "/user/updateGroupNotRecommendStatus";

    public static final String DELETE_FEED_NOT_FOLLOW = "/user/deleteFeedNotFollow";
    public static final String ADD_FEED_NOT_FOLLOW = "/user/addFeedNotFollow";
    public static final String GET_FEED_NOT_FOLLOWLIST = "/user/getFeedNotFollowList";
    public static final String GET_COMPANY_FEED_LIST = "/user/getComFeedList";
    public static final String ADD_FEED_NOT_ALLOW = "/user/addFeedNotAllow";
    public static final String ADD_SINGLE_FEED_NOT_FOLLOW = "/user/addSingleFeedNotFollow";

    /**
     * Same path as GET_FEED_NOT_FOLLOWLIST above.
     */
    public static final String WORKMATE_NOT_FOLLOW = "/user/getFeedNotFollowList";

    /**
     * The negative type codes cannot collide with the positive codes below. Neither isDelete nor
     * isDeletePersonal lists any of them, so both return true for all of them.
     */
    public final static int TYPE_RECOMMEND_FEED = -1;//推荐名片类型
    public final static int TYPE_HEAD_FEED = -2;//推荐头类型
    public final static int TYPE_EMPTY_FEED = -3;//空类型
    public final static int TYPE_HOT_FEED = -4;//推荐最热类型
    public final static int TYPE_SOCIAL_FEED_RESEND = -5;//用于动态发表，重发item
    public final static int TYPE_SOCIAL_FEED_COMMON_DRAFT = -6;//用于动态发表，通用草稿item
    public final static int TYPE_SOCIAL_FEED_WRITE_DRAFT = -7;//用于专注草稿item
    public final static int TYPE_RECOMMEND_NEW_FEED = 7;//用于兴趣推荐
    public final static int TYPE_RECOMMEND_GROUP_FEED = 8;//用于推荐加入圈子
    /**
     * 101 and TYPE_TRENDS_CONTENT_FEED (201) sit outside the 1 to 20 range of the other positive
     * codes. isDelete gives false for 101 but true for 201.
     */
    public final static int TYPE_GROUP_UPDATES_FEED = 101;//用于圈子动态
    public final static int TYPE_SOCIAL_FEED_COMMON = 9;//用于动态发表
    public final static int TYPE_SOCIAL_FEED_WRITE = 10;//用于专注动态发表

    //[Trends SDK]
    public final static int TYPE_SOCIAL_FEED = 1; //动态相关item
    /**
     * Code 5 is in neither predicate's case list, so both return true for colleague items.
     */
    public final static int TYPE_ACTIVITY_FEED = 2;//活动相关item
    public final static int TYPE_SHARE_RSS_FEED = 3;//流信息转发
    public final static int TYPE_SHARE_HTML_FEED = 4;//第三方网页转发
    public final static int TYPE_SHARE_FORUM_FEED = 20;//转发圈子
    public final static int TYPE_COLLEAGUE_FEED = 5;//同事圈相关Item
    public final static int TYPE_TRENDS_CONTENT_FEED = 201;//订阅号动态Item
    /**
     * THUMBNAIL_FACE (0) and THUMBNAIL_NINE (1) are the only values defined for THUMBNAIL_TYPE.
     */
    public final static int THUMBNAIL_FACE = 0;//缩略图面满铺
    public final static int THUMBNAIL_NINE = 1;//缩略图9宫格
    /**
     * Mutable and shared by the whole process. It starts at THUMBNAIL_FACE, and nothing here stops
     * an assignment of some other int.
     */
    public static int THUMBNAIL_TYPE = THUMBNAIL_FACE;//设置缩略图default面满铺
    /*详情页目的*/
    public static final int VISIT_TYPE_DETAIL = 0;//查看详情
    public static final int VISIT_TYPE_COMMENT = 1;//评论
    /*详情页展示列表*/
    public static final int DETAIL_DISPLAY_COMMENT = 0;
    public static final int DETAIL_DISPLAY_FAVOUR = 1;
    public static final int DETAIL_DISPLAY_READ = 2;
    /**
     * Read-receipt states: 0 means no receipt is wanted, 1 means one is wanted but still unread,
     * and 2 means it has been read. REPLY_READ_STATUS is a key name, not one of these values.
     */
    public static final int REPLY_READ_DONT = 0;  //不需要回执
    public static final int REPLY_READ_NEED = 1; //需要回执  未读
    public static final int REPLY_READ_ALREADY = 2;  //已经回执已读
    public static final String REPLY_READ_STATUS = "read_status";
    public static final String IS_RECEIPT_READ = "is_receipt_read";

    /*跳转类型*/
    public final static int REQUESTCODE_TO_EDITOR = 0;
    /**
     * The request codes all differ, so a result handler can tell them apart. All fit in the low 16
     * bits, which FragmentActivity requires for request codes started from a fragment.
     */
    public final static int REQUESTCODE_TO_COMMENT = 1;
    public final static int REQUESTCODE_TO_SHARE_TRENDS = 2;
    public final static int REQUESTCODE_TO_CHANGE_CARD = 3;
    public final static int REQUESTCODE_TO_JOIN_GROUP=4;
    public final static int REQUESTCODE_TO_COMMENTFRAME_ALBUM=256;
    public final static int REQUESTCODE_TO_COMMENTFRAME_CAMERA=257;
    public final static int REQUESTCODE_TO_COMMENT_SHARE = 10030;
    /*富文本的参数*/
    public final static String RICH_RECORD_VIDEO_IMG_PATH = "video_img_path"; //视频图路径
    public final static String RICH_RECORD_VIDEO_FILE = "video_file"; //视频文件
    public final static String RICH_RECORD_VIDEO_ISSAVE = "video_file_issave";
    public final static String RICH_RECORD_DURATION = "duration"; //语音时常
    public final static String RICH_RECORD_LOCAL_FILE = "local_file";  //本地语音文件
    public final static String RICH_RECORD_NET_URL = "net_url";     //网络语音文件

    //ToolsSDK
    public static final String ADD_COMMENT = "/user/addComment";
    public static final String COMMENT_CONTENT = "comment_content";

    public static final String GET_COMMENT_LIST = "/user/queryCommentListByRssId";

    public static final String SAVE_READ_RECEIPT = "/user/saveReadReceipt";

    public static final String GET_READ_RECEIPT_LIST = "/user/queryReadReceiptListByRssId";

    public static final String GET_TRENDS_STATUS = "/user/getFeedTrendsSet";

    public static final String SEARCHALL = "/user/searchAll";
    public static final String SEARCHMORETRENDS = "/user/searchMoreTrends";
    public static final String SEARCHMOREACTIVITY = "/user/searchMoreActivity";
    public static final String GET_TOPIC_BY_ID = "/user/getTopicsById";
    public static final String GET_CONTENT_LIST_BY_TOPIC_ID = "/user/getNewContentListByTopicId";

    public static final String GET_ALL_TOPIC = "/user/getAllTopics";

    /**
     * As a regular expression, the string holds a carriage return, a bar and a line feed, so it
     * matches a single CR or a single LF. Example: "a\r\nb".split(NEW_LINE) yields "a", "" and
     * "b", because the CR and the LF each count as a separator.
     */
    public final static String NEW_LINE = "\r|\n";
    /**
     * Adds the regex class \s, written with an escaped backslash in Java source, so the pattern
     * matches any one whitespace character. For example, "a b\nc".split with it gives "a", "b" and
     * "c".
     */
    public final static String  SPACE_AND_NEW_LINE = "\r|\n|\\s";
    public static final String RSS_ID = "rssId";
    public static final String RSS_ICON_URL = "iconUrl";
    public static final String RSS_LINK_URL = "linkUrl";
    public static final String RSS_SHARE_CONTENT = "shareContent";
    public static final String RSS_TEXT_CONTENT = "textContent";
    public static final String RSS_TEXT_CONTENT_SUBTITLE = "textContentSubtitle";
    /**
     * The two prefixes differ, so a startsWith check for one never matches an id that starts with
     * the other.
     */
    public static final String RSSID_PREFIX_COMMON = "n_";
    public static final String RSSID_PREFIX_WRITE = "e_";
    //新版编辑器参数
    public static final String PARAM_TITLE = "param_title"; //标题
    public static final String PARAM_TEXT = "param_text"; //内容
    public static final String CONTENT_Id ="contentId";
    //是否有标题
    public static final String RICH_EDIT_HAS_TITLE = "rich_edit_has_title";
    //编辑限制
    public static final String RICH_EDIT_CONFIG = "edit_config";
    public static final String RICH_EDIT_FROM = "rich_edit_from";
    public static final String RICH_EDIT_RESULT = "result";
    /**
     * 500 cannot collide with the SOCIAL_TYPE_* codes 0 to 5 further down.
     */
    public static final int RICH_EDIT_TITLE_VIEW_TYPE = 500;
    //限制最大文本数
    public static final String PARAM_LIMIT_TEXT_NUM = "limit_text_num";

    //获取表态设置的Type
    public static final String TRENDS_STATUS_SET_TYPE = "trends_status_set_type";

    //自己发布的动态
    public static final int TRENDS_STATUS_SET_TYPE_MY = 0;

    //他人发布的动态
    public static final int TRENDS_STATUS_SET_TYPE_OTHER = 1;

    //权限展现标题
    public static final String PERMISSION_TITLE = "permission_title";

    //动态list最新的一条
    public static final String TRENDS_LOCAL_FEEDID = "trends_local_feedid";

    //成为指定应用的发布者，需要做判断；
    //订阅号入口：通用订阅号一级入口
    public static final String TYPE_ENTRY_TYPE_INFORMATION = "0";
    //1：01001--职员入口
    //目前这里标识为"1"，但是在用的时候，应该是调用01001-XXXXX的服务标识，在用的时候记得更换
    public static final String TYPE_ENTRY_TYPE_STAFF = "1";

    public static final String RICH_PERMISSION_TYPE = "permissionType";

    /**
     * String.valueOf runs at class initialization, so MODEL_TRENDS ("1") and MODEL_WOKEMATE ("2")
     * are not compile-time constants. They are not inlined into other classes and cannot serve as
     * case labels in a string switch. MODULE_TRENDS and MODULE_WORK_MATE below carry the same
     * numbers as ints.
     */
    public static final String MODEL_TRENDS = String.valueOf(1);

    public static final String MODEL_WOKEMATE = String.valueOf(2);

    //订阅状态
    public static final String TRENDS_TOPIC_SUBSCRIPTION_STATUS_NOT_SUBSCRIBED = "0";

    /**
     * Status values are strings, so compare them with equals rather than ==.
     */
    public static final String TRENDS_TOPIC_SUBSCRIPTION_STATUS_SUBSCRIBED = "1";


    public static final String RICH_PHOTO_IMG_PATH = "photo_path";
    //公告编辑器是否需要删除视频缩略图
    public static final String RICH_VIDEO_DELETED = "video_deleted";
    public static final String FEED_ID = "feedId";

    public static final String VISITED_FEEDID = "visited_feedId";

    public static final String GET_CLOUD_TYPE = "/user/getCloudType";

    public static final int CHANNEL_TREND = 0;  // 动态频道
    public static final int CHANNEL_COLLECTION = 1;  // 收藏频道

    public static final String GET_FEED_COLLECTIONS_LIST = "/user/getAllRssIds";

    public static final String FEED_ID_LIST = "feed_id_list";

    public static final String CONTENTCONFIG = "/user/contentConfig";


    public static final String GET_SUBSCRIBE_TOPICS = "/user/getSubscribeTopics";

    public static final String APPID = "appId";

    //公告编辑器
    public static final String RICH_INPUT_TEXT_FROM_OUT="rich_input_text_from_out";

    public static final String FROM_TRENDS="from_trends";
    public static final String ENTRY_TYPE="entry_type";

    /**
     * Any value other than 1 or 0 matches neither DELETE_SUCCESS nor DELETE_FAIL.
     */
    public static final int DELETE_SUCCESS       = 1;
    public static final int DELETE_FAIL           = 0;

    public static final String DELETE_TYPE        ="deleteType";

    public static final String CHOOSE_CARD_MAIN_TRENDS_TYPE = "2";

    public static final String BROADCAST_MAIN_TRENDS_COUNT_REFRESH="broadcast_main_trends_count_refresh";
    public static final String BROADCAST_MAIN_TRENDS_SHOW_SPOT_MAP="showSpotMap";

    public static final int FROM_NATIVE  = 0;
    public static final int FROM_H5      = 1;

    public static final String GET_HOT_BOARD_LIST="/user/getHottestBoardContentList";
    /**
     * The board feed types and the board environment types below both run 0 to 2, so a bare int
     * does not tell which set it belongs to. Each set has its own key name.
     */
    public static final int CONTENT_BOARD_FEED_TYPE_STRENGER  = 0;
    public static final int CONTENT_BOARD_FEED_TYPE_MEMBER    = 1;
    public static final int CONTENT_BOARD_FEED_TYPE_HOST    = 2;
    public static final String CONTENT_BOARD_FEED_TYPE = "content_board_feed_type";
    public static final String CONTENT_BOARD_TITLE="content_board_title";
    public static final String CONTENT_BOARD_ENVIMENT_TYPE = "content_board_enviment_type";

    public static final int CONTENT_BOARD_ENVIMENT_TYPE_GROUP  = 0;
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_ORG  = 1;
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_CROUT  = 2;
    public static final String GET_NEW_BOARD_LIST = "/user/getBoardContentList";

    /**
     * Consecutive content-kind codes 0 to 5, with title last.
     */
    public static final int SOCIAL_TYPE_TEXT  = 0;
    public static final int SOCIAL_TYPE_PICTURE  = 1;
    public static final int SOCIAL_TYPE_MAP  = 2;
    public static final int SOCIAL_TYPE_VIDEO  = 3;
    public static final int SOCIAL_TYPE_AUDIO  = 4;
    public static final int SOCIAL_TYPE_TITLE  = 5;

    public static final int EDITMODE_WRITE=1;
    public static final String EDIT_CONTENT="edit_content";
    public static final String EDIT_MODE="edit_mode";

    public static final int MODULE_TRENDS=1;
    public static final int MODULE_WORK_MATE=2;
    /**
     * Final copy of the same host string as TRENDSSTAFFMAIN, so reassigning TRENDSSTAFFMAIN at
     * runtime leaves this one unchanged. As a compile-time constant, it may be inlined into
     * classes that read it.
     */
    public static final String DOMAIN_WORKMATE = "api.staffcss.example";//工作圈域名

    public static final String ADD_LIKE = "/user/addLike";

    public static final String GET_COMMENT_LIST_BY_CONTENTID = "/user/getCommentListByContentId";

    /**
     * Likewise a final copy of the host string in TRENDSSUBSCRIBEMAIN.
     */
    public static final String DOMAIN_TOPIC_SUBSCRIPTION = "api.topiccontent.example";//订阅域名

    public static final String CLICK_SUBSCRIBE = "/user/subscribe";//订阅

    /**
     * This literal is sent as the path of the cancel request.
     */
    public static final String CLICK_CANCEL_SUBSCRIBE = "/user/cancelSubscribe";//取消订阅

    /**
     * Same path as LIKE_COMMENT_NUM_LIST, which is not final.
     */
    public final static String GET_LIKE_COMMENT_COUNT_LIST = "/user/getNewLikeCommentCountList";

    //错误码定义
    public final static int ERROR_CODE_UNSUPPORTED_VSERSION = 120009; //版本不支持

    /**
     * These codes repeat the values in ServerErrorCode.Common. The two sets are independent, so
     * editing one leaves the other unchanged.
     */
    public final static int ERROR_CODE_TRENDS_NOT_EXISTS = 120006;        //动态不存在或已经删除

    public final static int ERROR_CODE_DATA_NOT_EXISTS = 120003;      //该数据不存在

    public final static int ERROR_CODE_TOPIC_NOT_EXISTS = 500001;      //该专注不存在
}
