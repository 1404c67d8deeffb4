/*
 * Contract for editing one card reader: the Presenter sends a TNPDoorGuardCardholderOutput with
 * two camera-service ints, and the View hears success or failure.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * 读卡器详情的契约类
 */
public interface DoorGuardCardHolderClassifyManagerDetailContract {
    /**
     * Extends the raw IBasePresenter with no type argument; setView attaches this contract's View.
     */
    interface Presenter extends IBasePresenter{
        void setView(DoorGuardCardHolderClassifyManagerDetailContract.View view);
        void sendNetData(TNPDoorGuardCardholderOutput holder, int cardOpenCameraService, int publicOpenCameraService);
    }

    interface View extends IBaseExtraView<Presenter>{
        void onSendDataSuccess();

        void onSendDataFail();
    }
}
