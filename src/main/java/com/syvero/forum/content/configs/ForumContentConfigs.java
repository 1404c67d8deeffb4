/*
 * Holds the constants the forum content code shares: the API host and request paths, key names for
 * passing group and category data, user identity values, tracking event and parameter names, list
 * sources, feed card types and size limits. Every member is static final, and the private
 * constructor blocks instantiation, so values are read as ForumContentConfigs.NAME.
 */
package com.syvero.forum.content.configs;

/**
 * 圈子内容配置类
 */
public final class ForumContentConfigs {

    /**
     * Private and empty, so the class only serves as a holder for constants.
     */
    private ForumContentConfigs() {
    }

       /**
        * DOMAIN_GROUPCONTENT and DOMAIN hold the same host; the PATH_ and URL_OF_ values below are
        * paths to join with a host.
        */
       public static final String DOMAIN_GROUPCONTENT = "api.groupcontent.example";//圈子内容domain
      public static final String DOMAIN = "api.groupcontent.example";

    public static final String PATH_GET_GROUPCONTENTLIST = "/user/getGroupContentList";//获取圈子内容列表

    public static final String PATH_POST_UPDATE_GROUP_TYPE_LIST = "/user/updateClassifyOrder";//修改主题类别排序
    public static final String PATH_ADD_CLASSIFY="/user/addClassify";//分类列表添加接口
    public static final String PATH_DELETE_CLASSIFY="/user/deleteClassify";//删除分类
    public static final String PATH_GET_CLASSIFYLIST="/user/getClassifyList";//获取分类列表

    public static final String ADDED_TYPE_ITEM = "addedTypeItem";//添加的分类列表obj


    public static final String URL_OF_MY_TOPIC = "/user/getContentListByFeedId";
    public static final String URL_OF_MY_TOPIC_REFINE = "/user/getEssentialContentList";
    public static final String URL_OF_MY_COMMENT = "/user/getCommentListByUser";


    /**
     * A long with no unit given in code; whoever schedules with it decides the unit.
     */
    public static final long FORUM_CONTENT_UI_DELAY_TIME = 200;   //延迟处理UI的时间

    /*用户身份种类*/
    public final static String TOURIST = "-1";//游客id
    public final static String TOURIST_TYPE = "0";//游客身份
    public final static String MODERATOR = "1";//普通用户
    public final static String MANAGER = "2";//管理员
    public final static String USER = "3";//群主


    public final static String GROUP_IDENTITY = "groupIdentity";//用户身份
    public final static String GROUP_NAME = "groupName";//圈子名字
    public final static String GROUP_TYPE_ID = "groupTypeId";  //主题类别id
    public final static String GROUP_TYPE_NAME = "groupTypeName"; //主题类别名
    public final static String GROUP_TYPE_SORT= "groupTypeSort";   //主题类别排序
    public final static String GROUP_TYPE_ACTIVITY_SOURCE_CHANNEL = "sourceChannel";  //活动分享来源（主题类别）

    /**
     * Plain int flags: 1 means more data and 0 means none, so a response value is compared with
     * these.
     */
    public final static int HAS_MORE_DATA = 1;//有更多数据
    public final static int HAS_NO_MORE_DATA = 0;//无更多数据

    public static final String BURIED_GROUP_MANAGE_NOTE = "GroupManageNote"; //群规埋点
    public static final String BURIED_GROUP_ID = "group_id"; //群ID
    public static final String BURIED_GROUP_NAME = "group_name"; //群名
    public static final String BURIED_GROUP_CLASSIFY = "GroupClassify"; //群类型
    public static final String BURIED_SOURCE_PAGE = "source_page"; //来源页面
    public static final String BURIED_POST_ID = "post_id"; //帖子id
    public static final String BURIED_POST_NAME= "post_name"; //帖子名称
    public static final String BURIED_POST_CLASSIFY= "post_classify"; //帖子类别


    /**
     * Four distinct list sources, 0 to 3; a new source needs an unused value.
     */
    public static final int LIST_SOURCE_MINE = 0; //我的主题
    public static final int LIST_SOURCE_FORUM_MAIN = 1;//圈子详情
    public static final int LIST_SOURCE_ESSENTIAL = 2;//精华主题
    public static final int LIST_SOURCE_TOPIC_TYPE = 3; //主题类别

    public final static String FEEDID = "feedId";//feedId
    public final static String GROUP_FEEDID = "groupFeedId";//圈子feedId

    /**
     * Negative card types (-1 to -4) and positive ones (2, 17, 18, 19, 21) share one int space, so
     * a new card type must use a value not already taken in this class.
     */
    public static  final  int TYPE_FORUM_APP_FEED = -2;//圈子板块
    public static  final  int TYPE_FORUM_INFO_FEED = -1;//未加入圈子信息卡
    public static  final  int TYPE_FORUM_TOP_FEED = -3;//圈子置顶卡
    public static  final  int TYPE_FORUM_GROUP_FEED = -4;//圈子主题类别卡

    public static  final  int TYPE_FORUM_MAIN_FEED = 17;//圈子卡
    public static  final  int TYPE_ACTIVITY_FEED = 2;//活动
    public static final int TYPE_FORUM_CREATED_FEED = 18;//我的创建

    /**
     * Request code to match in onActivityResult when the category add page returns to the category
     * page.
     */
    public static final int REQUEST_CODE_TOPICTYPE_ADD = 1;//主题类别页面跳入添加类别页面

    public static final String FORUM_CONTENT_TYPE_REFRESH = "com.syvero.forum.content.TypeRefresh";//更新所有类别id和name

    public static final int TYPE_SHARE_CARD_FEED = 19;//分享名片

    public static final int TYPE_SHARE_HTML_FEED = 21;//分享文章

    /**
     * Matches the 50 named in ErrorCode.ERROR_CODE_GROUP_TOPIC_TYPE_MAX, so a local check against
     * this value comes before the server rejection.
     */
    public static final int TYPE_LIST_MAX_SIZE = 50;//圈子主题列表最大值

}
