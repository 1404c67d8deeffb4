/*
 * Shared constants for the government contact screens: extra keys, unit status flags, node type
 * codes, permission request codes and the two add modes. Values within one group must stay
 * distinct for any switch or equals on them to tell the cases apart.
 */
package com.syvero.toon.governmentcontact.config;

public class GovernmentConfig {

    public static final String UNIT_ID = "unit_id";
    public static final String GOVERNMENT_ADD_MODE = "add_mode";
    /**
     * The status flags are strings, so compare them with equals, not ==.
     */
    public static final String UNIT_STATUS_ADDED = "1";
    public static final String UNIT_STATUS_UNADD = "0";
    public static final String UNIT_STATUS = "unit_status";
    //节点类型：1-组织单元；2-单位；3-用户
    public static final int ORG_NODE = 1;
    public static final int UNIT_NODE = 2;
    public static final int USER_NODE = 3;
    //政务列表初始网络权限请求码
    public static final int GOVERNMENT_REQUESTAUTH = 0x111;
    //政务搜索页面搜索网络权限请求码
    public static final int GOVERNMENT_ADD_SEARCH_REQUESTAUTH = 0x11;
    public static final String GOVERNMENT_ADD_MODE_CONTACT = "add_mode_contact";
    public static final String GOVERNMENT_ADD_MODE_GOV = "add_mode_gov";
}
