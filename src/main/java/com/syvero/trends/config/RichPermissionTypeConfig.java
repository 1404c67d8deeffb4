/*
 * Integer visibility codes 1 to 5: public, private, friends, and two partial-visibility variants
 * of public and private.
 */
package com.syvero.trends.config;

public class RichPermissionTypeConfig {

    //公开
    public static final int AUTHORIZE_PUBLIC = 1;

    //私密
    public static final int AUTHORIZE_PRIVATE = 2;

    //私友
    public static final int AUTHORIZE_FRIEND = 3;

    //公开-部分可见
    public static final int AUTHORIZE_PUBLIC_PART = 4;

    //私密-部分不可见
    public static final int AUTHORIZE_PRIVATE_PART = 5;
}
