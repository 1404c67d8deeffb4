/*
 * String constants for two hosts, forumProvider and forumFeedProvider, plus two paths that no code
 * here ties to either host.
 */
package com.syvero.link.router.config;

/**
 * 论坛路由类
 */
public class ForumConfig {
    public static final String HOST = "forumProvider";
    public static final String FEEDHOST= "forumFeedProvider";
    /** 群成员数**/
    public static final String GROUPMEMBERCOUNT = "/getGroupMemberCountRX";
    /** 搜索群**/
    public static final String GROUPBYSEARCH = "/getGroupBySearch";
}
