/*
 * String key constants; ToongineProvider uses EXTRA_OPEN_APP_INFO as an Intent extra key.
 */
package com.syvero.toongine.adapter.bean;

/**
 * extra常量定义
 */
public class ExtraConst {
    public static final String EXTRA_CONFIG = "EXTRA_CONFIG";
    public static final String EXTRA_OPEN_APP_INFO = "OPEN_APP_INFO";
}
