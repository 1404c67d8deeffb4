/*
 * Lets a simple selection list search its items: the view passes the query and its current Bean
 * list to getSearchList, and the presenter hands the matches back through onSearchResult.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.manager.view.DoorGuardSimpleChoseListActivity;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

public interface DoorGuardSimpleChoseListContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 搜索结果
         */
        void onSearchResult(List<DoorGuardSimpleChoseListActivity.Bean> beans);

        CustomSearchView<DoorGuardSimpleChoseListActivity.Bean> getSearchView();
    }

    interface Presenter extends IBasePresenter {


        /**
         * The view is attached here because Presenter extends the raw IBasePresenter.
         */
        void setView(View view);

        /**
         * 开始搜索
         *
         * @param s
         * @param listBeans
         */
        void getSearchList(String s, ArrayList<DoorGuardSimpleChoseListActivity.Bean> listBeans);
    }

}
