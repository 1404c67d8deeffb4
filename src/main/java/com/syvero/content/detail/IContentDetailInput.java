package com.syvero.content.detail;

/**
 * 内容详情输入参数接口
 */
public interface IContentDetailInput {
    /**
     * 获取痕迹条目Rssid
     */
    String getRssId();

    /**
     * 获取痕迹Feedid
     */
    String getFeedId();

    /**
     * 获取痕迹条目tid
     */
    String getTrendsId();
}
