/*
 * Declares the roles for choosing a card to link. The presenter fetches card feeds for an app,
 * tracks search state for each user and opens the search screen. The view receives the results as
 * a top list, as a search list or as an empty-state flag. The model role declares no methods.
 */
package com.syvero.link.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface LinkChoiceCardContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 设置顶部常用列表数据
         * @param data 列表数据
         */
        void setListViewData(List<TNPFeed> data);

        /**
         * 设置搜索列表数据
         * @param data 列表数据
         */
        void setSearchListViewData(List<TNPFeed> data);

        /**
         * 设置空数据
         * @param isEmpty
         */
        void showEmptyData(boolean isEmpty);

    }

    interface Presenter extends IBasePresenter {

        /**
         * 获取我的名片当前状态.
         * @param userId
         * @param isLinkNameChanged
         */
        void setSearchData(String userId, boolean isLinkNameChanged);

        /**
         * 注册我的名片刷新状态
         * @param userId
         */
        void registerRefreshReceiver(String userId);

        /**
         * Passes the current name-changed flag, link visibility and admin entity on to the search
         * screen; isOrg arrives here as a String rather than a boolean.
         */
        void openLinkChoiceCardSearchActivity(String isOrg, boolean isLinkNameChanged, int linkVisibility, OrgAdminEntity adminKey);

        /**
         * 获取名片列表
         * @param appID
         */
        void getChoiceListData(String appID);
    }


    interface Model {

    }

}
