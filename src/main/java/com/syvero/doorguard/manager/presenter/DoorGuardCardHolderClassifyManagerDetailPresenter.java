/*
 * Sends an admin edit of one cardholder type through the shared DoorGuardModel instance and
 * reports success or failure to the view. The view is not passed to the constructor and must be
 * attached with setView before sendNetData is called. The request's subscription is kept in a
 * CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.manager.contract.DoorGuardCardHolderClassifyManagerDetailContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCardHolderClassifyManagerDetailPresenter implements DoorGuardCardHolderClassifyManagerDetailContract.Presenter {
    private DoorGuardCardHolderClassifyManagerDetailContract.View mView;
    private CompositeSubscription mSubscription = new CompositeSubscription();


    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Nulling the field after unsubscribing makes a second teardown call skip this block.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void setView(DoorGuardCardHolderClassifyManagerDetailContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void sendNetData(TNPDoorGuardCardholderOutput bean, int operateType, int payed) {
        mView.showLoadingDialog(true);
        // bean, operateType and payed are forwarded unchanged to sendAdminCardholderEdit.
        Subscription mSub = DoorGuardModel.getInstance().sendAdminCardholderEdit(bean, operateType, payed).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Error code -1 also shows the check-network toast. Every error, whatever its
                // code, dismisses the loading dialog and calls onSendDataFail.
                if (((RxError) e).errorCode == -1) {
                    ToastUtil.showTextViewPrompt(R.string.dg_toast_check_net);
                }
                mView.dismissLoadingDialog();
                mView.onSendDataFail();
            }

            @Override
            public void onNext(Object obj) {
                mView.dismissLoadingDialog();
                mView.onSendDataSuccess();
            }
        });
        mSubscription.add(mSub);
    }
}
