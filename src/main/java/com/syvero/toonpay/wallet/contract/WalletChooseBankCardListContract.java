/*
 * Declares a bank card picker. The presenter loads the bound cards and hands them to
 * showBankCardList, or calls showEmptyBindBankCard. It handles picking a card or adding one, and
 * finishes the view.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;

import java.util.List;

public interface WalletChooseBankCardListContract {

    interface View extends IBaseExtraView<Presenter> {
        void showBankCardList(List<TNPGetListBindBankCardOutput> listData);

        /**
         * Lets the presenter tell the view which card number to mark as the current choice in the
         * list.
         */
        void setChooseCardNo(String mOldCardNo);

        void showEmptyBindBankCard();

        void finished();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadBankList();

        void chooseItemBankCard(TNPGetListBindBankCardOutput item);

        void gotoAddCard();
    }

    interface Model {
    }
}
