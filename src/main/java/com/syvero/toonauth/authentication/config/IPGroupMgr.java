package com.syvero.toonauth.authentication.config;

/**
 * IP配置
 */

public class IPGroupMgr {

    //北京toonpic域名
    public static final String BEIJING_DOMAIN = "api.card-auth.example";
    //最新的北京业务层域名
    public static final String BEIJING_NEW_DOMAIN = "api.cert-service.example";
}
