/*
 * Parses the trend's rssContent JSON into UpdateContentList and hands the result to
 * TrendsFeedPresenter as the update row's items.
 */
package com.syvero.trends.module.recommend.group;

import android.support.annotation.Keep;

import com.syvero.content.interfaces.ContentList;
import com.syvero.content.util.CommonUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.module.TrendsFeedPresenter;

import java.util.Collections;
import java.util.List;

/**
 * 群聊更新展示业务
 */

class UpdateGroupPresenter extends TrendsFeedPresenter<GroupUpdateItem> {

    UpdateGroupPresenter(TrendsHomePageListItem bean) {
        super(bean, JsonConversionUtil.fromJson(bean.getTrends().getRssContent(), UpdateContentList.class));
    }

    @Keep
    private static class UpdateContentList implements ContentList<GroupUpdateItem> {
        /**
         * Starts as an empty list, so getItems yields no items when parsing leaves the field
         * untouched.
         */
        private final List<GroupUpdateItem> list = Collections.emptyList();

        @Override
        public List<GroupUpdateItem> getItems() {
            return CommonUtils.nonNullList(list);
        }
    }
}
