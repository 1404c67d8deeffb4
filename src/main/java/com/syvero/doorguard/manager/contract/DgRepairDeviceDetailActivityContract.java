/*
 * MVP contract for the repair detail screen: the Model fetches the detail as an rx Observable, the
 * Presenter loads and handles it, and the View supplies the lock id, repair id, send time and
 * status and receives the load and dispose callbacks.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDetailResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface DgRepairDeviceDetailActivityContract {
    interface Model {
        /**
         * The result arrives asynchronously through the returned Observable, not as a direct
         * value.
         */
        Observable<DgRepairDeviceDetailResult> doGetRepairDeviceDetails(DgRepairDeviceDetailInput input);

    }

    interface Presenter extends IBasePresenter<View> {
        void loadData();

        boolean isEmptyData();

        void doDisposeRepair();
    }

    interface View extends IBaseExtraView<Presenter> {
        long getSendTime();

        String getUserId_2();

        boolean isLoadMore();

        void onLoadSuccess(boolean isLoadMore);
        void onLoadInfo(String msg);

        String getLockId();

        void onDisposed();

        String getRepairId();

        int getRepairStatus();
    }
}
