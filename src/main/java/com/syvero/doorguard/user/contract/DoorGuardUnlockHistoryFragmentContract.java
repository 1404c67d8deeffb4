/*
 * Declares the roles for a paged unlock-history list. The Presenter loads history and handles
 * pull-down refresh and pull-up paging. The View receives each page with an isLastPage flag, or a
 * failure with a flag saying whether it was a pull refresh.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface DoorGuardUnlockHistoryFragmentContract {

    interface View extends IBaseExtraView{
        void onLoadSuccess(List<TNPDoorGuardDownloadHistoryResult> historyResults,boolean isLastPage);
        void onLoadFail(boolean isPullRefresh);
    }

    interface Presenter extends IBasePresenter{
        void getHistory();
        /**
         * paging down
         */
        void onPullDownToRefresh();
        /**
         * paging up
         */
        void onPullUpToRefresh();
    }
}
