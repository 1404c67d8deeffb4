/*
 * Collects the trends endpoints, trend-type and rich-media codes, thumbnail modes, font sizes,
 * read-receipt states and request codes for the trends screens, and isDeletePersonal maps a trend
 * type to a boolean. The paths from DOMAIN through LIKE_COMMENT_LIST_BY_RSSID, and also
 * THUMBNAIL_TYPE, lack final and can be reassigned. THUMBNAIL_TYPE names THUMBNAIL_FACE through
 * the class, which the language allows before its declaration, and as a constant that value is
 * already 0.
 */
package com.syvero.content.config;

public class TrendsConfig {
	
	public static String DOMAIN="api.content.example";
	
	//痕迹列表
	public static String GET_PERSONAL_TRENDS_LIST = "/user/getNewCardTrendsList";

	//点赞
	public static String DO_LIKE_CANCEL="/user/cancelDoLike";  //取消点赞 
	public static String DO_LIKE="/user/doLike";//点赞接口 
	public static String GET_SHAREINFO="/user/getShareInfo";//获取分享信息
	
	public static String LIKE_COMMENT_NUM_LIST = "/user/getNewLikeCommentCountList";//赞和评论数量列表
	public static String LIKE_COMMENT_LIST_BY_RSSID = "/user/getCommentAndLikeByRssId";//点赞 + 评论列表
	
	/** 删除个人痕迹*/
	public static boolean isDeletePersonal(int type) {
		// Defaults to true, so every type not listed below returns true, including unknown ones
		// and types such as 2, 9 or 10.
		boolean flag = true;
		switch (type) {
		// The four labels fall through to one branch, so types 1, 3, 4 and 20 return false. For
		// example, isDeletePersonal(20) gives false and isDeletePersonal(2) gives true.
		case TYPE_SOCIAL_FEED:
		case TYPE_SHARE_RSS_FEED:
		case TYPE_SHARE_HTML_FEED:
		case TYPE_SHARE_FORUM_FEED:
			flag = false;
			break;
		}
		
		return flag;
	}
	
	/** 痕迹图片缩略显示类型*/
	public static int THUMBNAIL_TYPE = TrendsConfig.THUMBNAIL_FACE;
	/** 痕迹图片缩略九分图显示*/
	public final static int THUMBNAIL_NINE = 1;
	/** 痕迹图片缩略六分图显示*/
	public final static int THUMBNAIL_FACE = 0;
	/** 消息通知*/
	public final static String APPID="appId";

	
	/** 基础需求  */
	/** 痕迹类型 1：朋友圈tid */
	public static final int TYPE_SOCIAL_FEED = 1;
	/** 痕迹类型 2：活动tid */
	public static final int TYPE_ACTIVITY_FEED = 2;
	/** 痕迹类型 3：分享信息流tid （此类痕迹显示与 awf 相同 竖版图+竖版文） */
	public static final int TYPE_SHARE_RSS_FEED = 3;
	/** 痕迹类型 4：分享外链tid (此类痕迹显示与 awf 相同 横版图+横版文) */
	public static final int TYPE_SHARE_HTML_FEED = 4;
	/** 微论坛痕迹 */
	public static final int TYPE_SHARE_FORUM_FEED = 20;
	/** 痕迹类型 9：公共号/分类号痕迹 无评论 */
	public static final int TYPE_SOCIAL_FEED_COMMON = 9;
	/** 痕迹类型 10：公共号/分类号痕迹 无评论 暂时无法阅读 */
	public static final int TYPE_SOCIAL_FEED_WRITE = 10;
	
	/** 富媒体需求 */
	public static final int SOCIAL_TYPE_TEXT  = 0;//文字
	public static final int SOCIAL_TYPE_PICTURE  = 1;//图片
	public static final int SOCIAL_TYPE_MAP  = 2;//地点
	public static final int SOCIAL_TYPE_VIDEO  = 3;//视频
	public static final int SOCIAL_TYPE_AUDIO  = 4;//录音
	public static final int SOCIAL_TYPE_TITLE  = 5;//标题
	
	/** 专栏痕迹固定字号 */
	public final static int fontSize_12 = 12;
	/**
	 * Each derived size equals the number in its name: 12 + 1 = 13, 12 - 7 = 5, 13 + 7 = 20, 13 +
	 * 1 = 14 and 14 + 1 = 15. Each base is declared above its use, as simple-name references in
	 * initializers require.
	 */
	public final static int fontSize_13 = fontSize_12 + 1;
	public final static int fontSize_5 = fontSize_12 - 7;
	public final static int fontSize_20 = fontSize_13 + 7;
	public final static int fontSize_19 = 19;
	public final static int fontSize_14 = fontSize_13 + 1;
	public final static int fontSize_18 = 18;
	public final static int fontSize_17 = 17;
	public final static int fontSize_16 = 16;
	public final static int fontSize_15 = fontSize_14 + 1;

	/**
	 * 编辑富媒体痕迹传递参数
	 */
	public static final String RICH_PHOTO_IMG_PATH = "photo_path";
	public static final String SHOWNUM = "picture_shownum";
	public static final String RICH_RECORD_VIDEO_IMG_PATH = "video_img_path";
	public static final String RICH_RECORD_VIDEO_FILE = "video_file";
	
	public static final int    CHANNEL_TREND = 0;//痕迹列表
	public static final int    CHANNEL_COLLECTION = 1;//子通道列表
	
	public static final int REPLY_READ_DONT = 0;//痕迹不需要已读回执（默认）
	public static final int REPLY_READ_NEED = 1;//痕迹需要已读回执
	public static final int REPLY_READ_ALREADY  = 2;//痕迹已阅读，且已发送过回执
			
	/**
	 * Request codes 0 to 4 are distinct within this group, so one onActivityResult can tell the
	 * editor, comment, share, change-card and join-group returns apart.
	 */
	public static final int REQUESTCODE_TO_EDITOR = 0;//跳转到编辑器
	public static final int REQUESTCODE_TO_COMMENT = 1;//跳转到评论页面
	public static final int REQUESTCODE_TO_SHARE_TRENDS = 2;//痕迹分享
	public static final int REQUESTCODE_TO_CHANGE_CARD = 3;
	public static final int REQUESTCODE_TO_JOIN_GROUP = 4;
	
	public final static String GET_CLOUD_TYPE="/user/getCloudType";//获取云存储方式
	public final static String CONTENTCONFIG="/user/contentConfig";//配置旧跳新
	
	public final static String  DELETE_COMMENT="/user/deleteComment";//删除评论
	
	public static final String FEEDID = "feedId";
}
