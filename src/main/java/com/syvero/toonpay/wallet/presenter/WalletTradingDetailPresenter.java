/*
 * Shows the detail of one trade record. All fields are pushed to the view once, from the
 * constructor, so nothing is shown for a null bean. The amount and the time are formatted through
 * WalletUtils and WalletModel before they reach the view.
 */
package com.syvero.toonpay.wallet.presenter;

import com.syvero.toonpay.wallet.bean.TNPGetListTradeOutput;
import com.syvero.toonpay.wallet.contract.WalletTradingDetailContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.utils.WalletUtils;

public class WalletTradingDetailPresenter implements WalletTradingDetailContract.Presenter{
    private WalletTradingDetailContract.View mView;
    public WalletTradingDetailPresenter(WalletTradingDetailContract.View view, TNPGetListTradeOutput bean){
        this.mView = view;
        initDataView(bean);
    }

    private void initDataView(TNPGetListTradeOutput bean){
        if( bean != null){
            mView.showTradeTitle(bean.getTradeTitle());
            // When the bean has no amount the text stays "0.00", otherwise WalletUtils formats it.
            // Either way the view gets it with a ¥ prefix, e.g. "¥0.00".
            String amount = "0.00";
            if(bean.getAmount() != null){
                amount = WalletUtils.getIntance().countShowAmount(bean.getAmount());
            }
            mView.showTradeMoney("¥"+amount);
            mView.showTradeFlowNo(bean.getTradeFlowNo());
            mView.showTradeNo(bean.getOutTradeNo());
            mView.showTradeTime(WalletModel.getInstance().getTradeDetailTimeFromMillisecond(bean.getTradeTime()));
            mView.showTradeStatus(bean.getTradeStatus(),bean.getBalanceType());
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Only drops the view reference, since this presenter starts no background work.
        mView = null;
    }
}
