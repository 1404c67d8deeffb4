/*
 * Gathers the feed home page's shared constants: thumbnail layouts, content item kinds, channels,
 * feed kinds, reply read states, and the host and path used to fetch share info. Content item
 * kinds run from 0 to 5, with the title kind 5 declared apart from the media kinds 0 to 4. Feed
 * kind codes skip values: they are 0x01, 0x03, 0x04 and 0x14, which is 20. THUMBNAIL_TYPE, DOMAIN
 * and GET_SHAREINFO are not final, so any code may reassign them at run time and later readers see
 * the change.
 */
package com.syvero.collections;

/**
 * 动态首页全局变量
 */
public class TrendsConfig {

    //-----------------动态首页相缩图显示区 begin-----------------------
    /**
     * 相缩图
     */
    public static final int THUMBNAIL_FACE = 0;
    /**
     * 九宫格
     */
    public static final int THUMBNAIL_NINE = 1;
    /**
     * 相缩图类型
     */

    public static int THUMBNAIL_TYPE = THUMBNAIL_FACE;
    //-----------------动态首页相缩图显示区 end-----------------------

    /**
     * 类型：文字
     */
    public static final int SOCIAL_TYPE_TEXT = 0;
    /**
     * 类型：四图
     */
    public static final int SOCIAL_TYPE_PICTURE = 1;
    /**
     * 类型：地图
     */
    public static final int SOCIAL_TYPE_MAP = 2;

    /**
     * 类型：视频
     */
    public static final int SOCIAL_TYPE_VIDEO = 3;

    /**
     * 类型：语音
     */
    public static final int SOCIAL_TYPE_AUDIO = 4;

    /**
     * 频道：动态
     */
    public static final int CHANNEL_TREND = 0;

    /**
     * 频道：收藏
     */
    public static final int CHANNEL_COLLECTION = 1;

    /**
     * 动态类型
     */
    //社交动态
    public final static int TYPE_SOCIAL_FEED = 0x01;
    //分享RSS
    public final static int TYPE_SHARE_RSS_FEED = 0x03;
    //分享HTML
    public final static int TYPE_SHARE_HTML_FEED = 0x04;
    //分享论坛动态
    public final static int TYPE_SHARE_FORUM_FEED = 0x14;

    /**
     * 评论阅读状态
     */
    public static final int REPLY_READ_DONT = 0;
    /**
     * The three read states take the values 0, 1 and 2, so any other value matches none of them.
     */
    public static final int REPLY_READ_NEED = 1;
    public static final int REPLY_READ_ALREADY = 2;

    public static final String REPLY_READ_STATUS = "read_status";

    /**
     * 收藏、分享
     */
    public static final String COLLECTION = "collection";

    /**
     * 标题
     */
    public static final int SOCIAL_TYPE_TITLE = 5;


    /*******************************
     * 域名
     *******************************/

    public static String DOMAIN = "api.feeds.example";

    /*******************************
     * 分享动态接口
     *******************************/
    public static String GET_SHAREINFO = "/user/getShareInfo";
}
