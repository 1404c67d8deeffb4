/*
 * String constants for data-logging records: two data-version values, one event code, three
 * function types and three trigger types. Every value is a String, so callers compare them with
 * equals.
 */
package com.syvero.toon.configs.datalogger;

public class DataLoggerConfig {
    //埋点数据版本
    public static final String TOONLOG_DATAVERSION = "3";
    //移动运营平台数据版本
    public static final String TOONLOG_MWAP_DATAVERSION = "2";

    public static final String TOONLOG_MP0008 = "MP0008";
    //功能入库类型
    public static final String TOONLOG_FUNCTIONTYPE_BASE = "1";
    public static final String TOONLOG_FUNCTIONTYPE_PLUGIN = "2";
    public static final String TOONLOG_FUNCTIONTYPE_APPLY = "3";
    //触发类型
    public static final String TOONLOG_CONTENTTYPE_OPENALL = "1";
    public static final String TOONLOG_CONTENTTYPE_PICTURE = "2"; // 功能入库类型为2或3会有
    public static final String TOONLOG_CONTENTTYPE_LINKURL = "3"; // 功能入库类型为1会有
}
