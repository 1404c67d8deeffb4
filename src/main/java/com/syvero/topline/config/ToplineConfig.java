/*
 * Holds the string constants of the topline module: two request paths, a tab code, cache keys, and
 * the two moduleType values that decide how header modules are parsed.
 */
package com.syvero.topline.config;

public class ToplineConfig {
    //获取头条列表页面数据接口
    public static final String GET_TOPLINE_LIST = "/user/getBannerAndNews";
    //获取头条头部数据
    public static final String HEADLINE_HEADER = "/headline/moduleDatas";
    //头条tabCode
    public static final String TABCODE_SUBJECTS = "subjects";
    //定义Banner页面缓存
    public static final String HEAD_BANNER_LINES = "HeadBannerlines";
    //定义广告页面缓存
    public static final String HEAD_LINES = "Headlines";
    //定义Content页面缓存
    public static final String HEAD_CONTENT = "Headcontent";
    //定义热门话题缓存
    public static final String HEAD_TOPIC = "HeadTopic";
    //定义热门话题更多缓存
    public static final String HEAD_TOPIC_MORE = "HeadTopicMore";
    public static final String HEAD_SERVICE = "HeadService";
    //定义应用
    public static final String FUNCTION_APPLICATION = "function-application";
    //定义话题
    public static final String RECOMMEND_TOPIC = "recommend-topic";

}
