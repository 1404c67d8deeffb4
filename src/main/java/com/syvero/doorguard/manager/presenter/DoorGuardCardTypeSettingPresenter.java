/*
 * Reads and writes two community-level settings through DoorGuardCardTypeSettingModel: whether
 * guest cards may be granted and whether cards are sent automatically. Each getter shows the
 * loading dialog, queries the model with the view's community id, and either passes back an int or
 * reports failure. Each setter posts the value the view currently holds and reports only success
 * or failure. All four requests share one CompositeSubscription. onDestroyPresenter cancels it and
 * nulls both the view and the composite, so the presenter cannot start new requests afterwards.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.manager.contract.DoorGuardCardTypeSettingContract;
import com.syvero.doorguard.manager.model.DoorGuardCardTypeSettingModel;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Description :管理后台_数据交互P
 */
public class DoorGuardCardTypeSettingPresenter implements DoorGuardCardTypeSettingContract.Presenter {
    private DoorGuardCardTypeSettingContract.View mView;
    /**
     * Collects the subscriptions of all four requests; it is set to null by onDestroyPresenter.
     */
    private CompositeSubscription mSubscription;
    private DoorGuardCardTypeSettingContract.Model model;

    /**
     * The view given here can later be replaced through setView; the constructor does not register
     * the presenter with the view.
     */
    public DoorGuardCardTypeSettingPresenter(DoorGuardCardTypeSettingContract.View view) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
        model = new DoorGuardCardTypeSettingModel();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void setView(DoorGuardCardTypeSettingContract.View view) {
        mView = view;
    }

    @Override
    public void getAdminSwitchGrantCardGet() {
        mView.showLoadingDialog(true);
        Subscription mSub = model.doGetAdminCardGrantSetting(
                mView.getCommunityId())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.onGetInfoFail();
                    }

                    @Override
                    public void onNext(Object allowGrantGuest) {
                        mView.dismissLoadingDialog();
                        // A null value counts as a failure. Any other value is unboxed with an int
                        // cast, so the model must emit an Integer.
                        if (allowGrantGuest == null) {
                            mView.onGetInfoFail();
                        } else {
                            mView.onGetGrantInfo((int) allowGrantGuest);
                        }
                    }
                });
        mSubscription.add(mSub);
    }

    @Override
    public void sendAdminSwitchGrantCardSet() {
        mView.showLoadingDialog(true);
        // Posts the allow-grant value the view holds when the call is made.
        Subscription mSub = model.doPostAdminCardGrantSetting(
                mView.getCommunityId(),
                mView.getAllowGrantGuest())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.onSendGrantInfoFail();
                    }

                    @Override
                    public void onNext(Object object) {
                        mView.dismissLoadingDialog();
                        mView.onSendGrantInfoSuccess();
                    }
                });
        mSubscription.add(mSub);
    }

    @Override
    public void getAdminAutoSendState() {
        mView.showLoadingDialog(true);
        Subscription mSub = model.doGetAdminCardAutoSendSetting(
                mView.getCommunityId())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.onGetInfoFail();
                    }

                    @Override
                    public void onNext(Object allowAutoSend) {
                        mView.dismissLoadingDialog();
                        // Uses the same rule as the grant setting: null is a failure, and any
                        // other value must be an Integer.
                        if (allowAutoSend == null) {
                            mView.onGetInfoFail();
                        } else {
                            mView.onGetAutoSendInfo((int) allowAutoSend);
                        }
                    }
                });
        mSubscription.add(mSub);
    }

    @Override
    public void sendAdminAutoSendState() {
        mView.showLoadingDialog(true);
        // Posts the auto-send state read from the view at call time; on success the view is not
        // given the stored value back.
        Subscription mSub = model.doPostAdminCardAutoSendSetting(
                mView.getCommunityId(),
                mView.getAutoSendState())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.onSendAutoSendInfoFail();
                    }

                    @Override
                    public void onNext(Object object) {
                        mView.dismissLoadingDialog();
                        mView.onSendAutoSendInfoSuccess();
                    }
                });
        mSubscription.add(mSub);
    }
}
