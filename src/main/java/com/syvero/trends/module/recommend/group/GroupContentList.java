/*
 * Adapts the parsed group-recommendation payload to the ContentList contract, so the container can
 * read the group entries as a list without its own null check.
 */
package com.syvero.trends.module.recommend.group;

import com.syvero.content.interfaces.ContentList;
import com.syvero.content.util.CommonUtils;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.bean.TrendsHomePageRecommendGroupContent;

import java.util.List;

/**
 * JSON对应 收到了哪些群聊展示业务
 */

class GroupContentList extends TrendsHomePageRecommendGroupContent implements ContentList<TrendsHomePageRecommendContentItem> {

    @Override
    public List<TrendsHomePageRecommendContentItem> getItems() {
        return CommonUtils.nonNullList(getGroupList());
    }

}
