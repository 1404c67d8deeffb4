/*
 * Shared constants for the focus and share features: string keys, server request paths, two
 * request codes and a comment length limit of 500. The paths carry no host and start with a slash,
 * and nothing in this class joins them to DOMAIN, so callers build full addresses themselves.
 * DOMAIN alone is not final, so it can be reassigned at runtime and every later join then uses the
 * new host.
 */
package com.syvero.interact.trends.config;

public class MyFocusAndShareConfig {
    /**
     * Keys are case-sensitive literals that every put and get must match exactly; FEEDID is
     * feedId, while RSS_COMMENT_NUM uses underscores as rss_comment_num.
     */
    public static final String DETAIL_TYPE = "detailType";
    public static final String IS_SHARE = "isShare";
    public static final String FEEDID = "feedId";
    public static final String MY_FEED_ID = "myFeedId";
    public static final String RSS_ICON_URL = "iconUrl";

    public static final String RSS_LINK_URL = "linkUrl";
    public static final String RSS_TEXT_CONTENT = "textContent";
    public static final String RSS_READ_TYPE = "rssReadType";
    public static final String RSS_READ_BODY = "rssReadBody";
    public static final String RSS_ID = "rssId";
    public static final String RSS_COMMENT_NUM = "rss_comment_num";
    public static final String RSS_ZAN_NUM = "rss_zan_num";
    public static final String RSS_ZAN_STATE = "rss_zan_state";
    public static final String RSS_DEL_STATE = "rss_del_state";
    public static final String RSS_SHARE_FEEDID = "rssShareFeedId";
    public static final String SHARE_ID = "shareId";
    /**赞*/
    public static final String RSS_READ_ZAN = "1";
    /**评论*/
    public static final String RSS_READ_COMMENT = "2";

    /**
     * LIKESTATUS_ALREADY and RSS_READ_ZAN both hold the text 1, so a value alone can't say which
     * constant it came from; compare it against the constant meant for that field.
     */
    public static final String LIKESTATUS_ALREADY = "1";//已赞
    // DOMAIN
    public static String DOMAIN = "api.content.example";

    // URL
    /**
     * 动态详情中的（赞/评论）列表
     */
    public static final String COMMENT_LIST = "/user/getCommentListByRssId";
    /**
     * FAVOUR_LIST and FAVOUR_LIST_NEW are separate paths; changing one leaves the other as it is.
     */
    public static final String FAVOUR_LIST = "/user/getLikeListByRssId";
    public static final String FAVOUR_LIST_NEW = "/user/queryLikeListByRssId";
    public static final String MESSAGE_LIST = "/user/getMessageList";
    /**
     * 添加评论
     */
    public static final String ADD_COMMENT = "/user/addComment";
    
    /**
     * 发表沟通
     */
    public static final String CREATE_CONTENT = "/user/createContent";
    public static final String GET_CONTENT_BY_ID = "/user/getContentById";

    /**
     * 赞-分享
     */
    public static final String DO_LIKE_AND_SHARE = "/user/doLikeAndShare";

    public static final String GET_SHARECONTENT = "/user/shareContent";
    /**
     * 划重点获取包含自己卡片列表
     */
    public static final String GET_CARD_SHARED_LIST = "/user/getCardSharedList";
    public static final String GET_CARD_SHARED_LIST_4_FRAME = "/user/getCardSharedList4Frame";
    /**
     * 查询转发内容的Feed的全部好友
     */
    public static final String GET_CIRCLE_SHARED_LIST = "/user/getCircleSharedList";
    /**
     * 查询转发内容的卡片
     */
    public static final String SHARE_CONTENT = "/user/getShare";
    /**
     * 查询feedId列表卡片的状态
     */
    public static final String GET_CIRCLEPROMPTING = "/user/getCirclePrompting";
    /**
     * 删除我的说说
     */
    public static final String DELETE_CONTENT = "/user/deleteContent";

    /**
     * The two request codes, 0 and 1, must stay distinct so a result handler can tell the two
     * returns apart.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0;
    public static final int REQUEST_CODE_OPEN_ALBUM = 1;
    public static final String TO_COMMENT_ID = "to_comment_id";

    public static final String TO_FEED_ID = "to_feed_id";

    //添加/检查关注
    public static final String ADD_FOLLOW_RELATION = "/user/addFollowRelation";
    public static final String DELETE_FOLLOW_RELATION = "/user/deleteFollowRelation";
    public static final String CANCEL_FOLLOW = "/user/cancelFollow";
    public static final String CHECK_FOLLOW = "/user/checkFollow";
    public static final String DO_FOLLOW = "/user/doFollow";


    public static final String COMPRESS_END = "compress_end";


    /**
     * 评论限制
     */
    public static final String GET_LIKE_COMMENT_COUNT_LIST = "/user/getLikeCommentCountList";

    /**
     * The three limit values fit together: COMMENT_NUMBER_LIMIT is 500, COMMENT_NUMBER_LIMIT_0 is
     * the counter text 0/500 for an empty comment, and COMMENT_NUMBER_LIMIT_NULL is the suffix
     * /500 that a length can be prefixed to, so 37 gives 37/500.
     */
    public static final String COMMENT_NUMBER_LIMIT_NULL = "/500";
    public static final String COMMENT_NUMBER_LIMIT_0 = "0/500";
    /**
     * Changing this int does not update the two strings above; all three hold 500 and must be
     * edited together.
     */
    public static final int COMMENT_NUMBER_LIMIT = 500;
}
