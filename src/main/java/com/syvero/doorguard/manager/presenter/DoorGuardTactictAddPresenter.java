/*
 * Drives a tactic form: it fetches a community's lock list and an existing tactic's details, and
 * submits a create or an edit with the community, a lock string and a name. Each request first
 * shows the loading dialog, and each outcome dismisses it and calls a matching success or failure
 * method on the view. The two reads switch to an io thread and back to the main thread, while the
 * create and edit calls subscribe directly. All four requests share mSubscription, so setView must
 * come before any of them and none can be started after onDestroyPresenter.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminTacticDetailResult;
import com.syvero.doorguard.manager.contract.DoorGuardTactictAddContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.toon.common.exception.RxError;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads locks and an existing tactic's details, then creates or edits a tactic. All requests
 * are cancelled on destroy.
 */
public class DoorGuardTactictAddPresenter implements DoorGuardTactictAddContract.Presenter {
    private DoorGuardTactictAddContract.View mView;
    /**
     * Created in the constructor and nulled in onDestroyPresenter; every request adds its
     * subscription here.
     */
    private CompositeSubscription mSubscription;

    public DoorGuardTactictAddPresenter() {
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null) {
            // Unsubscribing stops further onNext and onError delivery to these subscribers, so
            // they do not run after mView is cleared.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void setView(DoorGuardTactictAddContract.View view) {
        mView = view;
    }

    @Override
    public void getNetData_LockList(String communityId) {
        mView.showLoadingDialog(true);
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
                        mView.dismissLoadingDialog();
                        // The failure is assumed to be an RxError; only its errorCode is passed
                        // on.
                        mView.onGetNetDataLockListFail(((RxError) e).errorCode);
                    }

                    @Override
                    public void onNext(TNPBeaconAdminLockListResult data) {
                        mView.dismissLoadingDialog();
                        // There is no emptiness check here: any non-null result counts as data,
                        // and only null takes the without-data path.
                        if (data != null) {
                            mView.onGetNetDataLockListSuccessWithData(data);
                        } else {
                            mView.onGetNetDataLockListSuccessWithoutData();
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void getAdminTacticDetail(String communityId, String adminTacticId) {
        // The community id and tactic id select the tactic whose details fill the form.
        mView.showLoadingDialog(true);
        Subscription subscribe = DoorGuardModel.getInstance().
                getAdminTacticDetail(communityId, adminTacticId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPBeaconAdminTacticDetailResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.onGetAdminTacticDetailFail(((RxError) e).errorCode);
                    }

                    @Override
                    public void onNext(TNPBeaconAdminTacticDetailResult data) {
                        mView.dismissLoadingDialog();
                        // Uses the same null-only split as the lock list.
                        if (data != null) {
                            mView.onGetAdminTacticDetailSuccessWithData(data);
                        } else {
                            mView.onGetAdminTacticDetailSuccessWithoutData();
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void sendAdminTacticEdit(String communityId, String strLock, String name, String tacticId) {
        // tacticId selects the tactic to change; the other arguments match sendAdminTacticCreate.
        mView.showLoadingDialog(true);
        // No schedulers here, so the request runs on whatever thread the model emits on.
        Subscription subscribe = DoorGuardModel.getInstance().
                sendAdminTacticEdit(communityId, strLock, name, tacticId)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Any emitted value counts as a successful edit, and the value itself is
                        // ignored.
                        mView.dismissLoadingDialog();
                        mView.onEditSuccess();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No error code is passed on, unlike the reads; the view only learns that
                        // the edit failed.
                        mView.dismissLoadingDialog();
                        mView.onEditFail();
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void sendAdminTacticCreate(String communityId, String strLock, String name) {
        // communityId, strLock and name are passed to the model unchanged.
        mView.showLoadingDialog(true);
        // Same as the edit request: no schedulers, and any emission is treated as a
        // successful create.
        Subscription subscribe = DoorGuardModel.getInstance().
                sendAdminTacticCreate(communityId, strLock, name)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // As with edit, only onCreateFail is called, without an error code.
                        mView.onCreateFail();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoadingDialog();
                        mView.onCreateSuccess();
                    }
                });
        // Added so onDestroyPresenter unsubscribes it together with the reads.
        mSubscription.add(subscribe);
    }
}
