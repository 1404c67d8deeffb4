/*
 * Constants for the message module: list and contact-source modes, request and result codes, and
 * string keys and values.
 */
package com.syvero.toon.message;

/**
 * 消息模块常量
 */
public interface MessageConstants {
    /**
     * Interface fields are implicitly public static final, so each one is a compile-time constant
     * and can be used as a switch case label.
     */
    int   LIST_TYPE_DEFAULT          = 0; // 默认列表
    int   LIST_INSTALL               = 1; // 安装列表

    int CONTACT_SOURCE_DEFAULT   = 0;     //好友列表

    int CHOOSE_FEED = 0;  // 选择人进入聊天详情

    /*消息相关*/
    String BACK_INFO                       = "commonInformationBean";//返回的信息实体
    String BACK_LOCATION                   = "tnpUserCommonLocations";//返回的常用位置信息
    /**
     * These status and type values are strings, so they have to be compared with equals, not
     * against ints.
     */
    String CARD_USE_STATUS_DISABLE         = "0";
    String ACCESS_TIME_UNKNOWN             = "0";  //有效期未知
    String CARD_TYPE_STAFF                 = "1";
    int REQUEST_CODE_PHONE_CONTACT         = 9;   //本地通信录好友相关
    int RESULT_CODE_ADDGROUPMEMBER         = 13;//组详情添加成员返回值
    /*私聊、群聊跳转 相关*/
    String   SINGLE_CHAT              = "3";//单聊
    String   GROUP_CHAT               = "4";//群聊


    /*组相关*/
    String EXTRA_NORMAL_GROUPID                 = "group_id";   //组id
    String EXTRA_NORMAL_MYFEEDID                = "myFeedId"; // 我的feedId
    //组详情添加成员提供
    String EXTRA_NORMAL_MEMBERSCOUNT            = "groupMenBerCount";
    //组增加成员提供
    String EXTRA_NORMAL_CHOOSE_PERSON_DATDS     = "choose_person_datas";

    //红包相关
    String LUCKY_MONEY_RESULT_PACKET_PARAMS = "resultPacketParam";

    /*创建名片相关*/
    String CATALOG_ID = "catalogId";
    String CATALOG_IDS = "catalogIds";
    String MY_FEED_ID = "feedId";




    /*打开chatactivity ,进行扫码相关步骤*/
    int  REQ_FROM_PHOTO                      = 1;
    int REQ_FROM_CAMERA                      = 2;

    int CREATE_CARD_FOR_RESULT_MAP           = 1500;

    int  FRIEND_DEFAULT                       = 0;//聊天详情--名片/名片合并消息/@列表/聊天列表--名片/ 跳转好友名片详情

    String FRIEND_TYPE                        = "friend_type";

    /**
     * 添加好友类型值
     */
    int  NORMAL_GROUP_CHAT_ADD_FRIENDS      = 6;//普通群聊--添加好友--其他方式--通讯录

    /**
     * 清空聊天记录
     */
    String CLEAR_CHAT_RECORD = "clear_chat_record";


    String CONTACT_FEED = "contact_feed"; // 其他模块传入的feed数据, 需要处理的


}
