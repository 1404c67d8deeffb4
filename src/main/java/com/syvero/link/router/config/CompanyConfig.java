/*
 * String constants naming the companyProvider host and two slash-prefixed paths; the feed path
 * value also appears in ContactConfig.
 */
package com.syvero.link.router.config;

/**
 * 公司路由类
 */
public class CompanyConfig {
    public static final String HOST = "companyProvider";
    /** 打开公司/群动态**/
    public static final String GETCONTACTFEED = "/getContactFeed";
    /** 打开公司/群编辑动态**/
    public static final String OPENEDITAUTHSTAFF = "/openEditAuthStaff";
}
