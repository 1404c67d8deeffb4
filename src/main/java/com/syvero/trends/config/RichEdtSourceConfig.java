package com.syvero.trends.config;

/**
 * [编辑器 Source 参数]
 */
public class RichEdtSourceConfig {

    /**
     *  默认 编辑器访问
     */
    public static final int SOURCE_DEFAULT              = -1  ;

    /**
     * 动态编辑
     */
    public static final int SOURCE_TRENDS               = 0   ;

    /**
     * 圈子动态编辑
     */
    public static final int SOURCE_FORUM                = 1   ;

    /**
     * 同事圈动态编辑
     */
    public static final int SOURCE_COLLEAGUES           = 2   ;

    /**
     * 订阅专注动态编辑
     */
    public static final int SOURCE_TRENDS_SUBSCRIBE     = 3   ;

    /**
     * H5圈子动态编辑
     */
    public static final int SOURCE_H5                   = 4   ;
}
