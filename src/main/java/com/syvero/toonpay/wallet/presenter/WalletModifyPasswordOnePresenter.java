/*
 * Runs the first step of changing the trade password: it verifies the current password with the
 * server, then opens step two with that password and finishes this screen. checkPwd starts the
 * check once the input has at least six characters. The request runs on an IO thread and reports
 * on the main thread, and it is tracked in a CompositeSubscription that onDestroyPresenter
 * unsubscribes after nulling mView.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPCheckTradePasswordInput;
import com.syvero.toonpay.wallet.contract.WalletModifyPasswordOneContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletModifyPasswordOnePresenter implements WalletModifyPasswordOneContract.Presenter {
    private WalletModifyPasswordOneContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletModifyPasswordOnePresenter(WalletModifyPasswordOneContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {

    }

    @Override
    public void checkPwd(String password) {
        // Null, empty or shorter-than-six input is ignored without feedback.
        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
            checkTradePassword(password);
        }
    }

    @Override
    public void openCallBackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    /**
     * Sends the password with the stored user id and fixed user type "01"; the view's context must
     * be an Activity, since success casts it to finish the screen.
     */
    private void checkTradePassword(final String password) {
        mView.showLoadingDialog(true);
        TNPCheckTradePasswordInput input = new TNPCheckTradePasswordInput();
        input.setPassWord(password);
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        Subscription subscribe = WalletModel.getInstance().checkTradePassword(input)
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
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // 124030 and 124038 call showErrorDialog with false and true
                                // respectively, 124005 shows the account-locked notice, and other
                                // RxErrors toast the mapped message; non-RxError failures only
                                // close the dialog.
                                if (rxError.errorCode == 124030) {
                                    mView.showErrorDialog(false);
                                } else if (rxError.errorCode == 124038) {
                                    mView.showErrorDialog(true);
                                } else if (rxError.errorCode == 124005) {
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.wallet_account_locked));
                                } else {
                                    ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage(
                                            (RxError) e).userMessage);
                                }

                            }
                        }
                    }

                    @Override
                    public void onNext(String infoOutput) {
                        mView.dismissLoadingDialog();
                        // The verified old password is carried forward so step three can send it
                        // with the modify request.
                        OpenWalletAssist.getInstance().openWalletModifyPasswordTwoActivity(mView.getContext(), password);
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Unsubscribing a CompositeSubscription also cancels anything added to it later, unlike
        // the clear() used by WalletIdentityVerifiedPresenter; the field is then dropped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
