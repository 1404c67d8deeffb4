/*
 * Loads the list of new-function descriptions from SettingModel for display. When the request
 * fails or returns nothing, it shows a no-data view with the common_000_001 text. The request runs
 * on an io thread, is observed on the main thread, and is kept in mSubscription so that
 * onDestroyPresenter can cancel it before dropping the view and the model.
 */
package com.syvero.user.setting.presenter;

import com.syvero.user.common.tnp.TnpUserGetFunDescInput;
import com.syvero.user.setting.contract.NewFunctionIntroductionContract;
import com.syvero.user.setting.model.SettingModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

public class NewFunctionIntroductionPresenter implements NewFunctionIntroductionContract.Presenter {
    private NewFunctionIntroductionContract.View mView;
    private NewFunctionIntroductionContract.Model mModel;
    private CompositeSubscription mSubscription;

    public NewFunctionIntroductionPresenter(NewFunctionIntroductionContract.View view) {
        this.mView = view;
        this.mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getFunDesc().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TnpUserGetFunDescInput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whatever its type, shows the same no-data view as an empty
                        // result.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
                        }
                    }

                    @Override
                    public void onNext(List<TnpUserGetFunDescInput> list) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A null list and an empty list are treated the same way.
                            if (list != null && !list.isEmpty()) {
                                mView.showData(list);
                            } else {
                                mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing happens first so that a pending request is cancelled before the view and
        // model references are dropped.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

}
