/*
 * Shared constants for custom chat messages: integer codes for placing an item view, and the
 * String keys under which its custom data fields are stored.
 */
package com.syvero.toon.message.configs;

public interface CustomMsgConfig {

    /**
     * The codes are negative, zero and positive for left, center and right placement.
     */
    interface CustomViewPosition {
        int ITEM_LEFT = -1;
        int ITEM_CENTER = 0;
        int ITEM_RIGHT = 1;
    }

    interface CustomData {
        /**
         * 内容
         */
        String CONTENT = "content";
        /**
         * 消息ID
         */
        String MSG_ID = "msgId";
        /**
         * 他人或群Feed
         */
        String FEED_ID = "feedId";
        /**
         * 我的Feed
         */
        String MY_FEED_ID = "myFeedId";
        /**
         * 是不是我发的消息
         */
        String IS_MY_SEND = "isMySend";
        /**
         * 发消息对象Feed
         */
        String TALKER = "talker";
    }
}
