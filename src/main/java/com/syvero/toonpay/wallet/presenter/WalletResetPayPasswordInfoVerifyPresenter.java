/*
 * Runs the identity check that precedes a pay-password reset. loadAndParseInfo must run first: it
 * reads the chosen bound card from the launching Activity's "data" extra. verifyInfo then combines
 * that card's number and holder name with the id number, phone and code typed on the screen. After
 * three local non-empty checks the request goes out on the io scheduler. Success hands the exact
 * request object to the view so the next step can reuse it; any failure tells the view through
 * onVerifyInfoFail.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;
import com.syvero.toonpay.wallet.contract.WalletResetPayPasswordInfoVerifyContract;
import com.syvero.toonpay.wallet.model.WalletModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Identity check before the pay password is reset: the holder's id number, the card's phone number
 * and the code sent to it are checked on the server against the chosen bank card.
 */
public class WalletResetPayPasswordInfoVerifyPresenter implements WalletResetPayPasswordInfoVerifyContract.Presenter {
    private WalletResetPayPasswordInfoVerifyContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Card chosen on the previous screen. It stays null if there is no intent or no "data" extra,
     * and the request then goes out without a card number and name.
     */
    private TNPGetListBindBankCardOutput mBankCard;

    public WalletResetPayPasswordInfoVerifyPresenter(WalletResetPayPasswordInfoVerifyContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void loadAndParseInfo() {
        // Assumes the view's context is the Activity that was started with the card in its intent.
        Intent intent = ((Activity) mView.getContext()).getIntent();
        if (intent != null) {
            mBankCard = (TNPGetListBindBankCardOutput) intent.getSerializableExtra("data");
        }
        // This runs even when no card was found, so the view has to cope with getBankCard
        // returning null.
        mView.initDefaultInfo();
    }

    /**
     * The chosen card, read by loadAndParseInfo.
     */
    public TNPGetListBindBankCardOutput getBankCard() {
        return mBankCard;
    }

    @Override
    public void verifyInfo(String idCard, String phoneNo, String verifyCode) {
        // The checks run in screen order (id number, then phone, then code) and stop at the first
        // empty field with one message. Only emptiness is checked, not format or length.
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showTextViewPrompt(R.string.wallet_insert_correct_id_no);
            return;
        }
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.showTextViewPrompt(R.string.wallet_insert_correct_phone_num);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showTextViewPrompt(R.string.wallet_insert_correct_verify_code);
            return;
        }
        // Declared final so the success callback can pass this same object to onVerifyInfoSuccess.
        final TNPWalletResetPayPasswordInfoVerifyInput input = new TNPWalletResetPayPasswordInfoVerifyInput();
        if (mBankCard != null) {
            input.setCardNo(mBankCard.getCardNo());
            input.setName(mBankCard.getName());
        }
        input.setIdNo(idCard);
        input.setMobile(phoneNo);
        input.setVerifyCode(verifyCode);
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().resetPayPasswordInfoVerify(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                            // Called for every failure, including those that are not RxErrors and
                            // show no message.
                            mView.onVerifyInfoFail();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The view receives the request object; the server's string reply is
                            // not used.
                            mView.onVerifyInfoSuccess(input);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
