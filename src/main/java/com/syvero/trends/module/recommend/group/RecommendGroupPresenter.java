/*
 * Feeds the recommended-groups container by parsing the trend's rssContent JSON into a
 * GroupContentList, whose group entries become the row's items.
 */
package com.syvero.trends.module.recommend.group;

import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.module.TrendsFeedPresenter;

/**
 * 群聊展示业务
 */

class RecommendGroupPresenter extends TrendsFeedPresenter<TrendsHomePageRecommendContentItem> {
    RecommendGroupPresenter(TrendsHomePageListItem bean) {
        super(bean, JsonConversionUtil.fromJson(bean.getTrends().getRssContent(), GroupContentList.class));
    }
}
