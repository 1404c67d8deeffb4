package com.syvero.relationship.config;

/**
 * 黑名单相关状态
 */
public class BlackListConfig {

    //无任何关系
    public static final int STATUS_DEFAULT = -1;

    //拉黑
    public static final int STATUS_BLACKLIST = 1;

    //拉黑+免打扰
    public static final int STATUS_STATUS_BLACKLIST_NODISTURBING = 3;

    //被拉黑
    public static final int STATUS_BY_BLACKLIST = 4;

    //同事(内部成员)
    public static final int STATUS_COLLEAGUE = 5;
}
