package com.syvero.toon.configs;

/**
 * Purpose :公司权限
 *
 */
public class CommonCompanyConfig {

    /**
     * 公司权限---添加成员
     */
    public static final String COM_AUTH_SELECT_STAFF = "select_staff";
    /**
     * 公司权限---删除成员
     */
    public static final String COM_AUTH_DELETE_STAFF = "delete_staff";
}
