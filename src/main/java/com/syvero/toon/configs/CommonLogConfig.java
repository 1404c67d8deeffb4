/*
 * Codes written into statistics log records: values for the bizData, bizCategory and dataVersion
 * fields, event codes, and functionType values. Each event constant holds exactly its own name
 * without the TOONLOG_ prefix, so TOONLOG_YXY0010 is "YXY0010". bizData and bizCategory share the
 * value "7".
 */
package com.syvero.toon.configs;

/**
 * Purpose :统计接口配置
 *
 */
public class CommonLogConfig {

    //---------------------------------------- 基础 ----------------------------------------//

    /**
     * bizData
     */
    public static final String TOONLOG_BIZDATA = "7";
    /**
     * bizCategory
     */
    public static final String TOONLOG_BIZCATEGORY = "7";
    /**
     * dataVersion
     */
    public static final String TOONLOG_DATAVERSION = "3";
    /**
     * 关注
     */
    public static final String TOONLOG_FX0040 = "FX0040";
    /**
     * 取消关注
     */
    public static final String TOONLOG_FX0041 = "FX0041";
    /**
     * 关注个性化信息
     */
    public static final String TOONLOG_YFX0053 = "YFX0053";
    /**
     * 取消关注个性化信息
     */
    public static final String TOONLOG_YFX0054 = "YFX0054";
    /**
     * 配置
     */
    public static final String TOONLOG_YXY0006 = "YXY0006";
    /**
     * 点击
     */
    public static final String TOONLOG_YXY0007 = "YXY0007";
    /**
     * 删除
     */
    public static final String TOONLOG_YXY0008 = "YXY0008";
    /**
     * 切换日历
     */
    public static final String TOONLOG_YXY0009 = "YXY0009";
    /**
     * 个人名片二维码
     */
    public static final String TOONLOG_YXY0010 = "YXY0010";
    //查看全部feed
    public static final String TOONLOG_YXY0012 = "YXY0012";
    /**
     * Event codes are declared out of numeric order, so their position here carries no meaning.
     */
    public static final String TOONLOG_YXY0013 = "YXY0013";
    public static final String TOONLOG_YXY0015 = "YXY0015";
    public static final String TOONLOG_YXY0002 = "YXY0002";
    public static final String TOONLOG_YXY0011 = "YXY0011";
    /**
     * YFW0071 is the only code with the YFW prefix in this class.
     */
    public static final String TOONLOG_YFW0071 = "YFW0071";
    //关心动作标记
    public static final String TOONLOG_YXY0014 = "YXY0014";
    //查看【关于我们】,首页（互动）-查看全部
    public static final String TOONLOG_YXY0003 = "YXY0003";
    /**
     * The YXY codes defined in this class are 0002 through 0015 plus 0019.
     */
    public static final String TOONLOG_YXY0004 = "YXY0004";
    /**
     * YFX0055 follows YFX0053 and YFX0054, and FX0042 follows FX0040 and FX0041, from earlier in
     * the class.
     */
    public static final String TOONLOG_YFX0055 = "YFX0055";
    public static final String TOONLOG_FX0042 = "FX0042";
    public static final String TOONLOG_YXY0005 = "YXY0005";
    public static final String TOONLOG_YXY0019 = "YXY0019";
    //---------------------------------------- 基础 ----------------------------------------//

    //---------------------------------------- 刷新 ----------------------------------------//
    /**
     * functionType
     */
    public static final String TOONLOG_FUNCTIONTYPE_BASE = "1";
    /**
     * showTime
     */
    public static final String TOONLOG_FUNCTIONTYPE_APPLY = "3";
    //---------------------------------------- 刷新 ----------------------------------------//


    //---------------------------------------- 草稿 ----------------------------------------//
    /**
     * functionType
     */
    public static final String TOONLOG_FUNCTIONTYPE_DATA = "4";
    //---------------------------------------- 草稿 ----------------------------------------//

}
