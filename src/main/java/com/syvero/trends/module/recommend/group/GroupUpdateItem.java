/*
 * Extends the recommended content item with one integer count, stored in nums and read and written
 * through the number accessors.
 */
package com.syvero.trends.module.recommend.group;

import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;

/**
 * 群聊更新展示业务item
 */

public class GroupUpdateItem extends TrendsHomePageRecommendContentItem {
    private int nums;

    public int getNumber() {
        return nums;
    }

    public void setNumber(int number) {
        this.nums = number;
    }

}
