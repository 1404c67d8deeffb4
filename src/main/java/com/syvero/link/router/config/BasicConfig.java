/*
 * String constants naming the basicProvider host and one slash-prefixed path.
 */
package com.syvero.link.router.config;

/**
 * 空间路由类
 */
public class BasicConfig {
    public static final String HOST = "basicProvider";
    /**获取我的所有名片**/
    public static final String GETMYALLCARD = "/getAllMyCards";
}
