/*
 * Declares a recharge tips list: loadData on the presenter ends in either initData with a list or
 * onLoadFailOrNoData on the view.
 */
package com.syvero.toonpay.wallet.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonpay.wallet.bean.WalletRechargeTipsOutput;

import java.util.List;

public interface WalletRechargeTipsContract{

    interface View extends IBaseExtraView<Presenter>{
        void initData(List<WalletRechargeTipsOutput> data);
        void onLoadFailOrNoData();
    }

    interface Presenter extends IBasePresenter<View>{
        void loadData();
    }

}
