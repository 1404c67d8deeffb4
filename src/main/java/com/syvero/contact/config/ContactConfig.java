/*
 * Holds the compile-time constants for the contact module: group-type keys, bundle and preference
 * keys, request and result codes, list and header modes, card, customer and identity type codes,
 * analytics event names and text sizes. It has no methods. Every member is static, and all but the
 * three feed keys near the end are final. Java inlines static final primitives and string literals
 * into the classes that read them, so a changed value only reaches callers once they are
 * recompiled.
 */
package com.syvero.contact.config;

/**
 * Values are grouped by the comment banners above them. Within a group, codes are usually
 * consecutive small numbers or numeric strings, so a new code should take the next free value in
 * its group.
 */
public class ContactConfig {
    /**
     * This is an int code. The card and identity codes further down are strings such as "2", so
     * comparing them needs an explicit conversion.
     */
    public static final int IDENTITY_FRIEND = 2; //朋友
    public static final String BLACK_RELATION = "black_relation";
    /**
     * This is the int form of a blacklist flag. VALUE_IS_BLACK holds the same digit as the string
     * "1", and an int never equals a String without a conversion.
     */
    public static final int BLACKLIST_STATUS = 1;

    /**
     * this value means the item is in the normal state
     */
    public static final int NORMAL = 0x00;
    /**
     * this value means the item is selected
     */
    public static final int SELECT = 0x01;
    /**
     * 拓展工程名
     */
    public static final String PROJECT_NAME = "contact";
    /**
     * 分组类型
     * 增加分组
     */
    public static final String CONTACT_GROUPING_TYPE_CUSTOM = "CONTACT_GROUP_DEFAULT";
    /**
     * banner分组
     */
    public static final String CONTACT_GROUPING_TYPE_GG = "CONTACT_GROUP_BANNER";
    /**
     * This holds the same string as CONTACT_GROUPING_TYPE_GG, so either name matches the banner
     * group. Group keys are built by suffixing a parent key, for example CONTACT_GROUP_COMPANY
     * gives CONTACT_GROUP_COMPANY_COLLEAGUE, so a prefix check on a key's start also catches its
     * children.
     */
    public static final String CONTACT_GROUP_BANNER = "CONTACT_GROUP_BANNER";
    /**
     * banner和banner分组
     */
    public static final String CONTACT_GROUPING_TYPE_GGT = "CONTACT_GROUP_BANNER_BANNER";

    /**
     * 我的通讯录
     */
    public static final String CONTACT_GROUPING_TYPE_WDTXL = "CONTACT_GROUP_MYCONTACTS";
    /**
     * 新的朋友(邀请用)
     */
    public static final String CONTACT_GROUPING_TYPE_NEWFRIEND = "CONTACT_GROUP_NEWFRIEND";
    /**
     * 群聊
     */
    public static final String CONTACT_GROUPING_TYPE_QL = "CONTACT_GROUP_MYCONTACTS_GROUPCHAT";
    /**
     * Facetoonid:101
     */
    public static final String SERVICE_FT = "101";
    /**
     * 启智工位:102
     */
    public static final String SERVICE_QZGW = "102";
    /**
     * 服务:103
     */
    public static final String SERVICE = "103";

    /**
     * 组织/公司通讯录
     */
    public static final String CONTACT_GROUPING_TYPE_QYTXL = "CONTACT_GROUP_COMPANY";
    /**
     * 同事
     */
    public static final String CONTACT_GROUPING_TYPE_TS = "CONTACT_GROUP_COMPANY_COLLEAGUE";
    /**
     * 乘客
     */
    public static final String CONTACT_GROUPING_TYPE_KH = "CONTACT_GROUP_COMPANY_CUSTOMER";
    /**
     * 合作伙伴
     */
    public static final String CONTACT_GROUPING_TYPE_HZHB = "CONTACT_GROUP_COMPANY_PARTNER";


    /**
     * 最近联系人
     */
    public static final String CONTACT_GROUPING_TYPE_ZJLXR = "CONTACT_GROUP_RECENTCONTACTS_CONTACT";
    /**
     * 最近联系人
     */
    public static final String CONTACT_GROUPING_TYPE_RECENTCONTACTS = "CONTACT_GROUP_RECENTCONTACTS";
    /**
     * 关注
     */
    public static final String CONTACT_GROUPING_TYPE_WDGZ = "CONTACT_GROUP_MYCONTACTS_CONCERN";
    /**
     * 聊天
     */
    public static final String CONTACT_GROUPING_TYPE_HY = "CONTACT_GROUP_MYCONTACTS_FRIEND";
    /**
     * 论坛
     */
    public static final String CONTACT_GROUPING_TYPE_XZ = "CONTACT_GROUP_MYCONTACTS_FORUM";

    /**
     * 新朋友
     */
    public static final String CONTACT_GROUPING_TYPE_XPY = "CONTACT_GROUP_NEWFRIEND_FRIEND";

    /**
     * 手机通讯录(邀请好友，通讯录好友分组)
     */
    public static final String CONTACT_GROUPING_TYPE_SJTXL = "CONTACT_GROUP_MOBILECONTACTS_MOBILE";
    /**
     * 新版手机通讯录 分组(通讯录 分组优化)
     */
    public static final String CONTACT_GROUPING_TYPE_MOBILECONTACTS = "CONTACT_GROUP_MOBILECONTACTS";



    /**
     * 公司通讯录标题取名
     */
    public static final String CONTACT_GROUPING_COMPANY_TITLE = "contact_group_company_title";
    /**
     * 我的通讯录标题取名
     */
    public static final String CONTACT_GROUPING_WDTXL_TITLE = "contact_group_mycontact_title";

    /**
     * 通讯录首页布局类型
     */
    public static final int CONTACT_HP_LAYOUT_0 = 0;
    /**
     * Layout codes run 0, 1, 2 with no gaps. A value outside that range matches none of them.
     */
    public static final int CONTACT_HP_LAYOUT_1 = 1;
    public static final int CONTACT_HP_LAYOUT_2 = 2;

    public static final String CONTACT_HOME_CONFIG = "CONTACT_HOME_CONFIG";

    /**
     * 组织节点类型
     */
    public static final int COMPANY_NODE = 1;
    /**
     * Organisation node codes run from 1 (company) to 3 (colleague). No node constant here uses 0.
     */
    public static final int DEPARTMENT_NODE = 2;
    public static final int COLLEAGUE_NODE = 3;


    /*-----------来源-----------*/

    /**
     * header的bundle参数
     */
    public static final int CONTACT_SOURCE_DEFAULT = 0;//通讯录列表默认跳入头部
    /**
     * Header source codes run 0 to 2, so each origin of the header screen is told apart by one
     * int.
     */
    public static final int CONTACT_REMAKENAME = 1;//修改备注名
    public static final int CONTACT_TITLE = 2;//点击标题头像跳入
    /*-----------名片数据变更---------*/
    public static final String FRIEND_REMARK = "friendRemark";//好友备注
    /**
     * Keys like this one name values passed between screens. The string itself is what must match
     * on both sides, not the constant's name.
     */
    public static final String IS_LIMIT_LEAST = "isLimitLeast";

    public static final String IS_SINGLE = "is_single";

    /*-----------标签成员调整---------*/
    public static final String FRIEND_FEED_ID = "friendFeedId";
    /**
     * 是否已安装
     */
    public static final String TAG_PHONE_INSTALL = "1";
    /**
     * 是否可见(在公司)
     */
    public static final String CARD_STATUS_FLAG = "1";
    /**
     * This is a key, not a value. The matching visibility flag is CARD_STATUS_FLAG above.
     */
    public static final String IS_SHOW_COLLEAGUE = "is_show_colleague";
    /**
     * 是否可见(在论坛)
     */
    public static final String IS_SHOW_FORUM = "is_show_forum";
    /**
     * These five keys share the "sp_" prefix, unlike most keys in this class, so they cannot
     * collide with unprefixed keys such as is_show_forum.
     */
    public static final String ADDRESS_BOOK_UNREAD_COUNT = "sp_address_book_unread_count";
    public static final String IS_COLLEAGUE_LOADING = "sp_is_colleague_loading";
    public static final String IS_COOPERATIVE_LOADING = "sp_is_cooperative_loading";
    public static final String IS_CUSTOMER_LOADING = "sp_is_customer_loading";
    public static final String IS_ADDRESS_BOOK_LOADING = "sp_is_address_book_loading";

    /*-----------更新显示状态---------*/
    /**
     * 更新状态
     */
    public static final String UPDATE_SHOW_STATUS_COOPER = "cooper";
    /**
     * Show-status values are lowercase words, and string comparison is case-sensitive, so
     * "Customer" would not match.
     */
    public static final String UPDATE_SHOW_STATUS_CUSTOMER = "customer";

    /**
     * The stored key is "operateType", which differs from the constant's name. Readers must use
     * this constant rather than retype the name.
     */
    public static final String OPERATION = "operateType";

    /**
     * This joins VALUE_IS_BLACK "1" and VALUE_NOT_BlACK "0" to form a three-valued blacklist
     * state: "0", "1", "2".
     */
    public static final String VALUE_BE_BLACK = "2";

    public static final String TAG_NAME = "tagName";

    /**
     * This has the same string as ENTERPRISE, so an organisation card type and an enterprise
     * identity cannot be told apart by value alone.
     */
    public static final String CARD_TYPE_ORG = "2";

    public static final String BACK_TITLE = "backTitle";

    /*---------导航参数名----------*/
    public static final String ROUTER_PARAMETER_ACTIVITY = "activity";

    /**
     * These are textual booleans. Boolean.parseBoolean turns FEED_CHECKED into true and
     * FEED_UNCHECKED into false.
     */
    public static final String FEED_CHECKED = "true";
    public static final String FEED_UNCHECKED = "false";

    /**
     * Entry modes are the strings "0" and "1". They are compared with equals, so the int 0 would
     * not match.
     */
    public static final String COMMON_ENTER = "0";
    public static final String COLLEAGUE_ENTER = "1";


    /**
     * 生成二维码分享的下载地址
     */
    public static final String DOWN_APP_QRCODE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.toon";

    public static final String SOURCE ="source";

    /**
     * These are String flags, so they must be compared with equals. Using == only works when both
     * sides are the same interned literal.
     */
    public static final String VALUE_IS_BLACK = "1";
    public static final String VALUE_NOT_BlACK = "0";

    //////////////moments begin///////////////////////
    /**
     * 设置好友关注只看他
     */
    public static final String FEED_SELECT_CONFIG = "feed_select_config";

    /*-----------朋友页显示信息参数---------*/

    /**
     * 朋友页显示信息参数0
     */
    public static final String ENTER_TYPE = "enterType";

    /**
     * 拨打和挂断电话
     */
    public static final String DX1 = "DX1";
    /**
     * Each value equals its constant's name, so a logged value shows directly which constant
     * produced it.
     */
    public static final String DX2 = "DX2";

    /**
     * 从动态忽略列表(黑名单)
     */
    public static final String FROM_TRENDS_IGNORE_LIST = "ignore_feedId_list";
    /*我的feedid*/
    public static final String MY_FEED_ID = "feedId";

    /**
     * 从通讯录拨打电话埋点handler类型
     */
    public static final int ITEM_LONG_FIRST = 0x00;
    /**
     * The three long-press handler codes run 0, 1, 2 in order.
     */
    public static final int ITEM_LONG_SECOND = 0x01;
    public static final int ITEM_LONG_THIRD = 0x02;
    /**
     * 是否是创建修改分组
     */
    public static final String EXTRA_IS_CREATE_GROUP = "is_create_group";
    /**
     * 通用选择人员cardId
     */
    public static final String EXTRA_NORMAL_CHOOSE_PERSON_CARDID = "choose_person_cardId";
    /**
     * 通用选择人员cardName
     */
    public static final String EXTRA_NORMAL_CHOOSE_PERSON_CARDNAME = "choose_person_cardName";
    /**
     * 通用选择人员cardIdList
     */
    public static final String EXTRA_NORMAL_AL_SELECT_CARDIDS = "al_select_members_cardIds";
    /**
     * 新建单聊添加好友
     */
    public static final String EXTRA_SINGLE_ADD_PERSON_FRIEND_CARDID = "single_add_person_friend_cardId";

    /*-----------页面跳转----------*/
    /**
     * 新建群聊标志位
     */
    public static final int IS_CREATE_GROUP = 0x3E9;
    /**
     * header显示样式
     */

    public static final int BACK_LIST_TYPE = 0x01;//后退和列表
    /**
     * The combined type 0x03 is the bitwise OR of 0x01 and 0x02. So (type & NO_DISTURB_TYPE) != 0
     * holds for both 2 and 3, and (type & BACK_LIST_TYPE) != 0 holds for both 1 and 3.
     */
    public static final int NO_DISTURB_TYPE = 0x02;//勿扰
    public static final int BACK_AND_NO_DISTURB_TYPE = 0x03;//后退和勿扰

    /**
     * 请求码
     */
    public static final int SYSTEM_SPEC_REQUEST_CODE = 0x2716;//10006
    /**
     * This is a plain decimal request code, unlike the hex-written codes around it.
     */
    public static final int REQUEST_CODE_SHOOSE_PEOPLE = 20;
    public static final int requestCodeGroupLabel = 105;

    /**
     * These ints share digits with the SERVICE_FT, SERVICE_QZGW and SERVICE strings "101" to
     * "103". The types differ, so they never compare equal directly.
     */
    public static final int CODE_OPEN_GROUPCHAT = 101;
    public static final int CODE_OPEN_GROUP = 102;
    public static final int CODE_OPEN_EVENT = 103;

    /*拓展参数设置*/
    public static final String GROUP_ID = "groupId";

    /**
     * 选择下个页面
     */
    public static final int SELECT_FRIENDS = 0x00;
    /**
     * The next-page choices are 0 for friends and 1 for colleagues.
     */
    public static final int SELECT_COLLEAGUES = 0x01;//同事

    /**
     * 合作伙伴  分组的   新增小bar参数
     */
    public static final String MORE_BEANS = "moreBeans";
    /**
     * 群邀请人，请求码
     */
    public static final int RESULT_CODE_ADDGROUPMEMBER = 0xD;
    /**
     * 通讯录编辑模式
     */
    public static final int EDIT = 0x01;
    /**
     * The list types are 0x00 and 0x04, while the edit mode is 0x01. The three values are
     * distinct, so one int field can hold any of them without ambiguity.
     */
    public static final int LIST_TYPE_DEFAULT = 0x00;
    public static final int LIST_TYPE_CONTACT = 0x04;


    /**
     * 查找方式1
     */
    public static final int SEARCH_MODE_ONE = 0x01;
    /**
     * 查找右侧带头像
     */
    public static final int SEARCH_MODE_TWO = 0x02;

    /**
     * 新 手机通讯录  校验状态
     * 0:未安装，不可查看
     */
    public static final String TAG_PHONE_UNINSTALL = "0";
    /**
     * 列表中是否已安装
     */
    public static final int LIST_NO_INSTALL = 0x00;
    /**
     * These are the int forms of the install state. TAG_PHONE_INSTALL "1" and TAG_PHONE_UNINSTALL
     * "0" carry the same digits as strings.
     */
    public static final int LIST_INSTALL = 0x01;

    /**
     * 待邀请人数
     */
    public static final String ADDRESS_BOOK_UNREAD_NEW_PHONES = "address_book_unread_new_phones";
    /**
     * This and the next key are string keys for counters. The new-friend counter uses its own key,
     * separate from ADDRESS_BOOK_UNREAD_COUNT.
     */
    public static final String ADDRESS_BOOK_NEW_PHONE_COUNT = "address_book_new_phone_count";
    public static final String NEW_FRIEND_UNREAD_COUNT = "new_friend_unread_count";
    /**
     * 手机通讯录请求码
     */
    public static final int REQUEST_CODE_PHONE_CONTACT = 0x09;
    public static final int REQUEST_CODE_GROUP_LABEL = 0x09;
    /**
     * "$" is a regex end-of-input anchor, so String.split(SEPARATOR) would not split on the dollar
     * sign. Use Pattern.quote(SEPARATOR) or split by character instead.
     */
    public static final String SEPARATOR = "$";
    /**
     * "#" is a single-character string used as a section label value.
     */
    public static final String NO_SECTION_CHAR = "#";

    /**
     * Tab codes are the strings "1" and "2", so parsing them with Integer.parseInt gives 1 and 2.
     */
    public static final String TAB_INSTALL = "1";
    public static final String TAB_EXCHANGE = "2";

    public static final int SAVE_PHONE = 0;

    /**
     * 其他联系方式类型
     */
    public static final int OTHER_LINK_PHONE = 4;
    /**
     * Link type codes 4 and 6 are not consecutive, and no constant here takes 5.
     */
    public static final int OTHER_LINK_EMAIL = 6;

    public static final String SHARE_DOWN_LOAD_URL_WITH_TEXT = "下载地址：http://download.example";
    public static final String SHARE_ADD_FRIEND_TITLE = "我正在玩toon，邀请你加入";
    public static final String SHARE_ADD_FRIEND = "我正在玩toon，这是一个“服务、社交、工作”样样通的社交平台，也是一个移动互联网入口，邀请你安装，记得跟我交换名片哦~";
    public static final String SHARE_OR_DOWNLOAD_URL = "http://download.example";


    /**
     * 新好友已读
     */
    public static final String CUSTOMER_TYPE_TOON = "5";
    /**
     * 新好友默认type
     */
    public static final String CUSTOMER_TYPE_UNTOON = "6";
    /**
     * With CUSTOMER_TYPE_TOON and CUSTOMER_TYPE_UNTOON above, the customer type codes cover "1"
     * through "6" with no value repeated.
     */
    public static final String CUSTOMER_TYPE_CARD = "1";
    public static final String CUSTOMER_TYPE_PHONE = "2";
    public static final String CUSTOMER_TYPE_UNEXCHANGE = "4";
    public static final String CUSTOMER_TYPE_EXCHANGED = "3";


    /**
     * 是否首次进入通讯录
     */
    public static final int FIRST_OPEN_ADDRESS_BOOK = 0x00;
    /**
     * The first-open flag is 0 and later opens are 1, so the first-open value is the int default
     * an unset int field holds.
     */
    public static final int OPEN_ADDRESS_BOOK = 0x01;

    /**
     * Card types are "0" for person and "1" for staff, and ALL_CARD is "-1". Integer.parseInt of
     * ALL_CARD gives -1, which lies outside the range of real card types.
     */
    public static final String CARD_TYPE_PERSON = "0";
    public static final String CARD_TYPE_STAFF = "1";
    public static final String ALL_CARD = "-1";

    /**
     * 名片身份类型
     */
    public static final String PERSONAL = "1";
    /**
     * Identity types use "1" to "3". Staff is "3" here but CARD_TYPE_STAFF is "1", so the two
     * groups are separate encodings and must not be mixed.
     */
    public static final String ENTERPRISE = "2";
    public static final String EMPLOYEE = "3";

    public static final String FRIEND_GET_ALL_DATA = "friend_get_all_data";

    public static final String FUN_MARK = "fun";

    /**
     * The data version is held as the string "3", not an int.
     */
    public static final String TOONLOG_DATAVERSION = "3";

    /**
     * 工作铺、创作版、种草墙权限
     */
    public static final int FORUM_PERMISSON_OWNER = 0x01;
    /**
     * Forum permission codes run from owner 1 to member 3, and a lower number means a higher role.
     */
    public static final int FORUM_PERMISSON_MANAGER = 0x02;
    public static final int FORUM_PERMISSON_MEMBER = 0x03;

    // 联系人模拟短链 taglist(通讯录tab相关的打点回调)
    public static final String EVENT_NAME_MAIN_ADDRESS = "HomeAddressList";
    /**
     * EVENT_NAME_MAIN_ADDRESS and EVENT_NAME_MAIN_CONTACT hold the same string, "HomeAddressList",
     * so events logged under either name merge into one.
     */
    public static final String EVENT_NAME_CONTACT_FRIENDS = "AMyFriends";
    public static final String EVENT_NAME_CONTACT_ORG = "AMyColleagues";
    public static final String EVENT_NAME_CONTACT_MOBILE = "AMobileAddressList";
    public static final String EVENT_NAME_CONTACT_GROUP = "AMyGroup";
    public static final String EVENT_NAME_CONTACT_CHAT = "AMyChat";
    public static final String EVENT_NAME_CONTACT_LATELY = "AMyLatelyContacts";
    public static final String EVENT_NAME_CONTACT_GOV = "AGovAddressList";
    // 联系人首页
    public static final String EVENT_NAME_MAIN_CONTACT = "HomeAddressList";
    // 新朋友
    public static final String EVENT_NAME_NEW_FRIEND = "AMyNewFriends";


    /*-----------转发至聊天界面相关RequestCode-----------*/
    public static final int CONTACT_CHECK_ALL = 0X0001;//全部
    /**
     * Check codes run from 0x0001 to 0x000D, and 0x0005 is not used. In decimal, 0x000A to 0x000D
     * are 10 to 13.
     */
    public static final int CONTACT_CHECK_SERVICE = 0X0002;//公众号
    public static final int CONTACT_CHECK_GROUP = 0X0003;//群聊
    public static final int CONTACT_CHECK_COLLEAGUE = 0X0004;//同事

    public static final int CONTACT_CHECK_CUSTOMER = 0X0006;//乘客（客户）
    public static final int CONTACT_CHECK_PORTAL = 0X0007;//所有门户
    public static final int CONTACT_CHECK_MIX = 0X0008;//（同事、关注、群聊、朋友）
    public static final int CONTACT_CHECK_WORK = 0X0009;//企业（通讯录、同事、乘客）
    public static final int CONTACT_CHECK_CHAT = 0X000A;//聊天（同事、朋友、群聊、关注）
    public static final int CONTACT_RECENT_PEOPLE = 0X000B;//最近联系人(含同事、关注、群聊、朋友)
    public static final int CONTACT_SEND_CARD = 0X000C;//发送名片
    public static final int CONTACT_SEND_FORUM = 0X000D;//发送论坛

    /*静态变量：界面间传值*/
    public static String CONTACT_FEED = "contact_feed";
    /**
     * Unlike the constants around it, these three keys are not final. Any code can reassign them,
     * and every later reader then sees the new string.
     */
    public static String CONTACT_FEED_LIST = "contact_feed_list";
    public static String CARD_FEED = "card_feed";


    /*-----------从聊天的“名片”“论坛”“聊天”窗口跳转到通讯录界面或soon主页，针对不同场景传的不同参数，然后执行不同逻辑---------*/
    public static final String TAG_SEND_CHAT_BODY = "msgBody";
    /**
     * These three keys name the chat type, sender feed id and talker passed with a forwarded
     * message body.
     */
    public static final String TAG_SEND_CHAT_DATA_1 = "chatType";
    public static final String TAG_SEND_CHAT_DATA_2 = "myFeedId";
    public static final String TAG_SEND_CHAT_DATA_3 = "talker";
    /**
     * The scene values are the strings "1" to "4". TAG_SEND_CHAT_GROUPCHAT and
     * TAG_SEND_CHAT_ADDRESSBOOK below reuse "3" and "4".
     */
    public static final String TAG_SEND_CHAT_1 = "1";
    public static final String TAG_SEND_CHAT_2 = "2";
    public static final String TAG_SEND_CHAT_3 = "3";
    public static final String TAG_SEND_CHAT_4 = "4";
    //总框架
    public static final String TAG_SEND_CHAT_GROUPCHAT = "3";
    /**
     * This has the same value as TAG_SEND_CHAT_4, so the two names can be used interchangeably
     * when comparing.
     */
    public static final String TAG_SEND_CHAT_ADDRESSBOOK = "4";
    /*单方处理时发送数据的参数 key*/
    //单方文字
    public static final String TAG_SEND_CHAT_SEARCH_RESULT_NAME = "1";
    /**
     * Search-result keys "1" to "3" overlap the message-type values below, so the field or map
     * they are read from decides their meaning.
     */
    public static final String TAG_SEND_CHAT_SEARCH_RESULT_RENAME = "2";
    //单方在组织下的简介
    public static final String TAG_SEND_CHAT_SEARCH_RESULT_STAFF = "3";

    //此项目发消息过程中用的参数
    /*消息类型 名片*/
    public static final String TAG_SEND_CHAT_TOON_URL_CARD = "1";
    /*消息类型 群聊*/
    public static final String TAG_SEND_CHAT_TOON_URL_GROUP_CHAT = "2";
    /**
     * This has the same string as GROUP_ID, so both names read the same entry.
     */
    public static final String TAG_SEND_CHAT_TOON_URL_GROUP_CHAT_NAME = "groupId";
    /*消息类型 手机*/
    public static final String TAG_SEND_CHAT_TOON_URL_PHONE = "3";
    /**
     * A phone message carries both a name entry and a phoneNumber entry under these keys.
     */
    public static final String TAG_SEND_CHAT_TOON_URL_PHONE_NAME = "name";
    public static final String TAG_SEND_CHAT_TOON_URL_PHONE_PHONE = "phoneNumber";
    /*Http请求转发成功*/
    public static final int TAG_SEND_CHAT_OK = 0;
    /*回调的界面，比如单方处理*/
    //名片
    public static final int TAG_SEND_CHAT_REQUEST_CODE_CARD = 10001;
    //通讯录
    public static final int TAG_SEND_CHAT_REQUEST_CODE_ADDRESSBOOK = 10002;
    //群聊
    public static final int TAG_SEND_CHAT_REQUEST_CODE_GROUPCHAT = 10003;
    //论坛
    public static final int TAG_SEND_CHAT_REQUEST_CODE_FORUM = 10004;

    /*静态参数*/
    //名片
    public static final String TAG_SEND_CHAT_CARD = "1";
    //论坛
    public static final String TAG_SEND_CHAT_FORUM = "2";

    /**
     * These equal CHAT_SINGLE_MSG (52) and CHAT_GROUP_MSG (53), so a value from either pair
     * matches the other.
     */
    public static final int TAG_SEND_CHAT_CHAT_CARD = 52;
    public static final int TAG_SEND_CHAT_CHAT_GROUP = 53;

    /**
     * 聊天消息类型
     */
    public static final int CHAT_SINGLE_MSG = 52;
    public static final int CHAT_GROUP_MSG = 53;
    /**
     * The back-navigation code is 1, which is separate from the 52 and 53 message type codes.
     */
    public static final int CHAT_BACK_PRE = 1;

    public static final int MSG_TYPE = 21;//标签分组类型
    /**
     * LABEL_MEMBER and TAG_ADD_OPERATE are both 5, so an equality test cannot tell them apart.
     */
    public static final int LABEL_MEMBER = 5;//标签成员操作
    public static final int TAG_ADD_OPERATE = 5;

    //for create group
    public static final String ADD_GROUP = "addGroup";
    /**
     * These keys tell a plain group-creation flow apart from a flow that adds members to an
     * existing group.
     */
    public static final String ADD_GROUP_MEMBER = "addGroupMember";
    /**
     * The text sizes are 12, 13, 14, 16 and 17, and no size 15 is defined. The unit depends on the
     * method each size is passed to.
     */
    public static final int TEXT_SIZE_12 = 12;
    public static final int TEXT_SIZE_13 = 13;
    public static final int TEXT_SIZE_14 = 14;
    public static final int TEXT_SIZE_16 = 16;
    public static final int TEXT_SIZE_17 = 17;
}
