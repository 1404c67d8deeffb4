/*
 * Declares a card-holder details form. The presenter receives the same five raw field strings in
 * checkInput, which returns a boolean verdict, and in onComfireClick. It pushes an address back
 * through showAccountAddress.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardContract {
    interface View extends IBaseExtraView<Presenter> {
        void showAccountAddress(String accountAddress);
    }

    /**
     * Extends IBasePresenter with no type argument, so this Presenter is not tied to this
     * contract's View type at compile time.
     */
    interface Presenter extends IBasePresenter{
        void updateAccountAddress(String accountAddress);

        boolean checkInput(String name,String idCard,String bankNo,String phoneNo,String accountAddress);

        void onComfireClick(String name,String idCard,String bankNo,String phoneNo,String accountAddress);
    }
}
