/*
 * Shared constants for black-list states: a contact state string for being blocked by the other
 * side, and switch types where 3 combines 1 and 2.
 */
package com.solvotec.relation.config;

public class BlackListConfigs {
    /**
     * 被对方设置为黑名单
     */
    public static final String VALUE_BE_BLACK = "2";

    /**
     * 只设置通讯录黑名单
     */
    public static final int BACK_LIST_TYPE=1;
    /**
     * 只设置消息免打扰
     */
    public static final int NO_DISTURB_TYPE=2;
    /**
     * 设置通讯录黑名单和消息免打扰
     */
    public static final int BACK_AND_NO_DISTURB_TYPE=3;

}
