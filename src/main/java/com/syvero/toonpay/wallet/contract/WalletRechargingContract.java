/*
 * Declares a phone recharge screen. The presenter switches tabs by title and mobile, fetches goods
 * for a mobile, and creates orders. It caches phone numbers and formats them. The view shows
 * goods, sale items, hints and the current mobile.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.TNPGoodsSaleItem;
import com.syvero.toonpay.wallet.bean.TNPRechargeGoodItem;

import java.util.List;

public interface WalletRechargingContract {

    interface View extends IBaseExtraView<Presenter> {

        void setVisibView(boolean visible);

        void setPhoneType(String phone, String type);

        void updateView(List<TNPRechargeGoodItem> goodsList, boolean isworng);

        void showErrorHint(String tip);

        void updateTradeListView(List<TNPGoodsSaleItem> itemDatas);

        String getCurrentMobile();
    }

    interface Presenter extends IBasePresenter {

        void checkTab(String title, String mobile);

        void getListRechargeGoods(String mobile);

        /**
         * Takes an order type together with the full goods list and the selected subset, so the
         * presenter builds the order from the selection.
         */
        void createOrder(int orderType, List<TNPRechargeGoodItem> goodsList, List<TNPRechargeGoodItem> listSelect);

        void createRechargeOrder(String contractNo, String phone);

        void addPhoneNumCache(List<String> phoneNums, String contractNo);

        /**
         * Returns the formatted String directly, so the view can use it inline.
         */
        String phoneNumFormatter(String phone);
    }
}
