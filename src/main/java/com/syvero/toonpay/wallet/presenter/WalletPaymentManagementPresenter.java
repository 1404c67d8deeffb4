/*
 * Presenter for the payment-management screen that only routes to other wallet pages: password
 * change, with the verified flag passed through, and password recovery. The constructor registers
 * itself with the view, and onDestroyPresenter drops the view reference.
 */
package com.syvero.toonpay.wallet.presenter;

import com.syvero.toonpay.wallet.contract.WalletPaymentManagementContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

public class WalletPaymentManagementPresenter implements WalletPaymentManagementContract.Presenter{

    private WalletPaymentManagementContract.View mView;

    public WalletPaymentManagementPresenter(WalletPaymentManagementContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void openChangePwd(boolean isVerified) {
        OpenWalletAssist.getInstance().openWalletModifyPasswordOneActivity(mView.getContext(), isVerified);
    }

    @Override
    public void openCallBackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
