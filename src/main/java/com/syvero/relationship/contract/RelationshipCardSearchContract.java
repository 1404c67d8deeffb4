/*
 * Pairs a Presenter and View for card search. The Presenter searches by key, loads further pages
 * on a pull-up from a PullToRefreshBase<ListView>, and handles result clicks with the standard
 * AdapterView listener arguments. The View takes a ListAdapter and controls the empty view, the
 * list, refresh state, the soft keyboard and toasts.
 */
package com.syvero.relationship.contract;

import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;

public interface RelationshipCardSearchContract {
    interface Presenter extends IBasePresenter {
        /**
         * 搜索
         */
        void searchCard(String searchKey);

        /**
         * 分页加载数据
         */
        void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView, String searchKey);


        /**
         * 搜索结果点击
         */
        void onSearchResultItem(AdapterView<?> parent, android.view.View view, int position, long id);
    }

    interface View extends IBaseView<Presenter> {
        void setListAdapter(ListAdapter adapter);

        void setEmptyViewVisibility(int visibility);

        void showListView();

        void refreshListComplete();

        void setCardViewIsClick(boolean isClick);

        void showToast(String toast);

        void setSearchKey(String searchKey);

        void showOrHideSoft(boolean isShow);
    }
}
