/*
 * Verifies the trade password typed on the pay screen. The password is sent with the stored user
 * id and user type "01" through WalletModel on an IO thread, and the result is handled on the main
 * thread. Success hands the password back to the view; two specific error codes open an error
 * dialog with different flags; other RxErrors show a toast. onDestroyPresenter clears the view and
 * cancels the pending request.
 */
package com.syvero.toonpay.wallet.presenter;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPCheckTradePasswordInput;
import com.syvero.toonpay.wallet.contract.WalletPayInputPasswordContract;
import com.syvero.toonpay.wallet.model.WalletModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletPayInputPasswordPresenter implements WalletPayInputPasswordContract.Presenter{
    private WalletPayInputPasswordContract.View mView;
    /**
     * Collects the check requests so that onDestroyPresenter can cancel any that are still
     * running.
     */
    private CompositeSubscription mSubscription;
    public WalletPayInputPasswordPresenter(WalletPayInputPasswordContract.View view){
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }
    @Override
    public void checkTradePassword(final String password) {
        TNPCheckTradePasswordInput input = new TNPCheckTradePasswordInput();
        input.setPassWord(password);
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().checkTradePassword(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error after onDestroyPresenter is ignored, because the view is gone.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if(e instanceof RxError){
                                RxError rxError=(RxError)e;
                                // Code 124030 opens the error dialog with false and 124038 with
                                // true; other RxError codes show a toast; non-RxError failures
                                // only close the dialog.
                                if(rxError.errorCode==124030){
                                    mView.showErrorDialog(false);
                                }else if(rxError.errorCode==124038){
                                    mView.showErrorDialog(true);
                                }else{
                                    ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                                }
                            }
                        }
                    }

                    // Any emitted string counts as success; its value is ignored and the password
                    // the user typed is forwarded instead.
                    @Override
                    public void onNext(String s) {
                        //密码验证成功
                        mView.showSuccessCallback(password);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // The guard lets onDestroyPresenter run more than once; the composite is discarded after
        // it is unsubscribed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

    }
}
