/*
 * Connects a list screen of TNPFeed contacts to its presenter. The presenter loads staff feeds for
 * a feed id and filters a given TNPFeed list by keyword. The view shows the results through
 * upDataUI and setListViewData and exposes its CustomSearchView.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface DoorGuardSendToFriendListActivityContract {

    /**
     * Presenter is typed with View here, so, unlike several sibling contracts, it declares no
     * setView method.
     */
    interface Presenter extends IBasePresenter<View> {

        /**
         * 获取StaffFeed
         * @param feedId
         */
        void obtainStaffFeedByUserId(String feedId);

        /**
         * 搜索
         * @param content
         * @param tnpFeeds
         */
        void getContactsByKeyWords(String content, List<TNPFeed> tnpFeeds);

    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 获取searchView
         * @return
         */
        CustomSearchView<TNPFeed> getSearchView();

        /**
         * 更新界面
         * @param tnpFeeds
         */
        void upDataUI(List<TNPFeed> tnpFeeds);

        /**
         * 设置搜索结果列表
         * @param tnpFeeds
         */
        void setListViewData(List<TNPFeed> tnpFeeds);

    }

}
