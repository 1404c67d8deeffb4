/*
 * Gathers the relationship module's shared values: status and request codes, intent extra keys and
 * broadcast actions, share texts, layout sizes and contact type codes. Most are compile-time
 * constants that Java copies into each caller, but several int and boolean fields are plain
 * mutable statics shared by the whole process. SHARE_OR_DOWNLOAD_URL_IP and
 * SHARE_DOWN_LOAD_URL_WITH_TEXT are computed during class initialization, so the first use of any
 * field that is not a compile-time constant runs the IPGroupMgr lookup.
 */
package com.syvero.relationship.config;

import android.text.TextUtils;

import com.syvero.network.common.IPGroupMgr;

public class RelationshipConfig {
    public static final String PROJECT_NAME                         = "relationship";

    public static final int LIST_INSTALL                            = 1;
    public static final int LIST_NO_INSTALL                         = 0;

    public static final int MALE                                    = 0; //男
    public static final int FEMALE                                  = 1; //女

    //日期格式化
    public static final String DATA_FORMAT                          = "yyyy-MM-dd";

    public static final String STATUS_CHAT_IS                       = "1";//加好友
    public static final String STATUS_CHAT_NO                       = "0";//聊天

    /**
     * The codes 1 and 3 match STATUS_BLACKLIST and STATUS_STATUS_BLACKLIST_NODISTURBING in
     * BlackListConfig, while 2 has no counterpart there.
     */
    public static final int STATUS_BACKLIST_1                       = 1;//拉黑
    public static final int BACKLIST_STATUS_2                      = 2;//发消息
    public static final int STATUS_BACKLIST_3                       = 3;//拉黑+消息免打扰

    public static final int SET_RESULT                              = 1;//新朋友页返回判断

    public static final int REQUEST_CODE_1                          = 2;//新朋友页返回判断
    public static final int REQUEST_CODE_2                          = 2;//新朋友页返回判断

    public static final int ERROR_CODE_REFUSE                       = 107011;//拒绝加好友错误码
    /**
     * Not final, so any code can change it and every later reader in the process sees the new
     * value; the same holds for DEAL_RESULT, OUT_WIDTH, OUT_HEIGHT, the DEF_TEXT_FONT values,
     * isFirstSynic and the JOIN_METHOD codes.
     */
    public static int IF_INITIATIVE                                 = 1;//发送请求是否主动请求

    public static final String RECOMMEND_SWQNO                      = "recommend_seqNo";//新朋友页新朋友推荐列表返回的seqNo

    public static final String DOWN_APP_QRCODE_URL_KEY              = "toon.mobi.qrcode.download";
    public static final String DOWN_APP_QRCODE_URL_DEFAULT          = "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.toon";

    public static final String SHARE_OR_DOWNLOAD_URL_DEFAULT        = "http://download.example";
    /**
     * Looked up once during class initialization and fixed from then on; the lookup result may be
     * null or empty, which the next line handles.
     */
    public static final String SHARE_OR_DOWNLOAD_URL_IP             = IPGroupMgr.getInstance().getIPByDomain("share_default_address");
    /**
     * TextUtils.isEmpty treats null and "" alike, so when the lookup yields either, the text
     * becomes the prefix followed by SHARE_OR_DOWNLOAD_URL_DEFAULT; a non-empty lookup result
     * replaces the default entirely.
     */
    public static final String SHARE_DOWN_LOAD_URL_WITH_TEXT        = "下载地址：" + (TextUtils.isEmpty(SHARE_OR_DOWNLOAD_URL_IP)?SHARE_OR_DOWNLOAD_URL_DEFAULT:SHARE_OR_DOWNLOAD_URL_IP);
    public static final String SHARE_ADD_FRIEND_TITLE               = "Hi，跟我一起玩通toon吧！";
    public static final String SHARE_ADD_FRIEND                     = "社交、工作、生活服务全搞定，多身份名片，玩转你的社交圈！快来加入！";

    public static final String CHATTYPE_52                          = "52";//chatType
    /**
     * These origin codes are strings from "1" to "5", of the kind stored in the fromWhere field of
     * TNPDeleteUnConfirmFriendInput.
     */
    public static final String FROM_WHERE_PHONE_CONTACT             = "1";//通讯录联系人确认好友
    public static final String FROM_WHERE_GROUP_CHAT                = "2";//群聊联系人添加好友
    public static final String FROM_WHERE_CONTACT                   = "3";//toon联系人添加好友
    public static final String FROM_WHERE_PHONE_RECOMMEND           = "4";//通讯录推荐添加好友
    public static final String FROM_WHERE_SCAN                      = "5";//扫描名片添加好友

    public static final String FRIEND_FEED_ID                       = "friend_feed_id";
    public static final String IS_NEW                               = "is_new";
    public static final int ENTER_TYPE_PHONE_ACCEPT                 = 9;//新朋友页接收通讯录推荐
    //two二维码
    public static final String HTTP                                 = "http";
    public static final String HTTPS                                = "https";

    public static final String TWOJUMPINFO                          = "twoJumpInfo";
    public static final String FRIEND_NICK_NAME                     = "friend_nick_name";
    public static final String ISNEW                                = "isNew";
    public static final String ISNEW_READS                          = "syvero.intent.action.newFriend.read";
    public static int OUT_WIDTH                                     = 210;
    public static int OUT_HEIGHT                                    = 210;

    //设置标记字体
    public static  int DEF_TEXT_FONT_10                             = 10;
    public static  int DEF_TEXT_FONT_15                             = 15;
    public static  int DEF_TEXT_FONT_14                             = 14;
    public static  int DEF_TEXT_FONT_17                             = 17;
    public static final int DEF_MARGIN                              = -5;

    //新朋友状态
    public static final String NEW_FRIEND_INFO_STATUS_DEL           = "0";//删除*
    public static final String NEW_FRIEND_INFO_STATUS_FRIEND        = "1";//成为好友/添加（主动对方同意）*
    public static final String NEW_FRIEND_INFO_STATUS_UNCONFIRM     = "2";//待确定
    public static final String NEW_FRIEND_INFO_STATUS_REFUSE        = "3";//拒绝

    public static final String VIEW_SIZE_DX1                        = "DX1";
    public static final String VIEW_SIZE_DX2                        = "DX2";

    //联系人好友申请被删除
    public static final String CONTACT_INVITE_INVITATIION_ACTION    = "com.contact.deletenewfriend";

    //新朋友页新朋友刷新广播
    public static final String BROADCAST_CONTACT_REFRESH_NEW_ACTIVITY   = "broadcast_contact_refresh_new_friend_Activity";
    /**
     *dialog style
     */
    public static final float WINDOW_TRANSPARENC              = 0.4f;
    public static final int   DIALOG_POSATION_BUTTON          = 1;
    public static final int   DIALOG_POSATION_MIDDLE          = 0;

    /**
     * list style
     */
    public static final int NEW_STATUS_DEL = 0;
    public static final int EXCHANGE_STATUS_1 = 1;
    public static final int LIST_TYPE_DEFAULT = 0;
    public static int DEAL_RESULT = 1;
    public static final int LIST_TYPE_CONTACT = 4;

    public static final int ITEM_LONG_FIRST                       = 0;
    public static final int ITEM_LONG_SECOND                      = 1;
    public static final int ITEM_LONG_THIRD                       = 2;

    /**
     * 二维码分享卡片
     */
    public static final int CARDLIST_SIZE     = 3;
    public static final int LINENUM_MAX       = 3;
    public static final int LINENUM_SIZE_MAX  = 6;
    public static final int DURATION_TIME     = 400;
    /**
     * Starts true in each new process and, being non-final, can be cleared by any caller.
     */
    public static boolean isFirstSynic = true;
    /**
     * 联系人类型
     */
    public static final int PHONE = 58;
    public static final int EMAIL = 59;
    public static final int ORG_TEL = 58;
    public static final int ORG_MAIL = 59;

    /**
     * 获取通讯录列表请求码
     */
    public static final int REQUEST_CODE_ADDRESS_BOOK_LIST = 11001;
    /**
     * 添加方式
     */
    public static int JOIN_METHOD_OPEN_UP = 1;
    public static int JOIN_METHOD_APPLY = 2;

    public static final int BIZTYPE = 1;

    public static final int FRIEND_TYPE = 1;

    public static final int MY_FEED = 11;

    //char
    public static final char CHAR_S = 's';
    public static final char CHAR_O = 'o';
    public static final char CHAR_G = 'g';
    public static final char CHAR_A = 'a';
    public static final char CHAR_C = 'c';
}
