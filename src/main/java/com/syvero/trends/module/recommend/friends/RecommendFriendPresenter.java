/*
 * Parses the trend's rssContent JSON into a FriendContentList and hands it, together with the list
 * bean, to TrendsFeedPresenter, which exposes the items to the friend container.
 */
package com.syvero.trends.module.recommend.friends;

import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.module.TrendsFeedPresenter;

/**
 * user recommend-card data parse presenter
 */

class RecommendFriendPresenter extends TrendsFeedPresenter<TrendsHomePageRecommendContentItem> {

    RecommendFriendPresenter(TrendsHomePageListItem item) {
        super(item, JsonConversionUtil.fromJson(item.getTrends().getRssContent(), FriendContentList.class));
    }

}
