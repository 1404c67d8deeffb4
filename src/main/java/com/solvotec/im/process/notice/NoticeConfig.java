/*
 * Collects notice constants: string keys for broadcasts, extras and event names, and nested
 * interfaces of int codes for chat flags, sub-catalogs, action types and item head layouts. As
 * interface fields they are implicitly public static final compile-time constants, so a changed
 * value only reaches classes that are recompiled.
 */
package com.solvotec.im.process.notice;

/**
 * 消息推送配置文件
 *
 */

public interface NoticeConfig {
    String BROADCAST_MESSAGE_SHOW_SPOT_MAP = "showSpotMap";
    String BROADCAST_MESSAGE_COUNT_REFRESH = "broadcast_message_count_refresh";


    String NOTICE_TITLE = "title";
    String NOTICE_SESSION_ID = "sessionId";

    String MY_FEED_ID = "myFeedId";

    /**
     * A String "1", not an int, so comparisons need equals against a string value.
     */
    String CHOOSE_CARD_IM_TYPE = "1";

    String EVENT_NAME_MESSAGE_TYPE_SEE = "MMessageTypeSee";
    String EVENT_NAME_MESSAGE_TYPE_SEE_BUTTON = "MMessageTypeSeeButton";

    interface ChatFlag {
        int NORMAL_CHAT_FLAG = 0;
        int AUTO_REPLY_CHAT_FLAG = 1;
    }

    interface SubCatalogId {
        /**
         * Numbered from 1 to 6 with no 0 entry.
         */
        int SUB_CATALOG_APPLY_GROUP = 1;
        int SUB_CATALOG_INVITE_GROUP = 2;
        int SUB_CATALOG_SWAP_CARD = 3;
        int SUB_CATALOG_SWAP_CARD_CONTACT = 4;
        int SUB_CATALOG_ORG_GRANT_CARD = 5;
        int SUB_CATALOG_ORG_TRANSFER_CARD = 6;
    }

    /**
     * Codes run from 0 to 9, each used once; a new action type needs an unused number.
     */
    interface NoticeMsgActionType {
        int NOTICE_MSG_ACTION_TYPE_NATIVE_DEFAULT = 0;
        int NOTICE_MSG_ACTION_TYPE_URL = 1;
        int NOTICE_MSG_ACTION_TYPE_NATIVE_FRAME = 2;
        int NOTICE_MSG_ACTION_TYPE_TOONPAY_CASH = 3;
        int NOTICE_MSG_ACTION_TYPE_NATIVE_CHOOSE_CARD = 4;
        int NOTICE_MSG_ACTION_TYPE_RECOMMEND_FRIEND = 5;
        int NOTICE_MSG_ACTION_TYPE_APP = 6;
        /**
         * 模拟系统聊天
         */
        int NOTICE_MSG_ACTION_TYPE_SINGLE_CHAT = 7;
        /**
         * 半屏
         */
        int NOTICE_MSG_ACTION_TYPE_HALF_SCREEN = 8;
        /**
         * 信息post到AppServer
         */
        int NOTICE_MSG_ACTION_TYPE_SERVER_POST = 9;
    }


    interface NoticeItemHeadFlag {
        int MSG_CONTENT_HEAD_FLAG_NO_HEAD = 0;
        int MSG_CONTENT_HEAD_FLAG_LEFT_HEAD = 1;
        int MSG_CONTENT_HEAD_FLAG_DOUBLE_HEAD = 2;
    }
}
