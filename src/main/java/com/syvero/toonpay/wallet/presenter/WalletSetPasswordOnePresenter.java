/*
 * First step of setting the pay password. Once the entry has at least six characters, it opens the
 * confirmation step with the password and closes itself. A shorter entry is ignored without a
 * message, so calling checkPwd before the entry is complete has no effect.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toonpay.wallet.contract.WalletSetPasswordOneContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

/**
 * First step of setting the pay password: takes the new password without contacting the server
 * and hands it to the confirmation screen.
 */
public class WalletSetPasswordOnePresenter implements WalletSetPasswordOneContract.Presenter {
    private WalletSetPasswordOneContract.View mView;

    public WalletSetPasswordOnePresenter(WalletSetPasswordOneContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void checkPwd(String pwdOne, boolean isExtraUI) {
        // The test is six or more characters, so a seven-character entry also moves on. The view's
        // context must be an Activity, because it is finished right after.
        if (!TextUtils.isEmpty(pwdOne) && pwdOne.length() >= 6) {
            OpenWalletAssist.getInstance().openWalletSetPasswordTwoActivity(mView.getContext(), pwdOne, isExtraUI);
            ((Activity) mView.getContext()).finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
