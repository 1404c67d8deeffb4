package com.syvero.content.config;

/**
 * Event and parameter names for analytics reporting. The string values must match the names the
 * receiving side expects.
 */
public class BuriedPointConfig {

    public static final String GroupGroupContentSee = "GroupGroupContentSee"; //进入话题

    public static final String CONTENT_ID = "content_id";	//话题ID
    public static final String CONTENT_TAG = "content_tag";	//话题标签
    public static final String GROUP_ID = "group_id";	//群ID
    public static final String GROUP_NAME = "group_name";	//群名
    public static final String GROUP_CLASSIFY = "GroupClassify";	//群分类
    /**
     * Values run 1 to 7 as listed.
     */
    public static final String SOURCE_PAGE = "source_page";	//来源页面，从1到5  1：发现头部话题 2：发现底部话题 3：群内容发布页面 4：群获取更多内容  5：外部推广页 6：聊 天页面  7：个人资料6.0动态列表
    public static final String POST_ID = "post_id";	//主贴id
    public static final String POST_NAME = "post_name";	//主贴内容
    public static final String POST_CLASSIFY = "post_classify";	//主贴分类,1:文字      2：图片     3：文件      4：其它

}
