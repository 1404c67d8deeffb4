/*
 * Gathers the forum module's shared constants in one place. Request codes tag a screen started for
 * a result, so the returned answer can be matched to its request. Keys name the values that are
 * stored or passed, and status, role, mode and type codes are compared against incoming data. Only
 * two fields are not final, and any code can reassign them for every reader. Many codes are
 * strings and others are ints, and several share the same value, so both the type and the field a
 * value came from matter when comparing.
 */
package com.syvero.forum.configs;

public class ForumConfigs {

    /**
     * bbs中状态
     */
    public static final String BBS_TYPE = "bbs_type";
    public static final String TYPE = "type";

    /**
     * drawable资源前缀
     */
    public static final String DRAWABLE_PREFIX = "drawable://";

    /**
     * request, result code
     */
    public static final int requestCodeBackground = 100;
    /**
     * Codes from requestCodeBackground at 100 rise by one to requestCodeForumMain at 118 and
     * resume at 119 with requestCodeToSearch below. A screen started with one of them gets it back
     * with its result, which is how the caller knows which request answered.
     */
    public static final int requestCodeGroupName = 101;
    public static final int requestCodeSpreadTitle = 102;
    public static final int requestCodeGroupSummary = 103;
    public static final int requestCodeMarkSpreadLocation = 104;
    public static final int requestCodeSetSpreadCategory = 105;
    public static final int requestCodeSetJoinMode = 106;
    public static final int requestCodeSelectCard = 107;
    public static final int requestCodeApplySetting = 108;
    public static final int requestCodeShowBlocked = 109;
    public static final int requestCodeShowBlockAdd = 110;
    public static final int requestCodePlugined = 111;
    public static final int requestCodeAddPlugin = 112;
    public static final int requestCodeInvite = 113;
    public static final int requestCodeApply = 114;
    public static final int requestCodeSelectLocation = 115;
    public static final int requestCodeShareTrends = 116;
    public static final int requestCodeCreateForum = 117;
    public static final int requestCodeForumMain = 118;
    /**
     * At 201 this stands apart from the 100-to-131 run of the other screen request codes here.
     */
    public static final int REQ_PLUGIN_LIBRARY = 201;//装在插件界面
    public static final int SYSWIN_CLOUD = 2; //系统窗种类 （0：msg；1：new trend；2：hot trend）
    public static final int requestCodeToSearch = 119;
    public static final int requestCodeReport = 120;
    public static final int requestChangeModerator = 121;
    public static final int requestCodeMyComment = 122;
    public static final int requestCodeMyTopic = 123;
    public static final int requestCodeOtherSetting = 124;
    public static final int requestCodeRegisterApp = 125;

    /** 其他选项工具 */
    /*广场二维码扫描——>addedlink*/
    public static final int requestCodeAddedLink = 6;
    /*广场加群方式扫描——>otherway*/
    public static final int requestCodeOtherWayAdd = 7;
    /*查看群位置*/
    public static final int requestCodeLocation = 18;
    /**群状态设置*/
    public static final int requestCodeRecomEvent = 122;
    public static final int requestCodeRecomGroup = 123;

    /**
     * 其他选项部分id
     */
    public static final int ONLY_GROUP_CHAT = 0;//只显示群聊
    /**
     * TYPE_GROUP_CHAT and TYPE_GROUP_LINK are the two values of one type, 1 and 0. The ids from
     * GROUP_CHAT_LIST to GROUP_APP form their own run from 15 to 18, in the order list, create,
     * link, app.
     */
    public static final int TYPE_GROUP_CHAT = 1;//群聊
    public static final int TYPE_GROUP_LINK = 0;//链接
    public static final int CREATE_GROUP = 16;//创建群组
    public static final int GROUP_CHAT_LIST = 15;//群组消息
    public static final int GROUP_LINK = 17;//群聊链接
    public static final int GROUP_APP = 18;//应用插件
    public static final int DELETE_GROUP = 12341;//删除群组

    /**
     * These two are strings, as are most status and mode codes in this class, so compare them with
     * equals; the string "0" never equals the int 0.
     */
    public static final String OPEN_TO_OUT="0";//对外开放
    public static final String UN_OPEN_TO_OUT="1";//不对外开放

    /**
     * type
     **/
    public static final int SET_MANAGER = 0;//设置管理员
    /**
     * INTO_SETTING_OTHER and DELETE both hold 1, and ADD is the string "-1", so ADD cannot appear
     * as a case in a switch over these int codes.
     */
    public static final int INTO_SETTING_OTHER = 1;//进入其他选项
    public static final int SHOW_DIALOG = 4;//提示讨论组无法对外开放
    public static final int UPDATE_IMAGE = 5;//更新群组头像
    public static final int DELETE = 1;//删除
    public static final String ADD = "-1";//添加

    public static final String SHOW_GROUP_CHAT = "1";//开启群聊
    public static final String LINK_GROUP_CHAT = "1";//群聊链接

    /**
     * toon link
     */
    public static final String TOON = "toon";

    /**
     * SHARE_SOURCE_FORUM is an int and SHARE_TYPE_FORUM a string, so each can only be compared
     * with values of its own type.
     */
    public static final int SHARE_SOURCE_FORUM = 7;//分享来源
    public static final String SHARE_TYPE_FORUM = "2";

    /**
     * type_classify
     */
    public static final String TYPE_CLASSIFY = "newType";
    public static final String TYPE_FROM = "from";//跳转链接来源
    public static final String TYPE_CREATE_GROUP = "createGroup";//创建群类型


    /**
     * TOON1 stops at the colon and TOON2 adds the two slashes, so a prefix test with TOON1 also
     * accepts strings that start with TOON2. TOON_PARAMS opens a query with the key params.
     */
    public static final String TOON1 = "toon:";
    public static final String TOON2 = "toon://";
    public static final String TOON_PARAMS = "?params=";

    //注册api类型
    public static final String REG_APP_LINK = "2";    //调用注册app接口时 Link的类型

    /**
     * 群主
     */
    public static final String MODERATOR = "1";
    /**
     * 管理者
     */
    public static final String MANAGER = "2";
    /**
     * 用户
     */
    public static final String USER = "3";
    /**
     * 用户取消
     */
    public static final String USER_CANNEL = "4";

    /**
     * 加入方式（0:直接加入；1:申请加入；2:禁止加入）
     */
    public static final String JOIN_MODE_OPEN = "0";
    public static final String JOIN_MODE_APPLY = "1";
    public static final String JOIN_MODE_PRIVACY = "2";

    //讨论组状况
    public static final String CHECKED = "2";//审核通过
    public static final String UN_CHECKED = "1";//待审核

    /**
     * =============点赞、评论、分享的类型
     */
    public static final int SOCIAL_TYPE_TEXT = 0;
    /**
     * Media types run from 0 to 5. CONTENT_TYPE_TITLE repeats the 5 of SOCIAL_TYPE_TITLE, so a
     * title item matches either name.
     */
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO = 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;
    public static final int SOCIAL_TYPE_TITLE = 5;
    public static final int CONTENT_TYPE_TITLE = 5;

    /**
     * =============video types
     */
    public static final String CHANNEL_SHARE_CARD = "1";
    public static final String CHANNEL_SHARE_MWAP = "2";

    /**
     * contact
     */
    public static final String CONTACT_FEED = "contact_feed_list";
    public static final String MYFORUM_TIMESTAMP = "myforum_timestamp";

    /**
     * layout
     */
    public static final String FROM_TYPE = "fromType";
    public static final String FROM_TYPE_FOR_SHOW = "fromTypeForShow";
    public static final String PERMISSION_TYPE = "permissionType";
    public static final String FROM_TYPE_LAYOUT = "fromTypeLayout";
    public static final String ENROLL_TYPE = "enrollType";
    public static final String RESULT_TYPE = "resultType";

    /**
     * 添加推荐的来源类型
     */
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONCARD = "1";
    /**
     * Recommendation source types run from "1" to "4" as strings, with no zero.
     */
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONGROUP = "2";
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONEVENT = "3";
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONORG = "4";

    /**
     * 是否是讨论组
     */
    public static final String TYPE_GROUP_NUM = "1";

    /**
     * 切换群组
     */
    public static final String CREATE_FEED_ID = "createFeedId";
    public static final String CURRENT_CARD_FEED_ID = "currentCardFeedId";

    public static final String REFRESH_SETTING_INFO_DATE = "refresh_setting_info_date";
    public static final String REFRESH_SETTING_CHAT_LIST_DATE = "refresh_setting_chat_list_date";
    public static final String IS_REFRESH = "1";

    public static final String GROUP_SOURCE = "group_source";

    /**
     * 来源
     */
    public static final String SOURCE_TOONCARD = "1";
    /**
     * Source codes are the strings "1" to "7", with no gaps or duplicates.
     */
    public static final String SOURCE_GROUP = "2";
    public static final String SOURCE_ENTERPRISE = "3";
    public static final String SOURCE_COMPANY_ALL = "4";
    public static final String SOURCE_COMPANY_PART = "5";
    public static final String SOURCE_EMPLOYEE = "6";
    public static final String SOURCE_COMPANY_ACCOUNT = "7";

    /**
     *  engine
     */
    public static final String ACTIVITY_URL_KEY = "activities.toon.mobi";
    public static final String ACTIVITY_APP_URL = "https://activities.app.example/manifest.json?toongine=101";
    /**
     * Same path and query as ACTIVITY_APP_URL, but over plain http on a different host.
     * ACTIVITY_APPID is kept as a string, not an int.
     */
    public static final String ACTIVITY_APP_URL_P100 = "http://p100activities.app.example/manifest.json?toongine=101";
    public static final String ACTIVITY_APPID = "716";

    //未同步
    public static final int UNSYNC_TRENDS = 0;

    /**
     * 根据消息ID 关闭聊天窗口
     */
    public static final int ClOSE_VIEW = 14;

    /**
     * Default变量
     */
    public static final String DEFAULT_VERSION = "0";
    /**
     * A boxed Long. The == operator on two Long objects compares references, so compare with
     * equals or unbox first.
     */
    public static final Long DEFAULT_VERSION_FLOAT = 0L;

    public static final String GROUP_AVATAR = "groupAvatar";//群头像
    public static final String GROUP_NAME = "groupName";//群名
    public static final String GROUP_DESC = "groupDesc";//群介绍
    public static final String GROUP_BACKGROUND_URL = "groupBackgroundUrl";//群背景图
    public static final String ADDRESS = "address";
    public static final String BROADCAST_CATEGORY = "broadcastCategory";

    public static final String SELECT_LOCATION = "0";//群位置（0：不隐藏位置信息，1：隐藏位置信息）
    public static final String HIDE_LOCATION = "1";//群位置（0：不隐藏位置信息，1：隐藏位置信息）
    /**
     * 申请等待
     */
    public static final String APPLY_WAIT = "2";
    //处理中
    public static final String RECOMMEND_APPLY_WAIT = "1";
    /**
     * AGREE and RECOMMEND_APPLY_WAIT both hold "1" while APPLY_WAIT holds "2", so a bare value
     * cannot tell which of these it is without the field it came from.
     */
    public static final String AGREE = "1";
    public static final String REJECT = "0";
    public static final String MYSELF_FRIEND_VISIBLE = "2";
    public static final String NoOrgCommunicateAbility = "0";
    public static final String CATEGORY_GROUP = "2";//讨论组品牌
    public static final String CAN_CREATE_GRPUP="1";//是否可以创建讨论组（0:否，1:是）
    public static final String FORUM_IS_DEL = "1";//讨论组已经删除
    public static final int DIALOG_MIDDLE = 0;
    public static final int DIALOG_BOTTOM = 1;//dialog的bottom点击
    /**
     * The three view types are 0, 1 and 2 without gaps, so they can index a three-entry array
     * directly.
     */
    public static final int VIEW_LIST_TYPE = 0;//list view
    public static final int VIEW_EMPTY_TYPE = 1;//empty view
    public static final int VIEW_NONET_TYPE = 2;//nonet view
    /**
     * 判断是否是匿名
     */
    public static final String ANONYMOUS = "0";
    /**
     * 默认文字
     **/
    public static final String STR_NULL = "null";
    public static final String ISDEL = "isDel";
    public static final String FORUM_RESULT_TYPE = "1";

    /**
     * Button constants pair by value: FIRST is 0, SECOND and RIGHT are 1, and THIRD and LEFT are
     * 2. A handler checking 1 therefore catches both SECOND and RIGHT.
     */
    public static final int DIALOG_RIGHT_BUTTON = 1;//右按钮点击
    public static final int DIALOG_FIRST_BUTTON = 0;//第一个按钮
    public static final int DIALOG_SECOND_BUTTON = 1;//第二个按钮
    public static final int DIALOG_LEFT_BUTTON = 2;//左按钮点击
    public static final int DIALOG_THIRD_BUTTON = 2;//第三个按钮

    /**
     *  直期信誉概念，栏目个数
     */
    public static final String LEVEL_MSGID = "r12fc9ac4d8dacce014d8dad55a30dba"; // 等级概念的MsgId
    /**
     * The counts form the run 11 to 15, but not in declaration order: ALL 11, IMAGE 12, GOOD 13,
     * MODEL 14, BAD 15.
     */
    public static final int BAD_COUNT = 15;
    public static final int GOOD_COUNT = 13;
    public static final int IMAGE_COUNT = 12;
    public static final int ALL_COUNT = 11;
    public static final int MODEL_COUNT = 14;

    /**
     * 插件用处
     */
    public static final String KEY_OPEN_APP_EXTRA_CUSTOM_INFO = "openAppExtraCustomInfo";
    /**
     * Values here mix snake_case, camelCase and one upper-case key, ENABLE_CREATE_GROUP, so refer
     * to each key by its constant rather than retyping the string.
     */
    public static final String OPEN_GROUP_SETTING_FOR_H5 = "open_group_setting_for_h5";//h5进入群设置
    public static final String CREATE_GROUP_RESULT_FOR_H5 = "create_group_result_for_h5";//h5创建群
    public static final String EXTRA_IS_CREATE_GROUP = "is_create_group";
    public static final String IS_CHANGE_GROUP_LEADER = "is_change_group_leader";//角色切换
    public static final String REFRESH_GROUP_FRAME_DATE = "refresh_group_frame_date";//刷新讨论组框架
    public static final String REFRESH_FRAME_APP_DATE = "refresh_group_frame_date";//刷新app讨论组框架
    public static final String GROUP_FEED_ID = "groupFeedId";        //创建群组-》群组id
    public static final String GROUP_INVITE_MEMBERS = "groupInviteMembers";  //创建群组-》邀请好友群成员
    public static final String BACK_TITLE = "backTitle";                  //创建群组-》头部标题
    public static final String ENABLE_CREATE_GROUP = "ENABLE_CREATE_GROUP"; //创建群-》是否可以点击创建讨论组按钮（t为可以点击，f为不可点击）
    public static final String CREATE_GROUP_FROM_WHERE = "create_group_from_where";//创建讨论组-》创建讨论组从哪里进入
    public static final String CREATE_GROUP_FROM_H5 = "1";//）创建讨论组-》从h5进入
    public static final String CREATE_GROUP_FROM_TOON = "0";//）创建讨论组-》从toon进入

    /**
     * 创建群组相关请求码
     */
    public static final int REQUST_CODE_INVITE_MEMBERS = 8;
    /**
     * Create-group request codes 8, 9 and 10 follow on from each other and sit below the screen
     * codes that start at 100.
     */
    public static final int REQUST_CODE_OPEN_CHAT_CREATE_GROUP = 9;
    public static final int REQUST_CODE_ADD_CHAT_GROUP = 10;

    public static final String DOMAIN = "api.groupcontent.platform.example";

    /**
     * Both prefixes end with two slashes, so putting one in front of DOMAIN gives a full origin
     * with no extra separator.
     */
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    /**
     *  群角色
     */
    public static final String GROUP_INTEGRAL_URL_KEY = "static.syvero.com.group.integral";
    public static final String HTTP_INTEGRAL_RULE = "http://img.icon.platform.example/integralrule?toontype=100";
    /**
     * HTTP_INTEGRAL_RULE and HTTPS_INTEGRAL_RULE differ in host as well as scheme and share the
     * same query, so switching one for the other means more than changing the scheme prefix.
     */
    public static final String HTTPS_INTEGRAL_RULE = "https://static.platform.example/integralrule?toontype=100";
    public static final String HTTP_INTEGRAL_RULE_P100 = "http://p100bbslevel.inner.example?toontype=100";

    /**
     * 群装饰
     */
    public static final String CHANGE_HEAD = "0";
    public static final String CHANGE_BACKGROUND = "1";

    /**
     * 圈子分享
     */
    public static final String SHARE_FRIEND_URL = "toon://messageProvider/openChatShareChooseActivity";
    /**
     * Both routes begin with the TOON2 prefix and follow it with a provider name, then an action
     * name in the path.
     */
    public static final String SHARE_TRENDS_URL = "toon://trendsProvider/openShareToTrendsActivity_forum";
    public static final String SHARE_DOMAIN_KEY = "toon.mobi.share.domain";

    /**
     * The photo codes continue the screen run: camera 126, photo 127, camera for background 128,
     * photo for background 129, photo edit 130 and photo edit for background 131.
     */
    public static final int REQ_FROM_PHOTOEDIT = 130;
    public static final int REQ_FROM_PHOTOEDIT_FOR_BACKGROUND = 131;
    public static final int REQUEST_CODE_OPEN_LEVEL = 1;
    public static final int REQUEST_CODE_CHANGE_CHAR_ID = 1;

    public static final int REQ_FROM_CAMERA = 126;
    public static final int REQ_FROM_PHOTO = 127;
    public static final int REQ_FROM_CAMERA_FOR_BACKGROUND = 128;
    public static final int REQ_FROM_PHOTO_FOR_BACKGROUND = 129;

    public static final int REQUEST_CODE = 3;

    /**
     * Not final, unlike nearly every other field here, so any code can reassign it and all readers
     * see the change. It starts equal to CONTACT_FEED.
     */
    public static String CONTACT_FEED_LIST = "contact_feed_list";

    /**
     * Also not final, and shared the same way.
     */
    public static String LOCATION_DATA = "locationData";
    //申请加群开放程度
    public static final int EXCHANGE_MODE_OPEN = 1;//对话聊天框直接进入
    /**
     * Exchange modes are the ints 1 and 2, while the join modes above are the strings "0" to "2",
     * so the two sets cannot be compared with each other directly.
     */
    public static final int EXCHANGE_MODE_APPLY  = 2;//跳转圈子进行申请

    /**
     * 榜单
     */
    public static final int ENTERTYPE_FORUM = 13;
    /**
     * Forum status is an int with 0 for deleted, the reverse of the string FORUM_IS_DEL, where "1"
     * means deleted.
     */
    public static final int FORUM_STATUS_DELETE = 0;
    public static final int FORUM_STATUS_NORMAL = 1;

    //群号分享
    public static final int REQUEST_CODE_IMPORT_CONTACT = 2;
    /**
     * 0x111 is 273 in decimal, clear of every other request code declared in this class.
     */
    public static final int REQUEST_AUTH_STAFF = 0x111;
    /**
     * 分享url
     */
    public static final String SHARE_DOMAIN = "share.app.example";
    public static final int RESULT_CODE_BACK = 3047;
    public static final int SELECT_LOCATION_BACK = -2;
    /**
     * 注：选择/共享
     * 注：视频，待确定业务类型
     */
    public static final int USE_SCOPE_CARD_AND_GROUP = -3;
    public static final int TYPE_TALENT = 0;
    public static final int TYPE_SIGIN = 1;
    /**
     * 应用插件是否验证经理
     */
    public static final String TAG_SCHOOL = "school";
    public static final String SIGNIN_STATUS = "1";

    /**
     * 名片相关
     */
    public static final int CARD_TYPE_FORUM = 4;
    /**
     * The forum card type is the int 4, while its enabled state is the string "1".
     */
    public static final String CARD_USE_STATUS_ENABLE = "1";

    /**
     * 查看者与名片的关系
     */
    public static final int ASPECT_STRANGER = 1;
    public static final int ASPECT_FRIEND = 2;
    public static final int ASPECT_MASTER = 3;

    /**
     * 圈子从是插件界面添加还是从圈子中进入
     */
    public static final int APP_TYPE_LOCATION = 0;//位置
    public static final int APP_TYPE_RECOMMEND = 1;//内容推荐
    public static final int APP_TYPE_APP = 2;//应用
    public static final int APP_TYPE_LINK = 3;//链接
    /**
     * APP_TYPE_TOON jumps to 100, outside the 0-to-3 run of the other app types, so a range check
     * over 0 to 3 leaves it out.
     */
    public static final int APP_TYPE_TOON = 100;
    public static final int APP_REQUESTCODE = 1112;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;
}
