/*
 * Drives the card exchange-mode screen, where the card's join method is one of three values, "1",
 * "2" or "3". getData records the current value and calls the matching update method, which
 * records the new choice and switches the view. saveExchangeMode then either closes the screen
 * when nothing changed or sends an update request through CardModel. On success the request hands
 * RESULT_OK back to the calling activity. Each request is tracked in one CompositeSubscription so
 * that onDestroyPresenter can cancel any pending update along with dropping the view and model.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardExchangeModeContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.utils.SensitiveCheckUtils;
import com.syvero.toon.business.basicmodule.card.view.CardExchangeModeActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardExchangeModePresenter implements CardExchangeModeContract.Presenter {

    private CardExchangeModeContract.View mView;
    private CardExchangeModeContract.Model mModel;
    private CompositeSubscription mSubscription;
    private String mJoinMethod;//原有交换模式
    private String mNewJoinMethod;//新的交换模式

    public CardExchangeModePresenter(CardExchangeModeContract.View view) {
        this.mView = view;
        mModel = new CardModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getData(String joinMethod) {
        // The raw input is kept even when it is replaced with "2" below, so an out-of-range
        // original such as "7" never equals mNewJoinMethod and saving then always sends an update.
        mJoinMethod = joinMethod;
        // A null or non-numeric joinMethod throws NumberFormatException here. A value like "01"
        // passes the range check but matches none of the string branches below, so no mode is
        // shown and mNewJoinMethod stays unset.
        int intExchangeMode = Integer.valueOf(joinMethod);
        if(intExchangeMode > 3 || intExchangeMode < 1){
            joinMethod = "2";
        }

        if ("1".equals(joinMethod)) {
            updateOpenMode();
        } else if ("2".equals(joinMethod)) {
            updateApplyMode();
        } else if ("3".equals(joinMethod)) {
            updatePrivacyMode();
        }
    }

    @Override
    public void saveExchangeMode(String feedId) {
        // TextUtils.equals treats two nulls as equal, so the screen only closes without a request
        // when the picked value matches the original text exactly.
        if (TextUtils.equals(mJoinMethod,mNewJoinMethod)) {
            ((Activity)mView.getContext()).finish();
            return;
        }
        saveMode(feedId);
    }

    @Override
    public void updateOpenMode() {
        mNewJoinMethod = "1";
        mView.showOpenModeView();
    }

    @Override
    public void updateApplyMode() {
        mNewJoinMethod = "2";
        mView.showApplyModeView();
    }

    @Override
    public void updatePrivacyMode() {
        mNewJoinMethod = "3";
        mView.showPrivacyModeView();
    }

    /**
     * 执行修改动作
     * @param feedId
     */
    private void saveMode(String feedId){
        TNPUpdateCardInput input = new TNPUpdateCardInput();
        input.setFeedId(feedId);
        // When no mode was ever picked, the input carries only the feed id and no join method.
        if(!TextUtils.isEmpty(mNewJoinMethod)){
            input.setJoinMethod(Integer.parseInt(mNewJoinMethod));
        }

        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // so the view calls inside them happen on the UI thread.
        Subscription subscribe = mModel.updateCard(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUpdateCardResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable errorMsg) {
                        if(mView != null) {
                            if (errorMsg != null && errorMsg instanceof RxError){
                                RxError rxError = (RxError) errorMsg;
                                // Only error code 101005 gets its message from
                                // SensitiveCheckUtils.sensitiveErrorMsg; every other RxError and
                                // every other throwable shows the generic net_error string.
                                if (rxError.errorCode == 101005) {
                                    mView.showToast(SensitiveCheckUtils.sensitiveErrorMsg(rxError));
                                } else {
                                    mView.showToast(mView.getContext().getString(R.string.net_error));
                                }
                            } else {
                                mView.showToast(mView.getContext().getString(R.string.net_error));
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPUpdateCardResult data) {
                        if(mView != null) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("resultType",1);
                            // The cast requires the view's context to be a
                            // CardExchangeModeActivity, and resultType 1 is the extra the caller
                            // receives with RESULT_OK.
                            CardExchangeModeActivity context = (CardExchangeModeActivity) mView.getContext();
                            context.setResult(Activity.RESULT_OK, resultIntent);
                            context.finish();
                        }
                    }
        });
        mSubscription.add(subscribe);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mJoinMethod = null;
        mNewJoinMethod = null;
        mModel = null;
        // Unsubscribing cancels any in-flight update, so its callbacks cannot reach the cleared
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
