/*
 * Contract for the card-reader list: the Presenter loads the readers for a community id, and the
 * View receives the list or a failure.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * 设置读卡器契约类
 */
public interface DoorGuardCardHolderClassifyManagerListContract {
    interface Presenter extends IBasePresenter{
        void setView(View view);
        /**
         * Returns nothing; results arrive through onGetNetDataSuccess or onGetNetDataFail.
         */
        void getNetData(String communityId);
    }

    interface View extends IBaseExtraView<Presenter>{
        void onGetNetDataSuccess(List<TNPDoorGuardCardholderOutput> data);

        void onGetNetDataFail();
    }
}
