/*
 * Confirms the pay password and stores it on the server. checkPwd waits until the second entry has
 * six characters, sends the user back to step one on a mismatch, and otherwise sends both entries
 * with the stored user id. On success it records locally that a pay password is set and lets the
 * view finish. On failure it only shows the mapped error, leaving the user on this step.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPSetTradePasswordInput;
import com.syvero.toonpay.wallet.contract.WalletSetPasswordTwoContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Second step of setting the pay password: the confirmation must match the first entry, then both
 * go to the server.
 */
public class WalletSetPasswordTwoPresenter implements WalletSetPasswordTwoContract.Presenter {
    private WalletSetPasswordTwoContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletSetPasswordTwoPresenter(WalletSetPasswordTwoContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void checkPwd(String pwdOne, String pwdTwo, boolean isExtraUI) {
        // Entries shorter than six characters return with no message, so the comparison happens
        // only once the confirmation is complete.
        if (TextUtils.isEmpty(pwdTwo) || pwdTwo.length() < 6) {
            return;
        }
        // 两次输入不一致, back to the first step
        if (!TextUtils.equals(pwdOne, pwdTwo)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_two_pwd_not_match));
            // Step one opens afresh with only isExtraUI and does not receive the first password,
            // so both entries are typed again. This Activity is then finished, so the back stack
            // does not keep it.
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), isExtraUI);
            ((Activity) mView.getContext()).finish();
            return;
        }
        mView.showLoadingDialog(true);
        TNPSetTradePasswordInput input = new TNPSetTradePasswordInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // Both entries are sent even though they are equal by now, together with the fixed user
        // type "01".
        input.setUserType("01");
        input.setPassword1(pwdOne);
        input.setPassword2(pwdTwo);
        Subscription subscription = WalletModel.getInstance().setTradePassword(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The local flag is written only after the server accepts, so a failed
                            // request leaves it unchanged.
                            SharedPreferencesUtil.getInstance().putWalletIsSetPassword("1");
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_set_success));
                            mView.finished();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
