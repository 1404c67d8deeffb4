/*
 * Fetches two things for one community, the admin's tactic list and the lock list, and reports
 * each outcome through separate view callbacks. Both requests run on an io thread, are handled on
 * the main thread and are held in one CompositeSubscription. onDestroyPresenter unsubscribes and
 * nulls that composite, so neither request can be started after destruction.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.contract.DoorGuardTacticsListContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardTacticsListPresenter implements DoorGuardTacticsListContract.Presenter {
    private DoorGuardTacticsListContract.View mView;
    /**
     * Holds every in-flight request so they can all be stopped together; it is null after
     * onDestroyPresenter.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null) {
            // Unsubscribing stops pending results from being delivered to subscribers that would
            // otherwise reach the cleared view.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void setView(DoorGuardTacticsListContract.View view) {
        mView = view;
    }

    @Override
    public void getNetData(String communityId) {
        mView.showLoadingDialog(true);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setCommunityId(communityId);
        // The tactic request carries both the community id and the current user id from shared
        // preferences.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        MyLog.e("communityId=" + communityId + ",userId=" + input.getUserId());

        Subscription subscribe = DoorGuardModel.getInstance().
                getAdminTacticList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPDoorGuardTacticsOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // The error is assumed to be an RxError; only its errorCode reaches the
                        // view.
                        mView.onGetNetDataFail(((RxError) e).errorCode);
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardTacticsOutput> data) {
                        mView.dismissLoadingDialog();
                        // A null list and an empty list both count as success without data.
                        if (data != null && data.size() > 0) {
                            mView.onGetNetDataSuccessWithData(data);
                        } else {
                            mView.onGetNetDataSuccessWithoutData();
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    //得到门禁列表
    @Override
    public void getNetDataLockList(String communityId) {
        mView.showLoadingDialog(true);
        // Only the community id is sent, and the result object goes to the view as it is, with no
        // null or emptiness check.
        Subscription subscribe = DoorGuardModel.getInstance().
                getAdminLockList(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPBeaconAdminLockListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same RxError cast as getNetData, reported to the lock-list
                        // failure callback.
                        mView.onGetNetDataLockListFail(((RxError) e).errorCode);
                    }

                    @Override
                    public void onNext(TNPBeaconAdminLockListResult data) {
                        mView.onGetNetDataLockListSuccess(data);
                    }
                });
        mSubscription.add(subscribe);
    }


}
