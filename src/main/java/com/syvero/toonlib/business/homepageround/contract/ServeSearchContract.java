/*
 * MVP contract for service search. init reads the starting data from an Intent. refresh runs a
 * search from a keyword and paging values. getRoundData exposes the result documents the Presenter
 * holds, for the View's list to read. The View redraws that list and reports loading, completion,
 * network errors and refresh end. The Model performs the search with an OpenSearchServiceInput and
 * emits a SearchServiceResponse.
 */
package com.syvero.toonlib.business.homepageround.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonlib.business.homepageround.bean.OpenSearchServiceInput;
import com.syvero.toonlib.business.homepageround.bean.SearchServiceResponse;

import java.util.List;

import rx.Observable;

public interface ServeSearchContract {
    interface Presenter extends IBasePresenter
    {
        /**
         * The page index and page count are passed as Strings, not ints, so callers convert them
         * before the call.
         */
        void refresh(String keyword, String pageIndex,String pageNum,boolean isRefresh);

         /*
            得到对应的roundData的List<SearchServiceResponse.DocsBean>
         */
        List<SearchServiceResponse.DocsBean>  getRoundData();

        /*
            RoundListView的item点击
         */
        void roundListViewItemClick(int selectedScheme,SearchServiceResponse.DocsBean bean);

        /*
            对传入的数据initData
         */
        void init(Intent intent);
    }

    interface View extends IBaseView<Presenter> {
        void dismissLoadingDialogs();

        void ShownetStatus();

        void showLoadingDialogs(boolean b);

        void LoadCompleted();

        void updateRoundListView();

        void NetworkAnomaly();

        void onRefreshComplete();

        void showReminderDialog();


        void showOrHideHeader(boolean show);
    }

    /**
     * Its single call turns an OpenSearchServiceInput into one SearchServiceResponse emission.
     */
    interface Model{
        Observable<SearchServiceResponse> openSearch(OpenSearchServiceInput mOpenSearchInput);
    }
}
