/*
 * Fetches the rendered card image for a scanned card and hands the returned Base64 string to the
 * view. getToonCardPic builds the request from the card's org name, plaintext toon number and bNum
 * plus the userId. The request runs on the io scheduler, and its result arrives on the main
 * thread. The subscription is kept in a CompositeSubscription that onDestroyPresenter cancels, and
 * that method also drops the view and model references.
 */
package com.syvero.toonauth.authentication.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toonauth.authentication.bean.GetToonCardPicOutput;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toonauth.authentication.contract.GetToonPicContract;
import com.syvero.toonauth.authentication.model.AuthCardModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetToonCardPicPresenter implements GetToonPicContract.Presenter {

    private GetToonPicContract.View mView;
    private AuthCardModel mModel;
    private CompositeSubscription mSubscription;

    public GetToonCardPicPresenter(GetToonPicContract.View view){
        this.mView = view;
        mModel = new AuthCardModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView drops the presenter's reference to the view.
        this.mView = null;
        this.mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void getToonCardPic(ScanBJCard card, String userId) {
        // card must be non-null, because its getters are read right away while the request is
        // being built, before any network work starts.
        Subscription subscription = mModel.getToonCardPic(card.getOrgName(),card.getPlaintextToonNo(),card.getbNum(),userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetToonCardPicOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors produce no view callback, so the view keeps showing what it had
                        // before.
                        if (e instanceof RxError){
                            RxError error = (RxError) e;
                        }
                    }

                    @Override
                    public void onNext(GetToonCardPicOutput output) {
                        // Only a non-empty Base64 string refreshes the view. A null output or an
                        // empty string leaves the current card image in place.
                        if (output != null && !TextUtils.isEmpty(output.getBjtCardBase64())){
                            mView.refreshToonCard(output.getBjtCardBase64());
                        }

                    }
                });
        mSubscription.add(subscription);
    }
}
