/*
 * Stops a group collection bill from its own screen. The request shows a loading dialog, runs on
 * the io scheduler and reports on the main thread, and a single CompositeSubscription tracks it
 * until onDestroyPresenter clears the view and unsubscribes.
 */
package com.syvero.toonpay.gathering.presenter;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.gathering.bean.TNPGroupPayBillInput;
import com.syvero.toonpay.gathering.contract.GatheringStopContract;
import com.syvero.toonpay.gathering.model.GatheringModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GatheringStopPresenter implements GatheringStopContract.Presenter {

    private GatheringStopContract.View mView;
    private CompositeSubscription mSubscription;

    public GatheringStopPresenter(GatheringStopContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void stopGroupPayBill(String billId) {
        TNPGroupPayBillInput input = new TNPGroupPayBillInput();
        input.setBillId(billId);
        mView.showLoadingDialog(true);
        // Only an RxError produces a toast. On success the view's onFinish is called, and the
        // returned string is ignored.
        Subscription subscription = GatheringModel.getInstance().stopGroupPayBill(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) mView.dismissLoadingDialog();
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
                        mView.onFinish();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // After this call the presenter cannot be reused: the composite is null and the view is
        // gone.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
