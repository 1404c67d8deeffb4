package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.bean.TNPDoorGuardDispatchCardHistoryOutput;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * 发卡历史的contract接口
 */
public interface DoorGuardDispatchCardHistoryActivityContract {

    /**
     * Presenter side of the dispatch-card history screen; it is bound to View through
     * IBasePresenter's type parameter, so the view type is fixed here.
     */
    interface Presenter extends IBasePresenter<View> {

        /**
         * 设置社区ID
         * @param communityId
         */
        void setCommunityId(String communityId);

        /**
         * 请求网络数据
         */
        void obtainHistory();

        /**
         * 请求网络数据
         */
        void obtainMoreHistory();

        /**
         * 搜索
         * @param result
         */
        void onSearch(String result);

        /**
         * 设置时间戳
         * @param time
         */
        void setDatum(Long time);

        /**
         * 重新发卡
         * @param communityId
         * @param feedId
         * @param cardName
         * @param state
         */
        void retakeCard(String communityId, String feedId, String cardName, int state);
    }

    /**
     * View side of the history screen. getLoadState lets the presenter skip a new request while
     * one is still loading, and onRefreshComplete clears that state.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * 获取加载状态
         * @return boolean true 为加载中
         *                 false 为未加载状态
         */
        boolean getLoadState();

        /**
         * 加载完成后置状态为false
         */
        void onRefreshComplete();

        /**
         * 数据加载完成后更新列表
         * @param list 传入的列表信息
         * @param loadFlag true 可继续加载
         *                 false 不可继续加载数据
         */
        void showListData(List<TNPDoorGuardDispatchCardHistoryOutput> list, boolean loadFlag);

        /**
         * 获取搜索控件
         * @return
         */
        CustomSearchView getSearchView();

        /**
         * 移除列表条目
         * @param pos
         */
        void removeItem(int pos);

        /**
         * 获取社区ID
         * @return  社区ID
         */
        String getCommunityId();

        /**
         * 设置搜索结果
         * @param searchResultList
         */
        void setSearchResult(List<TNPDoorGuardDispatchCardHistoryOutput> searchResultList);


    }

}
