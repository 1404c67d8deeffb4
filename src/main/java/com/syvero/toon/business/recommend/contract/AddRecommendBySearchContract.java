/*
 * Declares the two sides of the add-recommend search screen: the presenter reacts to typed keys,
 * paging gestures, item clicks and returned results, and the view shows lists, empty states,
 * toasts and the end of a refresh.
 */
package com.syvero.toon.business.recommend.contract;

import android.content.Intent;

import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface AddRecommendBySearchContract {
    interface Presenter extends IBasePresenter {
        /**
         * @param searchKey 搜索关键字
         */
        void searchTextChanged(String searchKey);

        /**
         * @param feedId   feedId
         * @param tnpFeed  点击的item
         * @param position 点击条目位置
         */
        void onSearchResultItemClick(String feedId, TNPFeed tnpFeed, int position);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * In AddRecommendBySearchPresenter this loads the next page for the same key, while
         * pullDown restarts at the first page.
         */
        void pullUp(String searchKey);

        void pullDown(String searchKey);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showToast(String toastMessage);

        void onRefreshComplete();

        void showEmptyView(String emptyString);

        void showListData(List<DiscoveryListBean> list);

        void onBackPressed();
    }
}
