package com.syvero.trends.bean;

/**
 * One message of a card's trends message list.
 */
public class MessageListItem {

    private String msgId;
    private String sendFeedId;
    private String content;
    private String createTime;
}
