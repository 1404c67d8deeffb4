/*
 * Presenter and view pair for stopping a collection by bill ID. The view exposes only onFinish.
 */
package com.syvero.toonpay.gathering.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface GatheringStopContract {
    interface Presenter extends IBasePresenter {
        void stopGroupPayBill(String billId);
    }

    interface View extends IBaseExtraView<Presenter> {
        void onFinish();
    }
}
