/*
 * MVP contract for the list of reported devices: the Model emits DgRepairDeviceListResult rows for
 * a TNPDoorGuardCommonInput, and the View supplies the user, community, admin feed id and repair
 * status, and receives the adapter and the load callbacks.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.manager.adapter.DgRepairDeviceDisposeListAdapter;
import com.syvero.doorguard.manager.bean.DgRepairDeviceListResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface DgRepairDeviceManageContract {
    interface Model {
        Observable<List<DgRepairDeviceListResult>> doGetRepairDeviceInfoList(TNPDoorGuardCommonInput input);

    }

    interface Presenter extends IBasePresenter<View> {
        void loadData();

        boolean isEmptyData();

        void doDisposeRepair();
    }

    interface View extends IBaseExtraView<Presenter> {
        String getUserId();

        String getCommunityId();

        /**
         * Lets the Presenter give the View a ready DgRepairDeviceDisposeListAdapter.
         */
        void setAdapter(DgRepairDeviceDisposeListAdapter dgRepairDeviceDisposeListAdapter);

        boolean isLoadMore();

        void onLoadSuccess(boolean isLoadMore);

        int getRepairStatus();
        String getAdministratorFeedId();
    }
}
