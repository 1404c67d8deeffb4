/*
 * Verifies the user's trade password before the add-bank-card screen opens. checkPwd sends the
 * password, the stored user id and a fixed user type to WalletModel on an IO thread and handles
 * the answer on the main thread. On success it opens the add-card activity and finishes the
 * current one; on error it shows one of two error dialogs or a toast. Each request is held in
 * mSubscription, and onDestroyPresenter clears mView and unsubscribes, so results that arrive
 * after teardown are dropped.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPCheckTradePasswordInput;
import com.syvero.toonpay.wallet.contract.WalletAddBankCardCheckPwdContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletAddBankCardCheckPwdPresenter implements WalletAddBankCardCheckPwdContract.Presenter {
    private WalletAddBankCardCheckPwdContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletAddBankCardCheckPwdPresenter(WalletAddBankCardCheckPwdContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        // Registers itself with the view, so the view can call back into this presenter right
        // after construction.
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {

        }
    }

    @Override
    public void checkPwd(String pwd) {
        // Empty input, or input shorter than 6 characters, sends nothing and shows no prompt; a
        // 6-character password is the shortest that goes through.
        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6) {
            mView.showLoadingDialog(true);
            TNPCheckTradePasswordInput checkTradePasswordInput = new TNPCheckTradePasswordInput();
            checkTradePasswordInput.setPassWord(pwd);
            checkTradePasswordInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());

            checkTradePasswordInput.setUserType("01");

            // The request runs on Schedulers.io and its result comes back on the main thread, so
            // the view callbacks below run on the UI thread.
            Subscription subscription = WalletModel.getInstance().checkTradePassword(checkTradePasswordInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            // Drops a result that arrives after onDestroyPresenter has cleared
                            // mView, so onNext never sees a null view.
                            return mView != null ? true : false;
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
                                    // Error code 124030 shows the error dialog with false, and
                                    // 124038 shows it with true. Any other RxError shows its
                                    // mapped user message and resets the input, and an error that
                                    // is not an RxError only dismisses the loading dialog.
                                    if (rxError.errorCode == 124030) {
                                        mView.showErrorDialog(false);
                                    } else if (rxError.errorCode == 124038) {
                                        mView.showErrorDialog(true);
                                    } else {
                                        ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                                        mView.resetInput();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(String infoOutput) {
                            mView.dismissLoadingDialog();
                            // Opens the add-card screen and then finishes this one, so this
                            // password screen is closed once the check passes.
                            OpenWalletAssist.getInstance().openWalletAddBankCardActivity((Activity) mView.getContext(), -1);
                            ((Activity) mView.getContext()).finish();
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void openCallBackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView first makes the filter and the null checks above ignore any result still
        // in flight; the composite is then unsubscribed and released.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
