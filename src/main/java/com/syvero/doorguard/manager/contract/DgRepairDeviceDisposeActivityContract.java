/*
 * MVP contract for the repair-dispose screen. The Model has two Observable calls: one lists the
 * dispose types a user can pick, and the other submits a DgRepairDeviceDisposeInput and yields a
 * DgRequestHoldStateOutput. The View supplies the lock id, first apply time, community id and
 * selected type index, and gets onSubmitSuccess with the submit output.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.bean.DgRequestHoldStateOutput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeInput;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeTypeResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface DgRepairDeviceDisposeActivityContract {
    interface Model {
        Observable<List<DgRepairDeviceDisposeTypeResult>> doGetRepairDeviceDisposeTypeList(TNPDoorGuardCommonInput input);

        /**
         * Submitting goes through the Model, so the View only sees the outcome through
         * onSubmitSuccess.
         */
        Observable<DgRequestHoldStateOutput> doRepairDispose(DgRepairDeviceDisposeInput input);

    }

    interface Presenter extends IBasePresenter<View> {
        void loadData();

        boolean isEmptyData();

        void doDisposeRepair();

        void onSelectDispose();
    }

    interface View extends IBaseExtraView<Presenter> {

        String getUserId_2();

        String getLockId();

        void onLoadSuccess(boolean isLoadMore);

        long getFirstApplyTime();

        String getCommunityId();

        void onSubmitSuccess(DgRequestHoldStateOutput output);

        int getDisposeTypeIndex();
    }

}
