/*
 * Holds the host and the relative request paths for the share, follow, comment, like and message
 * endpoints, plus the extra keys, request codes and comment-length text used by content screens.
 * DOMAIN is the only field here that is not final, so it alone can be reassigned at runtime. Every
 * path begins with "/".
 */
package com.syvero.content.config;

public class MyFocusAndShareConfig {
	
	public static String DOMAIN="api.content.example";
	public final static String GET_CIRCLE_SHARED_LIST="/user/getCircleSharedList";//个人或者圈子分享内容列表
	public final static String GET_CARD_SHARED_LIST="/user/getCardSharedList";//名片、osp分享内容列表
	/**
	 * A separate path from GET_CARD_SHARED_LIST, even though both carry the same description.
	 */
	public final static String GET_CARD_SHARED_LIST_4_FRAME="/user/getCardSharedList4Frame";//名片、osp分享内容列表
	public final static String GET_CIRCLEPROMPTING="/user/getCirclePrompting";//获取是否有最新的分享内容
	public final static String GET_CONTENT_BY_ID="/user/getContentById";//获取单条分享内容信息
	public final static String CREATE_CONTENT="/user/createContent";//创建分享
	public final static String DELETE_CONTENT="/user/deleteContent";//删除分享
	public final static String DO_FOLLOW="/user/doFollow";//关注接口 
	public final static String CHECK_FOLLOW="/user/checkFollow";//检查关注接口 
	public final static String DELETE_FOLLOW_RELATION="/user/deleteFollowRelation";//关注关系删除接口
	public final static String ADD_FOLLOW_RELATION="/user/addFollowRelation";//关注接口
	public final static String ADD_COMMENT="/user/addComment";//评论接口 
	public final static String COMMENT_LIST="/user/getCommentListByRssId";// 获取评论列表接口
	public static final int COMMENT_NUMBER_LIMIT = 500; //评论字数限制
	/**
	 * Built from COMMENT_NUMBER_LIMIT: with 500, this is "/500" and the next one is "0/500". As
	 * compile-time constants they are inlined into callers, so changing the limit means
	 * recompiling those callers too.
	 */
	public static final String COMMENT_NUMBER_LIMIT_NULL = "/"+COMMENT_NUMBER_LIMIT;
	public static final String COMMENT_NUMBER_LIMIT_0 = "0/"+COMMENT_NUMBER_LIMIT;
	public final static String FAVOUR_LIST="/user/getLikeListByRssId";//点赞列表接口
	public final static String FAVOUR_LIST_NEW="/user/queryLikeListByRssId";//点赞列表接口
	/**
	 * Same "feedId" value as TrendsConfig.FEEDID, so either constant reads the same extra.
	 */
	public final static String FEEDID="feedId";
	public final static String MESSAGE_LIST="/user/getMessageList";
	public final static String COMPRESS_END="compress_end";
	
	/**
	 * The distinct values 0 and 1 let one result handler tell a camera result from an album
	 * result.
	 */
	public static final int REQUEST_CODE_TAKE_PHOTO = 0;
	public static final int REQUEST_CODE_OPEN_ALBUM = 1;

	/** 赞 */
	public static final String RSS_ZAN_STATE = "rss_zan_state";
	public static final String RSS_ZAN_NUM = "rss_zan_num";
	/** 评论数 */
	public static final String RSS_COMMENT_NUM = "rss_comment_num";
	
	public final static String IS_SHARE="isShare";
	
	/** 删除状态*/
	public final static String RSS_DEL_STATE="rss_del_state";
	
	/** 点赞 */
	public final static String  DO_LIKE_AND_SHARE="/user/doLikeAndShare";
	/**
	 * This is a String, so compare like-status values with equals rather than ==.
	 */
	public final static String  LIKESTATUS_ALREADY="1";
	/** 分享 */
	public final static String  SHARE_CONTENT="/user/getShare";
	public final static String  GET_SHARECONTENT="/user/shareContent";
	/** 外链分享帖子*/
	public final static String  SHARE_ID="shareId";//分享id
	public final static String  RSS_ID="rssId";//帖子id
	public final static String  MY_FEED_ID="myFeedId";//我的feedid
	
	public final static String  RSS_READ_TYPE="rssReadType";//赞或者评论类型
	/**
	 * These are the values stored under RSS_READ_TYPE: "1" for a like and "2" for a comment, both
	 * as Strings.
	 */
	public final static String  RSS_READ_ZAN = "1";
	public final static String  RSS_READ_COMMENT = "2";
	public final static String  RSS_READ_BODY="rssReadBody";//赞或者评论主体数据
	public final static String  RSS_ICON_URL="iconUrl";//分享图片地址
	public final static String  RSS_TEXT_CONTENT="textContent";//分享文字
	public final static String  RSS_LINK_URL="linkUrl";//分享链接
	
	public final static String  RSS_SHARE_FEEDID="rssShareFeedId";//分享fdid
	//评论列表
	public final static String  TO_COMMENT_ID="to_comment_id";
	public final static String  TO_FEED_ID="to_feed_id";
	
	public final static String DETAIL_TYPE="detailType";
	
}
