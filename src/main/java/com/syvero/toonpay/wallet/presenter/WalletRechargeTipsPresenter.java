/*
 * Loads the list of recharge tips for display: loadData shows a loading dialog, fetches the list
 * on the io scheduler and hands it to the view on the main thread. A null or empty list and a
 * failed request both end in onLoadFailOrNoData, so the view has one fallback state. The request
 * subscription is held in a CompositeSubscription that onDestroyPresenter unsubscribes while
 * clearing the view reference.
 */
package com.syvero.toonpay.wallet.presenter;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.WalletRechargeTipsOutput;
import com.syvero.toonpay.wallet.contract.WalletRechargeTipsContract;
import com.syvero.toonpay.wallet.model.WalletModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletRechargeTipsPresenter implements WalletRechargeTipsContract.Presenter {

    private final static String TAG = WalletRechargeTipsPresenter.class.getSimpleName();
    private CompositeSubscription mSubscription;
    private WalletRechargeTipsContract.View mView;

    public WalletRechargeTipsPresenter(WalletRechargeTipsContract.View mView) {
        this.mView = mView;
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Unsubscribing cancels a tip request that is still pending; the field is then null, so
        // loadData should not be called after this.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void loadData() {
        // The dialog shown here is dismissed in both onNext and onError.
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance()
                .getListRechargeTips()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WalletRechargeTipsOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // Only an RxError is turned into a user message, but every error still
                        // leads to the fail state below.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                        mView.onLoadFailOrNoData();
                    }

                    @Override
                    public void onNext(List<WalletRechargeTipsOutput> output) {
                        mView.dismissLoadingDialog();
                        // A null or empty list gets the same fail-or-no-data state as a failed
                        // request.
                        if (output != null && output.size() > 0) {
                            mView.initData(output);
                        } else {
                            mView.onLoadFailOrNoData();
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
