/*
 * Gathers the constants for sharing, commenting, liking and following: service host names,
 * "/user/" endpoint paths, key strings for feed, share and RSS data, and small status codes held
 * as strings. DOMAIN and TOPIC_DOMAIN are not final, so they can be reassigned at run time and the
 * new value is seen process-wide. Every other field is a compile-time constant whose text is
 * copied into the code that uses it. No field here is derived from another, so related values such
 * as the comment limit and its display strings must be kept in step by hand.
 */
package com.syvero.trends.config;

/**
 * @Description: 分享、评论、赞 相关的配置信息
 */
public class MyFocusAndShareConfig {
    public static String DOMAIN = "api.share.example";//我的关注和我的分享 城市圈分享内容动态服务
    public static String TOPIC_DOMAIN = "api.topic.example";//小圈子热门内容分享服务
    /**
     * This has the same host text as TOPIC_DOMAIN but is final. Reassigning TOPIC_DOMAIN at run
     * time leaves this value as it was.
     */
    public static final String TOPIC_CONTENT_DOMAIN = "api.topic.example";//小圈子内容服务
    public static final String WORKMATE_DOMAIN = "api.staff.example";//同事圈服务

    public static final int COMMENT_NUMBER_LIMIT = 500;// 评论字数最大长度
    /**
     * The 500 here is literal text and is not derived from COMMENT_NUMBER_LIMIT. Changing the
     * limit therefore means updating all three fields. As a suffix after a count, it gives for
     * example 37 + "/500", which is "37/500".
     */
    public static final String COMMENT_NUMBER_LIMIT_0 = "0/500";//评论字数计数 初始显示
    public static final String COMMENT_NUMBER_LIMIT_NULL = "/500";//评论字数计数 后缀
    public static final String COMPRESS_END = "compress_end";//图片压缩核心成功需要在名称组合0 的字符串

    public static final String DETAIL_TYPE = "detailType";//用于分享资讯的内容类型
    public static final String ENTER_TYPE = "enter_type";//用于发布消息推送的进入类型标识

    /**
     * rssReadBody 信息格式样式
     */
    public static final String RSS_ID = "rssId";
    public static final String RSS_LINK_URL = "linkUrl";
    public static final String RSS_ICON_URL = "iconUrl";
    public static final String RSS_TEXT_CONTENT = "textContent";
    public static final String RSS_READ_BODY = "rssReadBody";
    public static final String RSS_READ_TYPE = "rssReadType";
    /**
     * The read types are the strings "1" and "2", not ints, so they must be compared by value as
     * text. LIKESTATUS_ALREADY uses the same "1".
     */
    public static final String RSS_READ_ZAN = "1";// 赞
    public static final String RSS_READ_COMMENT = "2";//评论
    public static final String RSS_ZAN_STATE = "rss_zan_state";//赞的状态
    public static final String RSS_ZAN_NUM = "rss_zan_num";//赞的数量
    public static final String RSS_COMMENT_NUM = "rss_comment_num";//评论数量
    public static final String RSS_SHARE_FEEDID = "rssShareFeedId";//划词评论跳转用
    public static final String RSS_DEL_STATE = "rss_del_state";//内容删除状态

    public static final String TO_FEED_ID = "to_feed_id"; //评论作者feedid
    public static final String TO_COMMENT_ID = "to_comment_id"; //comment id
    /**
     * The request codes are 0 and 1.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x0000;
    public static final int REQUEST_CODE_OPEN_ALBUM = 0x0001;

    public static final String MESSAGE_TYPE = "message_type";//消息的样式类型

    public final static String FEEDID = "feedId"; //feed id
    public final static String SHARE_ID = "shareId"; //分享id
    public final static String MY_FEED_ID = "myFeedId"; //我的feed id
    public final static String IS_SHARE = "isShare"; //TAG是否要分享

    /**************************************************** 小圈子分享 动态分享接口 *********************************************************/

    public final static String GET_SHARECONTENT = "/user/shareContent";//分享内容
    public final static String CANCEL_FOLLOW = "/user/cancelFollow";//取消关注
    public final static String DO_FOLLOW = "/user/doFollow";//关注
    public final static String GET_CIRCLEPROMPTING = "/user/getCirclePrompting";//获取动态角标
    public final static String DO_LIKE_AND_SHARE = "/user/doLikeAndShare";//分享接口（点赞与分享接口一样）
    public final static String COMMENT_LIST = "/user/getCommentListByRssId";//评论列表接口
    public final static String MESSAGE_LIST = "/user/getMessageList";//消息列表接口
    public final static String FAVOUR_LIST = "/user/queryLikeListByRssId";//收藏列表接口
    public final static String ADD_COMMENT = "/user/addComment";//添加评论
    public final static String GET_CIRCLE_SHARED_LIST = "/user/getCircleSharedList";//同事圈发布动态接口
    public final static String GET_INFORMATION_lIST = "/user/getInformationList";//资讯列表
    public final static String GET_INFORMATION_DETAIL_CONTENT = "/user/getDetailContent";//资讯详情
    public final static String GET_INFORMATION_DETAIL_CONTENT_COMMENTLIST = "/user/getCommentListByContentId";//资讯详情根据id获取评论列表
    /**
     * GET_INFORMATION_DETAIL_CONTENT_DELETE has the same path as DELETE_CONTENT. Likewise,
     * GET_INFORMATION_DETAIL_CONTENT_LIKELIST matches TOPIC_FAVOUR_LIST, so each pair names one
     * path under two fields.
     */
    public final static String GET_INFORMATION_DETAIL_CONTENT_DELETE = "/user/deleteContent";//删除资讯
    public final static String GET_INFORMATION_DETAIL_CONTENT_LIKE = "/user/addLike";//添加赞
    public final static String GET_INFORMATION_DETAIL_CONTENT_UNLIKE = "/user/cancelDoLike";//取消赞
    public final static String GET_INFORMATION_DETAIL_CONTENT_LIKELIST = "/user/getLikeList";//被赞列表
    public final static String GET_CONTENT_BY_ID = "/user/getContentById";//根据评论id获取内容细节
    public final static String GET_LIKE_COMMENT_COUNT_LIST = "/user/getLikeCommentCountList";//点赞和评论列表
    public final static String TOPIC_FAVOUR_LIST = "/user/getLikeList";//小圈子收藏列表
    public final static String CREATE_CONTENT = "/user/createContent";//创建资讯
    public final static String DELETE_CONTENT = "/user/deleteContent";//删除资讯
    public final static String LIKESTATUS_ALREADY = "1";//点赞状态-已赞
    public final static String SHARE_CONTENT = "/user/getShare";//分享文本内容



    /**
     * This path is the same text as FAVOUR_LIST.
     */
    public final static String FAVOUR_LIST_NEW = "/user/queryLikeListByRssId";//收藏列表接口

    /**
     * The data-type codes are the strings "0", "1" and "2".
     */
    public final static String LIKE_LIST_DATA_TYPE_TOPIC = "0";//小圈子
    public final static String LIKE_LIST_DATA_TYPE_WORKMATE = "1";//同事圈
    public final static String LIKE_LIST_DATA_TYPE_OTHER = "2";//第三方

    public final static String GET_CARD_SHARED_LIST = "/user/getCardSharedList";//动态列表
    public final static String GET_CARD_SHARED_LIST_4_FRAME = "/user/getCardSharedList4Frame";//框架接口
    public final static String CHECK_FOLLOW = "/user/checkFollow";//查询是否被关注
    /**
     * ADD_FOLLOW_RELATION and DELETE_FOLLOW_RELATION are separate paths from DO_FOLLOW and
     * CANCEL_FOLLOW above.
     */
    public final static String ADD_FOLLOW_RELATION = "/user/addFollowRelation";//关注 伙伴圈
    public final static String DELETE_FOLLOW_RELATION = "/user/deleteFollowRelation";//取消关注 伙伴圈

}
