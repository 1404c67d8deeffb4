package com.syvero.interact.listener;

import com.syvero.interact.bean.SpecialSubCategoryItem;
import com.syvero.interact.contract.ShareContract;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;

/**
 * 交互市场点击事件
 */
public interface OnInteractItemClickListener extends OnTrendsItemClickListener, ShareContract {

    /**
     *   专题 点击 子类
     */
    void clickSubCategory(int currentPage, SpecialSubCategoryItem specialSubCategory, boolean isHotClick);

    /**
     *   跳转事物详情
     * @param listItem   点击事物所在的 列表 对象
     * @param currentPosition 列表中的position
     * @param listener 回调
     */
    void toThingsDetail(TrendsHomePageListItem  listItem,int currentPosition,OnUpdateLikeCommentNumListener listener);

    /**
     *   跳转新闻详情
     * @param listItem   点击新闻所在的 列表 对象
     */
    void toNewsDetail(TrendsHomePageListItem listItem);

    /**
     * 跳专题详情
     */
    void toTopicDetail(TrendsHomePageListItem listItem);

    /**
     * 点赞
     */
    void praise(TrendsHomePageListItem trendsItem,int currentPosition, OnUpdateLikeCommentNumListener listener);


}
