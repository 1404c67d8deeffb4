/*
 * Presenter for the second step of resetting a pay password. It binds itself to its view when
 * constructed, and once a candidate password of at least six characters arrives it opens the
 * third-step screen with that password, the auth token and the verification input.
 */
package com.syvero.toonpay.wallet.presenter;

import android.text.TextUtils;

import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;
import com.syvero.toonpay.wallet.contract.WalletCallBackPasswordTwoContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

public class WalletCallBackPasswordTwoPresenter implements WalletCallBackPasswordTwoContract.Presenter {

    private WalletCallBackPasswordTwoContract.View mView;

    public WalletCallBackPasswordTwoPresenter(WalletCallBackPasswordTwoContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void newPwdOne(String newPwdOne, String authToken, TNPWalletResetPayPasswordInfoVerifyInput info) {
        // Input that is null, empty or shorter than six characters is dropped silently: no screen
        // opens and the view is given no error.
        if (!TextUtils.isEmpty(newPwdOne) && newPwdOne.length() >= 6) {
            OpenWalletAssist.getInstance().openWalletCallBackPasswordThreeActivity(mView.getContext(), newPwdOne, authToken, info);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
