package com.syvero.toon.business.recommend.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * Contract for the audit screen, which keeps cards and groups in separate lists.
 */
public interface RecommendAuditContract {
    /**
     * Item clicks arrive as Object, so implementations must check the item's type before using it.
     */
    interface Presenter extends IBasePresenter{
        /**
         * 初始化数据
         * @param intent
         */
        void initData(Intent intent);
        /**
         * 点击卡片列表条目
         * @param item
         * @param position
         */
        void onCardItemClick(Object item, int position);
        /**
         * 点击群组列表条目
         * @param item
         * @param position
         */
        void onGroupItemClick(Object item, int position);
        /**
         * 处理返回数
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * The view gets card and group data through separate setters, one per list.
     */
    interface View extends IBaseExtraView<Presenter>{
        /**
         * 传递获取的卡片数据到视图显示
         * @param data
         */
        void setCardData(List<TNPFeed> data);
        /**
         * 传递获取的群组数据到视图显示
         * @param data
         */
        void setGroupData(List<TNPFeed> data);
        /**
         * 设置点击条目效果
         * @param itemType
         * @param position
         */
        void setSelectFeedId(int itemType, String position);
    }
}
