/*
 * Runs the final step of changing the trade password. It compares the confirmation with the new
 * password from step two and, if they match, sends the old, new and confirmed passwords to the
 * server. A mismatch, or a failed change other than a locked account, reopens step two with the
 * old password and finishes this screen, so the new password is entered again. On success it
 * records locally that a wallet password is set and closes the screen. The request runs on an IO
 * thread, reports on the main thread and is tracked in a CompositeSubscription.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPModifyTradePasswordInput;
import com.syvero.toonpay.wallet.contract.WalletModifyPasswordThreeContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletModifyPasswordThreePresenter implements WalletModifyPasswordThreeContract.Presenter {
    private WalletModifyPasswordThreeContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletModifyPasswordThreePresenter(WalletModifyPasswordThreeContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void checkPwd(String confirmPwd, String newPwd1, final String oldPwd) {
        // Nothing happens until the confirmation has at least six characters; null or empty input
        // is ignored.
        if (!TextUtils.isEmpty(confirmPwd) && confirmPwd.length() >= 6) {
            // On mismatch no request is made: a fresh step-two screen is opened with oldPwd, this
            // one is finished, and then reInput is called on the view.
            if (!TextUtils.equals(newPwd1, confirmPwd)) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_two_pwd_not_match));
                OpenWalletAssist.getInstance().openWalletModifyPasswordTwoActivity(mView.getContext(), oldPwd);
                ((Activity) mView.getContext()).finish();
                mView.reInput();
                return;
            }
            mView.showLoadingDialog(true);
            TNPModifyTradePasswordInput input = new TNPModifyTradePasswordInput();
            input.setNewPassWord1(newPwd1);
            input.setNewPassWord2(confirmPwd);
            input.setOldPassWord(oldPwd);
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setUserType("01");
            Subscription subscribe = WalletModel.getInstance().modifyTradePassword(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            if (mView == null) {
                                return false;
                            }
                            return true;
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            // The dialog is closed here rather than in onNext, so after a success
                            // it stays up until the stream completes.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    // Error 124005 shows the account-locked notice and keeps this
                                    // screen; every other RxError toasts the modify-failed message
                                    // and returns to step two, while non-RxError failures only
                                    // close the dialog.
                                    if (rxError.errorCode == 124005) {
                                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.wallet_account_locked));
                                    } else {
                                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_modify_pwd_false));
                                        OpenWalletAssist.getInstance().openWalletModifyPasswordTwoActivity(mView.getContext(), oldPwd);
                                        ((Activity) mView.getContext()).finish();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(String infoOutput) {
                            // Stores "1" as the wallet-password-set preference before the success
                            // toast and finishing; the context must be an Activity for the cast.
                            SharedPreferencesUtil.getInstance().putWalletIsSetPassword("1");
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_modify_pwd_success));
                            ((Activity) mView.getContext()).finish();
                        }
                    });
            mSubscription.add(subscribe);
        }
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
