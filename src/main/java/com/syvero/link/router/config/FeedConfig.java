/*
 * String constants naming the feedProvider host and four slash-prefixed paths; being static final
 * literals, their values are inlined into any code that references them.
 */
package com.syvero.link.router.config;

/**
 * 名片路由类
 */
public class FeedConfig {
    public static final String HOST = "feedProvider";
    /** 获取名片列表**/
    public static final String OBTAINFEED = "/obtainFeed_1";
    /** 打开头像查看**/
    public static final String SHOWAVATAR = "/showAvatar";
    /** 获取名片类型**/
    public static final String CARDTYPE = "/getCardType";
    /** 获取名片**/
    public static final String FEEDBYID = "/getFeedById";
}
