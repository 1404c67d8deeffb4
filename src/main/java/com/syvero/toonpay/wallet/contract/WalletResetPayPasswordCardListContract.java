/*
 * Declares a card list used during password reset. The presenter reads its Intent and loads the
 * bound cards for showBankCardList, and the view can be finished.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;

import java.util.List;

public interface WalletResetPayPasswordCardListContract {
    interface View extends IBaseExtraView<Presenter> {
        void showBankCardList(List<TNPGetListBindBankCardOutput> listData);

        void finished();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadBankList();

        void setIntentData(Intent intent);
    }

    interface Model {
    }
}
