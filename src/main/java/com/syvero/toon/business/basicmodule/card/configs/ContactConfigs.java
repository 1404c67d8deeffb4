package com.syvero.toon.business.basicmodule.card.configs;

/**
 * Intent keys and operation codes for contact and chooser screens.
 */
public class ContactConfigs {

    //名片添加FromWhere区分值
    public static final String FROM_WHERE = "from";
    public static final String FROM_TRENDS = "trends";

    public static final String FRIEND_FEED_ID = "friendFeedId";
    public static final String FUN_MARK = "fun";//名片数据返回类型

    /**
     * Some integer codes repeat across groups, such as 5, 6 and 9; each value is only unique
     * within its own group.
     */
    public static final int SINGLE_CHAT_ADD_FRIENDS = 5;
    public static final int CARD_FRIEND_PART_VISIBLE = 9;
    public static final int NORMAL_GROUP_CHAT_ADD_FRIENDS = 6;

    //发送(消息)名片、加入黑名单、朋友圈可见、推荐给朋友、隐藏好友等场景、选择已有好友名片数据
    public static final String CHOOSE_CARD = "chooseCard";
    //选择名片排除cardID
    public static final String CHOOSE_CARD_EXCLUDE = "intent.extra.excludeCardId";

    //发送（消息）群名片，进入名片选择
    public static final String OPERATION = "operateType";
    /**
     * Group chat is 1 and contact is 0.
     */
    public static final int CHOOSE_CARD_FROM_CHAT_GROUP = 1;//Chose_card_from_chat_group
    public static final int CHOOSE_CARD_FROM_CONTACT = 0;//Chose_card_from_contact

    //群名片选择列表
    public static final int CHOOSE_PEOPLE_OPERATE = 0;//Choose members
    public static final int CHAT_CHOOSE_PEOPLE_OPERATE = 2;//Choose_people_from_conversation
    public static final int SHARE_CHOOSE_PEOPLE_OPERATE = 1;//Choose from share

    //事件邀请
    public static final int EVENT_INVITE_OPERATE = 3;//Invite events

    //加入群
    public static final int GROUP_INVITE_OPERATE = 4;//Associated elements_invite group elements

    //添加标签
    public static final int TAG_ADD_OPERATE = 8;//TAG ADD  Operation

    //tag tagId
    public static final String CATEGORY_ID = "categoryId";

    //tag tagName
    public static final String TAG_NAME = "tagName";

    //tag jump tagMember
    public static final String GROUP_ID = "groupId";

    //tag jump using field
    public static final String CATEGORY_NAME = "categoryName";

    //动态
    public static final int TENDS_OPERATE = 13;//Operation operation value


    /**
     * Index character for entries that have no section.
     */
    public static final String NO_SECTION_CHAR = "#";//The section index character

    //获取全量通讯录feedid
    public static final String FEED_ID = "feedId";

    //黑名单字段
    public static final String BLACK_RELATION = "black_relation";

    //分享
    public static final String ENTER_TYPE = "enterType";
    //============搜索传递字段============//
    public static final String SEARCH_FEED_LIST = "searchFeedList";

    //============是否需要同步============//
    public static final int CONTACT_NO_DATA = 0;//没有数据显示loading图
    public static final int CONTACT_NO_LOCATION = 1;//分享无数据显示loading图
    public static final int CONTACT_NO_NET = -1;//无网络显示重新连接图


    //新建工作群类型
    public static final String CREATE_GROUP_TYPE = "2";
    public static final String JOIN_GROUP_TYPE = "3";

    /**
     * Both the value 10 and the name collide with CardRequestCodeConfigs.requestCodeGroupLabel;
     * avoid mixing the two in one handler.
     */
    public static final int REQUEST_CODE_GROUP_LABEL = 10;
    public static final int SINGLE_CHAT_SEND_IMG = 7;//聊天页-图片发送后跳转好友选择-确认特殊性
    public static final int CREATE_GROUP_CHOOSE_MEMBER = 12;//聊天页-创建群聊-选择成员
    /**
     * A string, unlike the nearby integer codes.
     */
    public static final String CHOOSE_CREATE_GROUP = "11";//Create Group election member (used by the interface)

    //选择公司、部门、同事
    public static final int SELECT_FRIENDS = 0;//Select a colleague_select company member
    public static final int SELECT_COLLEAGUES = 1;//Select a colleague_select department member
    public static final int COMPANY_NODE = 1;//Select a colleague_select company node
    public static final int DEPARTMENT_NODE = 2;//Choose a colleague_select department node
    public static final int COLLEAGUE_NODE = 3;//Choose a colleague_select colleague node
    public static final int SELECT_COLLEAGUE = 11;//Create a group of colleagues and select them
    //发送名片带转账功能需要
    public static final String EXTRA_NORMAL_CHOOSE_PERSON_CARDID = "choose_person_cardId";
    public static final String EXTRA_NORMAL_CHOOSE_PERSON_CARDNAME = "choose_person_cardName";
    public static final String EXTRA_NORMAL_AL_SELECT_CARDIDS = "al_select_members_cardIds";
    //单人时加好友用
    public static final String EXTRA_SINGLE_ADD_PERSON_FRIEND_INFO = "single_add_person_friend_info";
    public static final String EXTRA_SINGLE_ADD_PERSON_FRIEND_CARDID = "single_add_person_friend_cardId";
    public static final String EXTRA_IS_CREATE_GROUP = "is_create_group";
    /**
     * Marker value sent under EXTRA_IS_CREATE_GROUP.
     */
    public static final int IS_CREATE_GROUP = 1001;

    /**
     * Codes 101 to 103 overlap with CardRequestCodeConfigs request codes.
     */
    public static final int CODE_OPEN_GROUPCHAT = 101;
    public static final int CODE_OPEN_GROUP = 102;
    public static final int CODE_OPEN_EVENT = 103;

}
