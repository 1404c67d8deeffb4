/*
 * Declares a card list screen. The presenter loads the cards, arranges them around a default card
 * in processCards, and shows them or an empty state. It opens card details, password recovery, or
 * adding a card.
 */
package com.syvero.toonpay.wallet.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;

import java.util.List;

public interface WalletMyBankCardListContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * The boolean tells the view whether to offer an add-card entry alongside the list.
         */
        void showBankCardList(List<TNPGetListBindBankCardOutput> mListData, boolean isShowAdd);

        void showEmptyBindBankCard();
    }

    interface Presenter extends IBasePresenter<View> {

        void loadBankList();

        /**
         * Takes the full list and the default card separately, so the presenter can place or mark
         * the default before calling showBankCardList.
         */
        void processCards(List<TNPGetListBindBankCardOutput> list, TNPGetListBindBankCardOutput defaultBankCard);

        void setIntentData(Intent intent);

        void setRefreshReceiver();

        void openBackDetail(TNPGetListBindBankCardOutput item);

        void openCallBackPwd();

        void gotoAddCard();
    }

    interface Model {
    }
}
