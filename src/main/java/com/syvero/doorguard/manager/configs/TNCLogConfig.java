/*
 * String constants for logging: one event code, function-type values 1 to 3, content-type values 1
 * to 3, and two data-version values.
 */
package com.syvero.doorguard.manager.configs;

/**
 * All values are Strings, so compare them with equals, not ==; several groups reuse "1" to "3", so
 * a value alone does not tell which group it belongs to.
 */
public class TNCLogConfig {
    /**
     * 日志事件编码	MP0008
     */
    public static final String TOONLOG_MP0008 = "MP0008";
    /**
     * 客户端操作功能类型
     * 基础功能	1
     */
    public static final String TOONLOG_FUNCTIONTYPE_BASE = "1";

    /**
     * 客户端操作功能类型
     * 插件功能	2
     */
    public static final String TOONLOG_FUNCTIONTYPE_PLUGIN = "2";
    /**
     * 客户端操作功能类型
     * 应用功能	3
     */
    public static final String TOONLOG_FUNCTIONTYPE_APPLY = "3";
    /**
     * 内容类型
     * 全部出入门	1
     */
    public static final String TOONLOG_CONTENTTYPE_OPENALL = "1";
    /**
     * 内容类型
     * 单元门禁卡	2
     */
    public static final String TOONLOG_CONTENTTYPE_PICTURE = "2";
    /**
     * 内容类型
     * 小区一级	3
     */
    public static final String TOONLOG_CONTENTTYPE_LINKURL = "3";
    /**
     * 数据版本
     * MWAP0001上传
     * 2
     */
    public static final String TOONLOG_MWAP_DATAVERSION = "2";
    /**
     * 新版本
     * 3
     */
    public static final String TOONLOG_DATAVERSION = "3";
}
