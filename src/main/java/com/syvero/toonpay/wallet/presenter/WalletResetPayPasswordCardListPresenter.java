/*
 * Fetches the current user's bound bank cards for the reset-pay-password card picker. loadBankList
 * sends the stored user id, shows a loading dialog and passes the result to the view on the main
 * thread. On failure the dialog is dismissed and, for an RxError, the mapped message is shown; the
 * view gets no list in that case. onDestroyPresenter drops the view and cancels the request, which
 * is why each callback checks mView.
 */
package com.syvero.toonpay.wallet.presenter;

import android.content.Intent;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.contract.WalletResetPayPasswordCardListContract;
import com.syvero.toonpay.wallet.model.WalletModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the bound bank cards from which the user picks one to reset the pay password.
 */
public class WalletResetPayPasswordCardListPresenter implements WalletResetPayPasswordCardListContract.Presenter {
    private WalletResetPayPasswordCardListContract.View mView;
    private CompositeSubscription mSubscription;

    /**
     * Unlike the other presenters here, this constructor does not call setPresenter on the view.
     */
    public WalletResetPayPasswordCardListPresenter(WalletResetPayPasswordCardListContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadBankList() {
        // mView is used directly here, so loadBankList has to run before onDestroyPresenter clears
        // it.
        mView.showLoadingDialog(true);
        TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletModel.getInstance().getListBindBankCard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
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
                    public void onNext(List<TNPGetListBindBankCardOutput> cards) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The list reaches the view as received, whether null or empty; the
                            // view decides how to present that.
                            mView.showBankCardList(cards);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * The intent is not read, and the method has no effect.
     */
    @Override
    public void setIntentData(Intent intent) {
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
