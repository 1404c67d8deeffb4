/*
 * Declares a card-adding step whose presenter gets the bank name, bank code, phone number and a
 * TNPAddBankCardInput in a single addBankCard call. Its view only displays a bank name.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPAddBankCardInput;

public interface WalletAddBankCardFirstTwoContract {

    interface View extends IBaseExtraView<Presenter> {
        void showBankName(String name);
    }

    interface Presenter extends IBasePresenter<View> {
        void addBankCard(String bankName, String bankCode,String phoneNo, TNPAddBankCardInput input);
    }

    interface Model {
    }
}
