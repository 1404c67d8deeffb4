/*
 * Loads the admin cardholder-type list for one community and delivers it to the view attached with
 * setView. This presenter sets the threads itself: the request runs on the io scheduler and its
 * results come back on the Android main thread, where the view is touched. onDestroyPresenter
 * clears the view and cancels the pending request.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.manager.contract.DoorGuardCardHolderClassifyManagerListContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCardHolderClassifyManagerListPresenter implements DoorGuardCardHolderClassifyManagerListContract.Presenter {
    private DoorGuardCardHolderClassifyManagerListContract.View mView;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void setView(DoorGuardCardHolderClassifyManagerListContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getNetData(String communityId) {
        // Wraps the community id in the common input object that getAdminCardholderList takes.
        TNPDoorGuardCommonInput tnpDoorGuardCommonInput = new TNPDoorGuardCommonInput();
        tnpDoorGuardCommonInput.setCommunityId(communityId);
        Subscription mSub = DoorGuardModel.getInstance().getAdminCardholderList(tnpDoorGuardCommonInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPDoorGuardCardholderOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error code -1 adds the check-network toast. Any error dismisses the
                        // dialog and reports onGetNetDataFail.
                        if (((RxError) e).errorCode == -1) {
                            ToastUtil.showTextViewPrompt(R.string.dg_toast_check_net);
                        }
                        mView.dismissLoadingDialog();
                        mView.onGetNetDataFail();
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardCardholderOutput> list) {
                        // The list reaches the view as received, without filtering or sorting.
                        mView.dismissLoadingDialog();
                        mView.onGetNetDataSuccess(list);
                    }
                });
        mSubscription.add(mSub);
    }
}
