/*
 * Holds the shared constants of the trends feature. These are intent extra keys and request codes
 * passed between screens, integer codes for content, display and feed-item kinds, and relative
 * request paths on the server. Three static helpers classify feed-item type codes by switching
 * over fixed sets of those codes, and each returns true for any code it does not list, including
 * unknown and negative ones. Several fields, among them DOMAIN, many path strings, mFlagRecommend
 * and THUMBNAIL_TYPE, are not final, so they act as process-wide mutable state that any class can
 * reassign and every reader then sees.
 */
package com.syvero.interact.trends.config;

/**
 * Holds only static members; the switches below refer to them through the class name.
 */
public class TrendsConfig {

    /**
     * 记录从动态界面跳转到兴趣动态界面的时间
     */
    public static final String IS_HAS_NEW_TRENDS = "is_has_new_trends";

    /**
     * 记录兴趣动态是否来自动态界面
     */
    public static final String FROM_TRENDS = "from_trends";

    /**
     * 长文本添加评论
     */
    public static final int REQUESTCODE_TO_EDITOR = 0;
    /**
     * 评论
     */
    public static final int REQUESTCODE_TO_COMMENT = 1;
    /**
     * 分享动态
     */
    public static final int REQUESTCODE_TO_SHARE_TRENDS = 2;

    /**
     * 切换名片
     */
    public static final int REQUESTCODE_TO_CHANGE_CARD = 3;

    /**
     * 加群
     */
    public static final int REQUESTCODE_TO_JOIN_GROUP = 4;

    /**
     * Content-kind codes 0 to 5, one per kind of social post body. They overlap numerically with
     * the request codes and feed types, so a value means something only next to the field it came
     * from.
     */
    public static final int SOCIAL_TYPE_TEXT = 0;
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO = 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;
    public static final int SOCIAL_TYPE_TITLE = 5;

    /**
     * 头条点赞/评论详情/圈子阅读详情的跳转
     */
    public static final int DETAIL_DISPLAY_NONE= -2; //不显示
    /**
     * Detail tabs use 0, 1 and 2; the no-display value just above is -2, outside that range.
     */
    public static final int DETAIL_DISPLAY_COMMENT = 0;
    public static final int DETAIL_DISPLAY_FAVOUR = 1;
    public static final int DETAIL_DISPLAY_READ = 2;

    /**
     * 第三方系统，从动态详情页到评论或其他列表页的标识
     */
    public static final String VISIT_TYPE = "visit_type";
    /**
     * Values stored under the VISIT_TYPE key: 0 opens the content detail, 1 the comment list.
     */
    public static final int VISIT_TYPE_DETAIL = 0;  //到动态详情
    public static final int VISIT_TYPE_COMMENT = 1; //到评论列表

    /**
     * Negative codes (-1 to -4 here, -5 to -7 for the special list further down) mark list rows
     * that are kept apart from the positive feed kinds 1 to 16. None of the negative codes appears
     * in the three switches below, so all three return true for them.
     */
    public static final int TYPE_RECOMMEND_FEED = -1;    //推荐
    public static final int TYPE_HEAD_FEED = -2;    //仅头部分隔条的 feed
    public static final int TYPE_EMPTY_FEED = -3;    //灰色空白行的 feed
    public static final int TYPE_HOT_FEED = -4;    //最热
    /**
     * Feed kinds 1, 3 and 4 are the only codes that all three helper methods below return false
     * for.
     */
    public static final int TYPE_SOCIAL_FEED = 1;   //原创类型feed
    public static final int TYPE_ACTIVITY_FEED = 2; //活动不同辅助展示
    public static final int TYPE_SHARE_RSS_FEED = 3;    //分享动态
    public static final int TYPE_SHARE_HTML_FEED = 4;   //分享链接
    /**
     * Colleague feeds (5) appear in no switch case, so each helper returns true for them.
     */
    public static final int TYPE_COLLEAGUE_FEED = 5;    //同事动态

    /**
     * Channel codes choose the target of the shared jump: 0 trends, 1 my collection.
     */
    public static final int CHANNEL_TREND = 0;//公共跳转动态
    public static final int CHANNEL_COLLECTION = 1;//公共跳转我的收藏
    public static final int RICH_EDIT_TITLE_VIEW_TYPE = 500;
    public static final String RICH_PERMISSION_TYPE = "permissionType";

    public static final String TYPE = "transfer_type";

    /**
     * Server host; not final, so a runtime reassignment changes what every later reader gets.
     */
    public static String DOMAIN = "api.css.syvero.com";

    /**
     * Request paths are relative, begin with a slash and carry no host. Path fields from here to
     * GET_NEW_MESSAGE_COUNT are not final; those from GET_TRENDS_STATUS on are final.
     */
    public static String QUERYCONTENTLIST = "/user/queryContentList";
    public static String GET_TRENDS_LIST = "/user/getNewTrendsContentList";//新版动态接口
    public static String GET_PERSONAL_TRENDS_LIST = "/user/getNewCardTrendsList";//新版卡片动态接口
    public static String GET_PERSONAL_TRENDS_LIST_FOR_FRAME = "/user/getNewCardTrendsList4Frame";//新版卡片动态接口
    /**
     * An intent extra key placed among the paths; it is not a path itself.
     */
    public static final String SHARE_FEED_ID = "shareFeedId";
    public static String CREATE_TRENDS_CONTENT = "/user/addTrendsContent";

    public static String GETTRENDSPROMPTING = "/user/getTrendsPrompting";
    public static String GET_NEW_TRENDS_PROMPTING = "/user/getNewTrendsPrompting";

    /**
     * Same path as CANCEL_LIKE further down, so either field names the same request.
     */
    public static String DO_LIKE_CANCEL = "/user/cancelDoLike";

    public static String DO_LIKE = "/user/doLike";

    public static String GET_SHAREINFO = "/user/getShareInfo";

    public static String GET_DETAIL_CONTENT = "/user/getNewDetailContentById";

    public static String SHARERSSTOTRENDS = "/user/shareRssToTrends";//从圈子分享到动态

    public static String SHARECONTENTTOTRENDS = "/user/shareContentToTrends";//从详情分享到动态

    public static String GETSHARECONTENTBYID = "/user/getShareContentById";//获取分享内容

    public static String DELETESHARECONTENT = "/user/deleteShareContent";//删除分享内容及关联rss内容

    public static String LIKE_COMMENT_NUM_LIST = "/user/getLikeCommentCountList";//内容点赞评论阅读数


    public static String DELETE_TRENDS = "/user/deleteTrendsContent";//删除动态


    public static String CANCEL_LIKE = "/user/cancelDoLike"; //非推荐内容取消赞
    public static String LIKE_RECOMMEND_LIST = "/user/getRecommends";//推荐动态--为你推荐--赞
    /**
     * Same path as UPDATE_CARD_NOT_RECOMMEND_STATUS further down.
     */
    public static String HIDE_RECOMMEND_LIST = "/user/updateCardNotRecommendStatus";//推荐动态--为你推荐--隐藏

    public static final String PARAM_TEXT = "param_text";
    public static final String DELETE_DATA = "deleteData";
    public static final String DELETE_TYPE = "deleteType";

    public static String GET_MESSAGE_COUNT = "/user/getNotReadTrendsMsgCount";//获取未读消息数
    public static String GET_NEW_MESSAGE_COUNT = "/user/getNewNotReadTrendsMsgCount";//获取未读消息数
    public static final String APPID = "appId";

    //是否开启动态的推荐功能  true 表示开启
    public static boolean mFlagRecommend = false;

    public static final String GET_TRENDS_STATUS = "/user/getFeedTrendsSet";
    /**
     * Extra key whose value is one of the two codes below: 0 for the user's own settings, 1 for
     * another user's.
     */
    public static final String TRENDS_STATUS_SET_TYPE = "trends_status_set_type";
    public static final int TRENDS_STATUS_SET_TYPE_MY = 0;
    public static final int TRENDS_STATUS_SET_TYPE_OTHER = 1;
    public static final String TRENDS_LOCAL_FEEDID = "trends_local_feedid";
    public static final String CONTENT_BOARD_TITLE = "content_board_title";
    /**
     * Environment codes stored under CONTENT_BOARD_ENVIMENT_TYPE: 0 circle, 1 organization, 2 task
     * group.
     */
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_GROUP = 0;//圈子
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_ORG = 1;//组织
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_CROUT = 2;//任务小组

    public static final String CONTENT_BOARD_ENVIMENT_TYPE = "content_board_enviment_type";//环境类型


    /**
     * Viewer-role codes stored under CONTENT_BOARD_FEED_TYPE: 0 stranger, 1 member, 2
     * administrator.
     */
    public static final int CONTENT_BOARD_FEED_TYPE_STRENGER = 0;//陌生人
    public static final int CONTENT_BOARD_FEED_TYPE_MEMBER = 1;//成员
    public static final int CONTENT_BOARD_FEED_TYPE_HOST = 2;//管理员


    public static final String CONTENT_BOARD_FEED_TYPE = "content_board_feed_type";

    public static final String RSS_ICON_URL = "iconUrl";
    public static final String RSS_TEXT_CONTENT = "textContent";
    public static final String RSS_LINK_URL = "linkUrl";
    public static final String RSS_SHARE_CONTENT = "shareContent";
    public static final String VISITED_FEEDID = "visited_feedId";
    public static final String GET_COMMENT_LIST = "/user/queryCommentListByRssId";
    public static final String DELETE_COMMENT = "/user/deleteComment";
    public static final String RSS_ID = "rssId";

    /**
     * rich editor
     */
    public static final String RICH_EDIT_CONFIG = "edit_config";
    public static final String RICH_EDIT_RESULT = "result";
    public static final String RICH_EDIT_HAS_TITLE = "rich_edit_has_title";

    public static final String RICH_INPUT_TEXT_FROM_OUT = "rich_input_text_from_out";
    public static final String RICH_EDIT_FROM = "rich_edit_from";


    /**
     * 新闻访问链接
     */
    public static final String LINK_URL = "link_url";
    public static final String LINK_TITLE = "link_title";
    public static final String LINK_SRC = "link_src";
    public static final String PIC_URL = "pic_url";
    public static final String PIC_INDEX = "pic_index";
    public static final String LINKBODYTYPE = "linkbody_type";
    public static final String SHOWNUM = "picture_shownum";

    public static final String COMMENT_CONTENT = "comment_content";

    /**
     * THUMBNAIL_TYPE starts at THUMBNAIL_FACE (0) but is a mutable global, so its value depends on
     * the last assignment made anywhere in the process.
     */
    public static final  int THUMBNAIL_FACE = 0;//顺延150dp大小
    public static final  int THUMBNAIL_NINE = 1;//缩变成240dp大小
    public static int THUMBNAIL_TYPE = 0;

    /**
     * 圆形cardFeedId
     */
    public static final String FEED_ID = "feedId";
    /**
     * Holds the same string as FEED_ID just above, so an extra written under either name is read
     * back by the other.
     */
    public static final String FEEDID = "feedId";
    public static final String TRENDSID = "trendsId";

    /**
     * 资讯很多图
     */
    public static final int TYPE_NEWS_BANNER_FEED = 9;//banner
    /**
     * News kinds 9 to 12, thing kinds 13 to 15 and topic 16 are listed only in isInteractDelete,
     * which returns false for them; isDelete and isDeletePersonal return true.
     */
    public static final int TYPE_NEWS_LESS_FEED = 10;//0 < img size < 3
    public static final int TYPE_NEWS_MORE_FEED = 11;//3 < img size
    public static final int TYPE_NEWS_VIDEO_FEED = 12;//news video

    /**
     * 物品很多图(只有一个类型)
     */
    public static final int TYPE_THING_BANNER_FEED = 13;//thing banner
    public static final int TYPE_THING_PIC_FEED = 14;//img num: 1,2,4,5
    public static final int TYPE_THING_VIDEO_FEED = 15;//thing video

    /**
     * 分享资讯推荐入口
     */
    public static final int TYPE_RECOMMEND_NEW_FEED = 7;    //推荐

    /**
     * 推荐的群类型的feed
     */
    public static final int TYPE_RECOMMEND_GROUP_FEED = 8;

    /**
     * 话题类型
     */
    public static final int TYPE_TOPIC_FEED = 16;//话题

    /**
     * The card variant holds the same path as HIDE_RECOMMEND_LIST above.
     */
    public static final String UPDATE_CARD_NOT_RECOMMEND_STATUS = "/user/updateCardNotRecommendStatus";
    public static final String UPDATE_GROUP_NOT_RECOMMEND_STATUS = "/user/updateGroupNotRecommendStatus";
    public static final String GET_CLOUD_TYPE = "/user/getCloudType";
    /**
     * Special-list row codes -6 banner, -5 subcategory and -7 separator extend the negative row
     * range.
     */
    public static  final int TYPE_SPECIAL_BANNER = -6;  //专题列表的banner
    public static  final int TYPE_SPECIAL_SUBCATEGORY = -5; //专题列表的小类目
    public static  final int TYPE_SPECIAL_EMPTY = -7;   //专题列表的隔开类目条

    /**
     * 最新 一级页面圈子关系列表
     */
    public static final String GET_NEW_BOARD_LIST = "/user/getBoardContentList";
    /**
     * 最热 一级页面圈子关系列表
     */
    public static final String GET_HOT_BOARD_LIST = "/user/getHottestBoardContentList";

    /**
     * 消息列表界面，新增tab栏(消息列表，未读消息列表)
     */
    public static final String MESSAGE_LIST = "/user/getTrendsMsgList";
    public static final String UNREAD_MESSAGE_LIST = "/user/getNotReadTrendsMsgList";//未读消息
    public static final String NEW_UNREAD_MESSAGE_LIST = "/user/getNewNotReadTrendsMsgList";//全部消息

    /**
     * 系统级别下的广场页面，搜索相关信息
     */
    public static final String SEARCHALL = "/user/searchAll";
    public static final String SEARCHMOREACTIVITY = "/user/searchMoreActivity";
    public static final String SEARCHMORETRENDS = "/user/searchMoreTrends";

    /**
     * 一级 搜索下 热议圈子 接口
     */
    public static final String GET_FEED_NOT_FOLLOWLIST = "/user/getFeedNotFollowList";
    public static final String ADD_FEED_NOT_FOLLOW ="/user/addFeedNotFollow";
    public static final String DELETE_FEED_NOT_FOLLOW = "/user/deleteFeedNotFollow";

    /**
     * 一级 搜索下 不感兴趣的圈子 接口
     */
    public static final String GET_FEED_NOT_ALLOWLIST = "/user/getFeedNotAllowList";
    public static final String ADD_FEED_NOT_ALLOW = "/user/addFeedNotAllow";
    public static final String ADD_SINGLE_FEED_NOT_FOLLOW = "/user/addSingleFeedNotFollow";
    public static final String DELETE_FEED_NOT_ALLOW = "/user/deleteFeedNotAllow";
    public static final String UPDATE_FEED_NOT_ALLOW_STATUS = "/user/updateFeedNotAllowStatus";

    /**
     * 对动态相关信息操作的状态
     */
    public static final int DELETE_FAIL = 0x00;
    /**
     * Result codes for operations on trends content: 0 failure, 1 success.
     */
    public static final int DELETE_SUCCESS = 0x01;

    /**
     * 动态结构化内容
     */
    public static final String FEED_ID_LIST = "feed_id_list";

    /**
     * 动态阅读回执
     */
    public static final int REPLY_READ_DONT = 0;//不需要阅读回执
    /**
     * Read-receipt states: 0 no receipt needed, 1 needed but unread, 2 read; REPLY_READ_STATUS is
     * the key that carries one of them.
     */
    public static final int REPLY_READ_NEED = 1;//需要阅读回执，未阅读
    public static final int REPLY_READ_ALREADY = 2;//已阅读
    public static final String REPLY_READ_STATUS = "read_status";
    public static final String IS_RECEIPT_READ = "is_receipt_read";
    public static final String GET_READ_RECEIPT_LIST = "/user/queryReadReceiptListByRssId";
    public static final String SAVE_READ_RECEIPT = "/user/saveReadReceipt";

    /***********************分享内容跳转**********************************/
    public static final String VISIT_FEEDID = "visit_feedId";

    public static final String PERMISSION_TITLE = "permission_title";

    public static final String RICH_RECORD_LOCAL_FILE = "local_file";
    public static final String RICH_RECORD_VIDEO_FILE = "video_file";
    public static final String RICH_RECORD_VIDEO_ISSAVE = "video_file_issave";

    public static final String RICH_RECORD_DURATION = "duration";
    public static final String RICH_RECORD_NET_URL = "net_url";
    public static final String RICH_RECORD_VIDEO_IMG_PATH = "video_img_path";
    public static final String RICH_RECORD_MAX_TIME = "record_max_time";
    /**
     * Returns false only for social (1), activity (2), shared rss (3), shared link (4) and
     * recommend-new (7) feeds, and true for any other code. For example, TYPE_HOT_FEED (-4)
     * matches no case and falls to default, so it returns true. News banner (9) also returns true
     * here, although isInteractDelete returns false for it.
     */
    public static boolean isDelete(int type) {
        switch (type) {
            case TrendsConfig.TYPE_SOCIAL_FEED:
            case TrendsConfig.TYPE_ACTIVITY_FEED:
            case TrendsConfig.TYPE_SHARE_RSS_FEED:
            case TrendsConfig.TYPE_SHARE_HTML_FEED:
            case TrendsConfig.TYPE_RECOMMEND_NEW_FEED:
                return false;
            default:
                return true;
        }
    }
    /****************首页删除功能********************/
    public static boolean isInteractDelete(int type) {
        // Widens isDelete's false set with news kinds 9 to 12, thing kinds 13 to 15 and topic 16.
        // Colleague (5), recommend group (8) and all negative codes still fall to default and
        // return true; for example, isInteractDelete(8) returns true.
        switch (type) {
            case TrendsConfig.TYPE_SOCIAL_FEED:
            case TrendsConfig.TYPE_ACTIVITY_FEED:
            case TrendsConfig.TYPE_SHARE_RSS_FEED:
            case TrendsConfig.TYPE_SHARE_HTML_FEED:
            case TrendsConfig.TYPE_RECOMMEND_NEW_FEED:
            case TrendsConfig.TYPE_NEWS_BANNER_FEED:
            case TrendsConfig.TYPE_NEWS_LESS_FEED:
            case TrendsConfig.TYPE_NEWS_MORE_FEED:
            case TrendsConfig.TYPE_NEWS_VIDEO_FEED:
            case TrendsConfig.TYPE_THING_BANNER_FEED:
            case TrendsConfig.TYPE_THING_PIC_FEED:
            case TrendsConfig.TYPE_THING_VIDEO_FEED:
            case TrendsConfig.TYPE_TOPIC_FEED:
                return false;
            default:
                return true;
        }
    }
    /** 个人共享删除 */
    public static boolean isDeletePersonal(int type) {
        // The narrowest false set: only 1, 3 and 4. Activity (2) and recommend-new (7) return
        // false from the other two helpers but true here.
        switch (type) {
            case TrendsConfig.TYPE_SOCIAL_FEED:
            case TrendsConfig.TYPE_SHARE_RSS_FEED:
            case TrendsConfig.TYPE_SHARE_HTML_FEED:
                return false;
            default:
                return true;
        }
    }
}
