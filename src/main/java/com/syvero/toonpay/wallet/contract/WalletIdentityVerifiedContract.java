/*
 * Declares an identity display screen. The presenter reads its Intent, fetches account info, and
 * shows the name and ID card or an empty state. It starts verification with an info object and
 * registers a refresh receiver.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;

public interface WalletIdentityVerifiedContract {
    interface View extends IBaseExtraView<Presenter> {
        void showData(String name, String idCard);

        void showEmpty();

        void initAccountInfo(TNPGetAccountInfoOutput info);
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void gotoVerified(TNPGetAccountInfoOutput info);

        void getAccountInfo();

        /**
         * Registration is a separate call, so the view decides when refresh broadcasts start
         * reaching the presenter.
         */
        void setRefreshReceiver();
    }

    interface Model {
    }
}
