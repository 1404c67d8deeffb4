/*
 * Holds relative request paths for like, unlike, share info, share completion and like-comment
 * counts. It also holds thumbnail and media type codes, and request codes 0 to 11 for screens
 * opened for a result. The five paths and THUMBNAIL_TYPE are not final, so they are process-wide
 * mutable state. TrendsConfig declares the same names and values as separate fields, so changing
 * one class's copy leaves the other unchanged.
 */
package com.syvero.forum.configs;

/**
 * 圈子动态 需要的常量
 */

public class ForumTrendsConfig {
    /**动态和圈子需要的常量*/
    public static String DO_LIKE_CANCEL = "/user/cancelDoLike";
    public static String DO_LIKE = "/user/doLike";
    public static String GET_SHAREINFO = "/user/getShareInfo";
    public static String GET_SHARE_COMPLETE_INFO = "/user/shareComplete";
    public static String GET_LIKECOMMENT_NUM = "/user/getLikeCommentCountList";
    /**
     * Starts at 0, the value of THUMBNAIL_FACE; THUMBNAIL_NINE is the only other value declared.
     */
    public static int THUMBNAIL_TYPE = 0;
    public static final int THUMBNAIL_FACE = 0;
    public static final int THUMBNAIL_NINE = 1;
    public static final int SOCIAL_TYPE_TEXT = 0;
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO = 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;
    /**发动态时发一篇文章第三方进入的常量*/
    public static final String CHOOSE_CARD_FORUM_CONTENT_TYPE = "3";
    /**跳转ActivityForResult的请求码*/
    public static final int REQUESTCODE_TO_EDITOR = 0;
    public static final int REQUESTCODE_TO_COMMENT = 1;
    public static final int REQUESTCODE_TO_SHARE_TRENDS = 2;
    public static final int REQUESTCODE_TO_CHANGE_CARD = 3;
    public static final int REQUESTCODE_TO_JOIN_GROUP =4;
    public static final int REQUESTCODE_TO_APP_LIBRARY = 5;
    public static final int REQUESTCODE_TO_PUBLIC = 6;
    public static final int REQUESTCODE_TO_APP = 7;
    public static final int REQUESTCODE_TO_FORUM_INFO = 8;
    public static final int REQUESTCODE_TO_FORUM_CHAT_GROUP = 9;
    public static final String ACTION_GROUP_DETAIL_DELETE = "com.syvero.forumcontent.detaildelete";
    public static final String GROUP_DETAIL_DELETE_CONTENTID = "group_detail_delete";
    public static final int REQUESTCODE_TO_FORUM_SETTING_AVATAR_IMAGE = 10;
    public static final int REQUESTCODE_TO_FORUM_SETTING_BACKGROUND_IMAGE = 11;

}
