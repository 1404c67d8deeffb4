/*
 * Gathers the editor's fixed values: key strings, layout sizes marked as dp, mode, view-type,
 * request and result codes, and a pattern for inline emoji tokens.
 */
package com.syvero.trends.config;

/**
 * @Description: 编辑器静态变量配置
 */
public class EdtConfig {
	/**
	 * The key values differ from the field names, for example DATA_TITLE is "basetitle". Match on
	 * the value text when tracing uses.
	 */
	public static final String EDT_SAVE_DATA = "dataContent";
	public static final String CLASSIFY_ID = "classifyId";
	public static final String TOPIC_ID = "topicId";
	public static final String DATA_TITLE = "basetitle";
	public static final String RETRYPOLICY = "RetryPolicy";
	public static final String ZERO = "0";
	public static final int TRENDSSYNCHRONIZED_NOT = 0;//默认值不同步
	public static final int TRENDSSYNCHRONIZED_YES = 1;//同步到广场动态
	public static final String GROUP_FEED_ID = "groupFeedId";//圈子
	public static final String PUBLISH_TYPE = "publish_type";//标识数据发布的类型

	/**
	 * These sizes are stored as plain numbers with the dp unit noted only in comments. This class
	 * does no conversion to pixels.
	 */
	public static final int EDT_EXTRA_TITLEBAR_HEIGHT = 86;//编辑器底部额外参数的title高度  dp
	public static final int EDT_TAB_HEIGHT = 56;//编辑器底部TAB模块的高度 dp
	public static final int EDT_VOICE_PANNEL_HEIGHT = 225;//编辑器底部语音模块高度  dp
	public static final int NORMAL_MAX_PICTURE_COUNT = 9;//动态文章最多几张图片
	/**
	 * These two are floats, unlike the int heights around them.
	 */
	public static final float EDT_TAB_VERTICAL_LINE_HEIGHT = 18;//文章编辑页竖线的高度
	public static final float EDT_TAB_VERTICAL_LINE_WIDTH = 0.5f;//文章编辑页竖线的宽度
	public static final int EMOJIE_PANNEL_HEIGHT = 180;//编辑器底部图文模块高度  dp
	public static final int JUDGE_KEYBORD_HEIGHT = 200;//用于判定当前是否显示键盘
	/*******************************模式信息***********************************/
	public static final int NORMALMODE = 0; //正常浏览模式
	public static final int WRITEMODE = 1;//只允许输入模式
	public static final int TITLE_DEFAULT_NUM_LIMIT = 40; // 默认标题最大可输入长度
	public static final int TITLE_FORUM_NUM_LIMIT = 60; // 论坛文章标题可输入长度

	/*****************************用于表情正则处理******************************/
	public static final String EMOJIRAGULAR = "\\[[^\\[\\]]{1,3}\\]";

	/**
	 * rich camera request constants
	 */
	public static final int REQUEST_RICHCAMERA  = 0x300;
	/**
	 * The request codes run from 0x300 to 0x304, which is 768 to 772, one apart. Each request
	 * therefore has its own distinct value.
	 */
	public static final int REQUEST_AUTHORIZE  = 0x301;
	public static final int REQUEST_MAP_LOCATION  = 0x302;
	public static final int REQUEST_LOCATION = 0x303;
	public static final int REQUEST_ITEM_LOCATION = 0x304;
	public static final String KEY_MAP_LOCATION_BEAN = "mapLocationBean";
	public static final String IMAGE_URL_LISTBEAN= "imageUrlListBean";

	/**ViewType*/
	public static final int VIEW_TYPE_TEXT = 0; //文本段
	/**
	 * The view types 0 to 5 are all distinct.
	 */
	public static final int VIEW_TYPE_IMAGE = 1; //图片
	public static final int VIEW_TYPE_MAP = 2; //位置
	public static final int VIEW_TYPE_VIDEO = 3; //视频
	public static final int VIEW_TYPE_VOICE = 4; //文章语音模块
	public static final int VIEW_TYPE_TITLE = 5; //小圈子标题
	/**
	 * CAMERA_VIDEO has the value 2, the same as VIEW_TYPE_MAP. The two are only equal by number
	 * and belong to separate sets of codes.
	 */
	public static final int CAMERA_VIDEO = 2; //开启相机录制视频

	/**ResultCode*/
	public static final int RESULT_MAP_LOC = 0x002; //地图位置选定
	/**
	 * The result codes used here are 2 and 4, and CONFIRM_YES below is 1.
	 */
	public static final int RESULT_MAP_PICANDLOC = 0x004; //地图图片和位置选定

	public static final int CONFIRM_YES = 0X001; //用于视频录制是返回按钮-共同标识

}
