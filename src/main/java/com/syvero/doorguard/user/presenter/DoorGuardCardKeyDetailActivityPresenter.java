/*
 * Loads the key list for one card, identified by its customer id, and shows it through an adapter
 * the presenter owns. A non-empty response is cached in preferences under that customer id. When
 * the request fails, the last cached list for the same id is shown instead. The adapter is created
 * on the first list that arrives and is reused after that. The constructor casts the context to
 * the view, so the Activity passed in must implement the view contract.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.content.Context;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.adapter.DoorGuardCardKeyDetailAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.contract.DoorGuardCardKeyDetailActivityContract;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.doorguard.user.utils.DoorGuardSharedPreferencesUtil;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCardKeyDetailActivityPresenter implements DoorGuardCardKeyDetailActivityContract.Presenter {
    private CompositeSubscription mSubscription;
    DoorGuardCardKeyDetailActivityContract.View mView;
    /**
     * Created on the first non-empty list, then reused with setData and notifyDataSetChanged so
     * the view keeps the same adapter.
     */
    private DoorGuardCardKeyDetailAdapter mAdapter;
	 /**
	  * Cast to Activity when the adapter is built, so it must be an Activity.
	  */
	 Context mContext;

    public DoorGuardCardKeyDetailActivityPresenter(Context context) {
        mContext = context;
        // Throws ClassCastException unless the context also implements the view contract.
        mView = (DoorGuardCardKeyDetailActivityContract.View) context;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void getSpecifiedKeyList(String customerId) {
        mView.showLoadingDialog(true);
        TNPDoorGuardCommonInput data = new TNPDoorGuardCommonInput();
        data.setCustomerId(customerId);
        // The request runs on an IO thread and results return on the main thread, where the
        // adapter and view are updated.
        Subscription subscription = DoorGuardUserModel.getInstance().getSpecifiedKeyList(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPDoorGuardKeyListOutput>>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            // The toast text comes from ErrorCodeUtil's user message for the
                            // server's error code.
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }

                        mView.dismissLoadingDialog();

                       // On failure, the last cached list of this card is shown if it is not empty.
                       List<TNPDoorGuardKeyListOutput> cacheData = DoorGuardSharedPreferencesUtil.getInstance().getBeaconKeyList(customerId);
                        // If the cache is missing or empty, the list on screen is left as it is.
                        if (cacheData != null && cacheData.size() > 0) {
                            if (mAdapter == null) {
                                mAdapter = new DoorGuardCardKeyDetailAdapter((Activity) mContext, cacheData);
                                mView.setAdapter(mAdapter);
                            } else {
                                mAdapter.setData(cacheData);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onNext(List<TNPDoorGuardKeyListOutput> data) {
                        mView.dismissLoadingDialog();
                        // A null or empty response neither caches nor clears anything, so whatever
                        // the adapter already shows stays.
                        if (data != null && data.size() > 0) {
                            // The cache is written only with non-empty lists, so a later failure
                            // always falls back to real data.
                            DoorGuardSharedPreferencesUtil.getInstance().putBeaconKeyList(customerId, data);
                            if (mAdapter == null) {
                                mAdapter = new DoorGuardCardKeyDetailAdapter((Activity) mContext, data);
                                mView.setAdapter(mAdapter);
                            } else {
                                mAdapter.setData(data);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
        mSubscription.add(subscription);
    }

}
