/*
 * Turns a WalletPayResultBean into display calls on the result view, and on completion hands a
 * TNPWalletCashiersOutput back to the calling activity. initDataView picks a success or failure
 * icon and message from the status, then fills the order fields; complete and onDestroyPresenter
 * both depend on the view still being set.
 */
package com.syvero.toonpay.cashierdesk.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toonpay.R;
import com.syvero.toonpay.cashierdesk.bean.TNPWalletCashiersOutput;
import com.syvero.toonpay.cashierdesk.contract.WalletPayResultContract;
import com.syvero.toonpay.wallet.bean.WalletPayResultBean;
import com.syvero.toonpay.wallet.utils.WalletUtils;

public class WalletPayResultPresenter implements WalletPayResultContract.Presenter {

    private WalletPayResultContract.View mView;

    public WalletPayResultPresenter(WalletPayResultContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void initDataView(WalletPayResultBean resultBean) {
        if (resultBean != null){
            // Only the exact status "1" counts as success. Null or any other value takes the
            // failure branch, which prefers the server error message and falls back to the generic
            // failure string.
            if (TextUtils.equals("1", resultBean.getStatus()))
            {
                mView.showImageIcon(true);
                mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_result_success));
            }else {
                mView.showImageIcon(false);
                if (resultBean.getResult() != null){
                    mView.showStatus(resultBean.getResult().getErrMsg());
                }else {
                    mView.showStatus(mView.getContext().getResources().getString(R.string.wallet_pay_result_fail));
                }
            }
            mView.showOrderDetail(resultBean.getOrderDetail());
            mView.showTradeOrder(resultBean.getTradeOrder());
            mView.showOrderTime(resultBean.getOrderTime());
            // A null amount leaves the money field untouched; otherwise the shown text comes from
            // WalletUtils.countShowAmount.
            if (resultBean.getTradeMoney() != null){
                String amount = WalletUtils.getIntance().countShowAmount(resultBean.getTradeMoney());
                mView.showTradeMoney(amount);
            }
        }
    }

    @Override
    public void complete(TNPWalletCashiersOutput cashiersOutput) {
        // The view's context must be an Activity, since it is cast to set RESULT_OK with the
        // output under "buyResult" and then finish.
        Intent intent = new Intent();
        intent.putExtra("buyResult", cashiersOutput);
        ((Activity)mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity)mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        // After this, initDataView and complete would throw on the null view.
        mView = null;
    }
}
