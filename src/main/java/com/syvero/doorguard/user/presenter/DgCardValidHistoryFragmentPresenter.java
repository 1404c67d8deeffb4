/*
 * Shows the current user's still-valid card history for one customer and lets the user take back a
 * selected card. The constructor builds the adapter on mData. obtainHistoryData fetches the whole
 * list from the card or temporary-card endpoint chosen by entrance type and replaces mData each
 * time. requestRetakeCard reads the record at the view's current position from that list, so it
 * depends on an earlier successful load. All requests are kept in one CompositeSubscription that
 * onDestroyPresenter cancels.
 */
package com.syvero.doorguard.user.presenter;

import android.text.TextUtils;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.adapter.DgCardValidHistoryAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardGiveOutAndAuthorizeHistoryResult;
import com.syvero.doorguard.user.contract.DgCardValidHistoryFragmentContract;
import com.syvero.doorguard.user.model.DgCardValidHistoryFragmentModel;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DgCardValidHistoryFragmentPresenter  implements DgCardValidHistoryFragmentContract.Presenter{

    private DgCardValidHistoryFragmentContract.View mView;
    private DgCardValidHistoryFragmentContract.Model mModel;
    private CompositeSubscription mSubscription;

    /**
     * List shared with the adapter; it is cleared and refilled in place so the adapter's reference
     * stays valid.
     */
    private List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> mData = null;

    public DgCardValidHistoryFragmentPresenter(DgCardValidHistoryFragmentContract.View mView){
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        mModel = new DgCardValidHistoryFragmentModel();
        // The initializer leaves mData null, so this branch always runs and the adapter is set
        // once per presenter.
        if(mData == null){
            mData = new ArrayList<>();
            mView.setAdapter(new DgCardValidHistoryAdapter(mView.getContext(),mData));
        }
    }

    @Override
    public void obtainHistoryData() {
        if(mView != null){
            mView.showLoadingDialog(true);

            String domain = "beacon.doorguard.example";
            String url;
            // Entrance type 9 maps to the card endpoint and any other value to the temporary-card
            // endpoint.
            if(mView.getEntranceType()==9){
                url = "/app/user/log/card/valid";
            }else {
                url = "/app/user/log/tempcard/valid";
            }
            // Unlike the invalid-history load, no step or datum is set here, so each call is a
            // full reload rather than a page.
            TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setCustomerId(mView.getCustomerId());
            Subscription subscribe = mModel.getHistoryData(domain,url,input)
                    .subscribe(new Observer<List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(e instanceof RxError){
                                ToastUtil.showTextViewPrompt( ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                            if(mView != null){
                                mView.onGetHistoryFailed();
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(List<TNPDoorGuardGiveOutAndAuthorizeHistoryResult> data) {
                            // Every successful load replaces the old records, which matches the
                            // full reload requested above.
                            if(mData != null&&mData.size()>0){
                                mData.clear();
                            }
                            mData.addAll(data);
                            if(mView != null){
                                mView.onGetHistorySuccess();
                                mView.dismissLoadingDialog();
                            }
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    @Override
    public void requestRetakeCard() {
        // The position must be below the list size; with 3 records, positions 0 to 2 go ahead and
        // position 3 returns without a request.
        if(mData!=null&&mData.size()>mView.getCurrentPosition()) {
            TNPDoorGuardGiveOutAndAuthorizeHistoryResult item = mData.get(mView.getCurrentPosition());
            // A record without a card id is skipped silently, because the retake request is keyed
            // by card id alone.
            if (!TextUtils.isEmpty(item.getCardId())) {
                String domain = "beacon.doorguard.example";
                String url;
                url = "/app/user/card/retake";
                TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
                input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
                input.setCardId(item.getCardId());
                // This method does not show the loading dialog, but every callback below dismisses
                // it, so the caller can show one before calling.
                Subscription subscribe = mModel.retakeCard(domain, url, input)
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                                if(mView != null) {
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof RxError) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                                }
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    mView.onReTakeFailed();
                                }
                            }

                            @Override
                            public void onNext(Object data) {
                                // Success is reported only from onNext; a response that emits no
                                // item ends in onCompleted and calls neither onReTakeSuccess nor
                                // onReTakeFailed.
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    mView.onReTakeSuccess();
                                }
                            }
                        });
                // Tracked so that teardown cancels a pending retake together with any history
                // load.
                mSubscription.add(subscribe);
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        if(mView != null){
            mView = null;
        }

        // Cancels the history and retake requests still in flight and then releases the composite.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
