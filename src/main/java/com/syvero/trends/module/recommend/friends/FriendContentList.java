/*
 * Wraps the recommend content bean as a ContentList so the shared content framework can read its
 * entries; getItems passes getList through CommonUtils.nonNullList before returning it to callers.
 */
package com.syvero.trends.module.recommend.friends;

import com.syvero.content.interfaces.ContentList;
import com.syvero.content.util.CommonUtils;
import com.syvero.trends.bean.TrendsHomePageRecommendContent;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;

import java.util.List;

public class FriendContentList extends TrendsHomePageRecommendContent
        implements ContentList<TrendsHomePageRecommendContentItem> {

    @Override
    public List<TrendsHomePageRecommendContentItem> getItems() {
        return CommonUtils.nonNullList(getList());
    }
}
