/*
 * String constants naming the toongineProvider host and its single path.
 */
package com.syvero.link.router.config;

/**
 * 秘书路由类
 */
public class ToongineConfig {
    public static final String HOST = "toongineProvider";
    /** 打开秘书**/
    public static final String OPENAPP = "/openAppAtToongine";
}
