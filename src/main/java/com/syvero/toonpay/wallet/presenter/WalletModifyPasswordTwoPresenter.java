/*
 * Runs the second step of changing the trade password: once the new password has at least six
 * characters, it opens step three with both the old and the new password and finishes this screen.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toonpay.wallet.contract.WalletModifyPasswordTwoContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import rx.subscriptions.CompositeSubscription;

public class WalletModifyPasswordTwoPresenter implements WalletModifyPasswordTwoContract.Presenter {
    private WalletModifyPasswordTwoContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletModifyPasswordTwoPresenter(WalletModifyPasswordTwoContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void checkPwd(String newPwd, String oldPwd) {
        // No server call is made here; the new password is only length-checked and passed forward,
        // and the view's context must be an Activity for the finish cast.
        if (!TextUtils.isEmpty(newPwd) && newPwd.length() >= 6) {
            OpenWalletAssist.getInstance().openWalletModifyPasswordThreeActivity(mView.getContext(), oldPwd, newPwd);
            ((Activity)mView.getContext()).finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
