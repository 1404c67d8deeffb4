/*
 * Constants shared by the chat-recommend pages: the custom message type, the keys and values of
 * the message template, page request codes, result codes, search-result flags, share sources,
 * blacklist states and a few common keys. The presenter in this document reads MSG_TYPE,
 * TAG_SEND_CHAT_BODY and TAG_SEND_CHAT_OK, comparing the send result against the last and putting
 * the built message under the body key.
 */
package com.syvero.toon.business.recommend.chatrecommend.configs;

/**
 * 名片页配置项;
 */

public class ChatRecommendConfigs {
    /*
    * 工程名;
    * */
    public static final String PROJECT_NAME = "recommend";
    /**
     * 消息推荐模块，发送消息的自定义消息id
     */
    public static final int MSG_TYPE = 21;

    /**
     * 消息模版:
     */

    //消息模版名;
    public static final String TAG_SEND_CHAT_BODY = "msgBody";
    //消息模版参数;
    public static final String TAG_SEND_CHAT_DATA_1 = "chatType";
    /**
     * These are key names, not values; each travels with chatType as a template parameter.
     */
    public static final String TAG_SEND_CHAT_DATA_2 = "myFeedId";
    public static final String TAG_SEND_CHAT_DATA_3 = "talker";
    //消息模版参数值;
    //名片
    public static final String TAG_SEND_CHAT_CARD = "1";
    //常联系人
    public static final String TAG_SEND_CHAT_ADDRESSBOOK = "4";
    //论坛
    public static final String TAG_SEND_CHAT_FORUM = "2";
    //群聊
    public static final String TAG_SEND_CHAT_GROUPCHAT = "3";

    /**
     * Several of these equal the source values above, for example TAG_SEND_CHAT_1 and
     * TAG_SEND_CHAT_CARD are both "1", so comparing against either gives the same result.
     */
    public static final String TAG_SEND_CHAT_0 = "0";
    public static final String TAG_SEND_CHAT_1 = "1";
    public static final String TAG_SEND_CHAT_2 = "2";
    public static final String TAG_SEND_CHAT_3 = "3";
    public static final String TAG_SEND_CHAT_4 = "4";
    public static final String TAG_SEND_CHAT_5 = "5";
    public static final String TAG_SEND_CHAT_6 = "6";

    //页面请求码
    public static final int TAG_SEND_CHAT_REQUEST_CODE_CARD = 10001;
    /**
     * The request codes run 10001 to 10004 in a different order from the source values, so forum
     * is 10004 here while its source value is "2".
     */
    public static final int TAG_SEND_CHAT_REQUEST_CODE_ADDRESSBOOK = 10002;
    public static final int TAG_SEND_CHAT_REQUEST_CODE_GROUPCHAT = 10003;
    public static final int TAG_SEND_CHAT_REQUEST_CODE_FORUM = 10004;

    //ctp接口返回码:0代表没有错误;
    public static final int TAG_SEND_CHAT_OK = 0;
    //发送消息返回码
    public static final int TAG_SEND_CHAT_CHAT_CARD = 52;
    /**
     * Card and group send codes, 52 and 53, both differ from TAG_SEND_CHAT_OK (0), so a check
     * against OK alone treats them as not OK.
     */
    public static final int TAG_SEND_CHAT_CHAT_GROUP = 53;

    //搜索结果是否为卡片主人
    public static final String TAG_SEND_CHAT_SEARCH_RESULT_STAFF = "3";
    //搜索结果是否被命名
    public static final String TAG_SEND_CHAT_SEARCH_RESULT_RENAME = "2";
    //搜索结果名字中是否包含searchkey
    public static final String TAG_SEND_CHAT_SEARCH_RESULT_NAME = "1";
    //来自名片分享
    public static final String TAG_SEND_CHAT_TOON_URL_CARD = "1";
    /**
     * These share strings with the chat-type values ("2", "3") but are a separate set, keyed by
     * share origin.
     */
    public static final String TAG_SEND_CHAT_TOON_URL_GROUP_CHAT = "2";
    public static final String TAG_SEND_CHAT_TOON_URL_PHONE = "3";
    //来自通讯录分享
    public static final String TAG_SEND_CHAT_TOON_URL_PHONE_NAME = "name";
    /**
     * Keys, not values: an address-book share carries "name" and "phoneNumber".
     */
    public static final String TAG_SEND_CHAT_TOON_URL_PHONE_PHONE = "phoneNumber";
    //来自群聊分享
    public static final String TAG_SEND_CHAT_TOON_URL_GROUP_CHAT_NAME = "groupId";
    //性别
    public static final String[] SEX = {
            "男",
            "女",
    };
    //VIP身份
    public static final String[] VIP_STATUS = {
            "0",//非VIP
            "1",//是VIP
    };
    //卡片权限
    public static final int[] PERMISSION_TYPE = {
            1,//公开
            2,//好友可见
            3,//私密
    };


    //黑名单状态
    //是我的黑名单
    public static final String VALUE_IS_BLACK = "1";
    //不是我的黑名单
    public static final String VALUE_NOT_BlACK = "0";
    //是对方的黑名单
    public static final String VALUE_BE_BLACK = "2";

    /**
     * "-1" is negative, so it cannot clash with the "0" to "6" strings above.
     */
    public static final String ALL_CARD = "-1";
    /**
     * 我的Id
     */
    public static final String MY_FEED_ID = "feedId";

    /**
     * 搜索关键字
     */
    public static final String SEARCHKEY = "searchKey";

    /*
    * 来源
    * */
    public static final String DATA_TYPE = "dataType";

    /* 通用key */
    public static final String ICONCOMMONALL = "icon_common_all";
    /**
     * Both are key names for shared style values, not the values themselves.
     */
    public static final String TITLEBARLEFTICONCOLOR = "title_bar_left_icon_color";

    /**
     * Install state as strings: "1" installed, "0" not.
     */
    public static final String TAG_PHONE_INSTALL = "1";
    public static final String TAG_PHONE_UNINSTALL = "0";

}
