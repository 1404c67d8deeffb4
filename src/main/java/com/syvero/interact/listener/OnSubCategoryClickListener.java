package com.syvero.interact.listener;

import com.syvero.interact.bean.SpecialSubCategoryItem;

/**
 * Callback for the topic sub-category strip; the same signature also appears on
 * OnInteractItemClickListener.
 */
public interface OnSubCategoryClickListener {

    /**
     *  分类发生变化 回调
     * @param currentCategory  点击的分类实体
     * @param hotClick 是否是 热门
     */
    void clickSubCategory(int currentPage,SpecialSubCategoryItem currentCategory, boolean hotClick);

    /**
     * 点击了更多按钮
     */
    void clickMore();

}
