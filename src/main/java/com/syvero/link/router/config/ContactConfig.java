/*
 * String constants naming the contactProvider host and three slash-prefixed paths; CONTACTFEED
 * holds the same value as CompanyConfig.GETCONTACTFEED, so the two differ only in their host
 * constant.
 */
package com.syvero.link.router.config;

/**
 * 通讯录路由类
 */
public class ContactConfig {
    public static final String HOST = "contactProvider";
    /** 打开下属动态**/
    public static final String CONTACTFEED = "/getContactFeed";
    /** 打开个人动态  通过里我自己的名片id**/
    public static final String CONTACTBYFEEDID = "/getContactByMyFeedId";
    //打开Toon选择列表
    public static final String PATH_openFeedSelect = "/openFeedSelect";
}
