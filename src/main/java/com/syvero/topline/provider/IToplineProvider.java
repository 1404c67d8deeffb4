/*
 * Declares the four screen-opening entry points of the topline module, each starting a screen from
 * the given caller Activity, implemented by ToplineProvider.
 */
package com.syvero.topline.provider;

import android.app.Activity;

public interface IToplineProvider {

    /**
     * 打开新闻详情页
     */
    void openNewsDetail(Activity activity, String content_id);

    /**
     * 打开话题详情页
     */
    void openTopicDetail(Activity activity, String content_id, String title);

    /**
     * 打开专题列表
     */
    void openThemList(Activity activity, String content_id, String title);

    /**
     * 打开热门话题列表页
     */
    void openTopicList(Activity activity);
}
