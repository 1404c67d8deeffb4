/*
 * Declares the search screen's roles. The view receives card feeds together with the app id they
 * belong to, and the presenter loads results for each user and app, optionally showing a loading
 * indicator.
 */
package com.syvero.link.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface LinkChoiceCardSearchContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 显示搜索列表数据
         * @param data
         * @param appId
         */
        void showSearchListViewData(List<TNPFeed> data, String appId);
    }

    interface Presenter extends IBasePresenter {

        void setSearchData(String userId,boolean isLinkNameChanged);

        void loadData(String userId,String appId, boolean isShowLoading);
    }

}
