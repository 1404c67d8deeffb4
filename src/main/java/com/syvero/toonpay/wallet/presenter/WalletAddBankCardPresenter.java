/*
 * Validates the bank card form, submits the new card and then refreshes the cached list of bound
 * cards. onComfireClick runs checkInput and, only when every field passes, sends the card through
 * WalletModel.addBankCard. A successful add chains into loadBankList, which fetches the bound
 * cards for the stored user id. That second request stores the list in ToonPaySharedPreferences,
 * announces a refresh over RxBus, sets RESULT_OK and finishes the activity. Both requests go into
 * mSubscription, which onDestroyPresenter cancels after clearing mView.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.baseutil.ToonPaySharedPreferences;
import com.syvero.toonpay.wallet.bean.TNPAddBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPAddBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.contract.WalletAddBankCardContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletAddBankCardPresenter implements WalletAddBankCardContract.Presenter {

    private final static String TAG = WalletAddBankCardPresenter.class.getSimpleName();
    private WalletAddBankCardContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletAddBankCardPresenter(WalletAddBankCardContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void updateAccountAddress(String accountAddress) {
        // A null or empty address is ignored and the view is left as it was.
        if (!TextUtils.isEmpty(accountAddress)) {
            mView.showAccountAddress(accountAddress);
        }
    }

    /**
     * Checks the fields in a fixed order, card number, name, ID number and then phone, and stops
     * at the first failure with one toast for it. Spaces are removed before each length test, and
     * accountAddress is not checked. Returns true only when all of them pass.
     */
    @Override
    public boolean checkInput(String cardNo, String accountAddress, String realName, String idNo, String phoneNo) {
        boolean hasTrue = false;
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_insert_card_no));
        } else {
            String replaceAllCode = cardNo.replaceAll(" ", "");
            // A card number must be 16 or 19 digits once spaces are removed. For example "6222
            // 0212 3456 7890" has 16 and passes, while 17 digits fails.
            if (replaceAllCode.length() != 16 && replaceAllCode.length() != 19) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_insert_correct_card_no));
            } else {
                // The trimmed name is kept only in this local copy and the caller's string is
                // unchanged; a name made only of spaces becomes empty and is rejected.
                if (realName != null) {
                    realName = realName.replaceAll(" ", "");
                }
                if (TextUtils.isEmpty(realName)) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_insert_name));
                } else {
                    if (TextUtils.isEmpty(idNo)) {
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_insert_id_no));
                    } else {
                        String code = idNo.replaceAll(" ", "");
                        // An ID number passes with 15 or 18 characters after spaces are removed.
                        if (code.length() != 15 && code.length() != 18) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_insert_correct_id_no));
                        } else {
                            if (TextUtils.isEmpty(phoneNo)) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_insert_phone_num));
                            } else {

                                String phoneCode = phoneNo.replaceAll(" ", "");
                                // A phone number must be exactly 11 characters after spaces are
                                // removed, so "138 1234 5678" passes.
                                if (phoneCode.length() != 11) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_insert_correct_phone_num));
                                } else {
                                    hasTrue = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return hasTrue;
    }

    @Override
    public void onComfireClick(String cardNo, String accountAddress, String realName, String idNo, String phoneNo) {
        ToonLog.log_d(TAG, "confireClickInput");
        // Invalid input has already shown its toast inside checkInput, so nothing else happens
        // here.
        if (checkInput(cardNo, accountAddress, realName, idNo, phoneNo)) {
            // The inputs are sent as passed in; the view (realAddBankCard) has already removed
            // their spaces.
            TNPAddBankCardInput addBankCardInput = new TNPAddBankCardInput();
            addBankCardInput.setCardNo(cardNo);
            addBankCardInput.setIdNo(idNo);
            addBankCardInput.setName(realName);
            addBankCardInput.setBankMobile(phoneNo);
            mView.showLoadingDialog(true);
            // The loading dialog shown here stays up on success, because onNext goes straight to
            // loadBankList, which shows it again and dismisses it when the list call ends.
            Subscription subscription = WalletModel.getInstance().addBankCard(addBankCardInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPAddBankCardOutput>() {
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
                            }
                        }

                        @Override
                        public void onNext(TNPAddBankCardOutput infoOutput) {
                            // The add result itself is not read; a success moves on to fetching
                            // the bound card list again.
                            loadBankList();
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Second step after a successful add. The loading dialog is dismissed in onCompleted or
     * onError, not in onNext, so it stays up while the list is stored and the activity finishes.
     */
    private void loadBankList() {
        mView.showLoadingDialog(true);
        TNPGetListBindBankCardInput bindCardInput = new TNPGetListBindBankCardInput();
        bindCardInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletModel.getInstance().getListBindBankCard(bindCardInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListBindBankCardOutput> tnpGetListBindBankCardOutputs) {
                        // Drops the list once onDestroyPresenter has cleared mView, so onNext can
                        // use the view without a check.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListBindBankCardOutput> infoOutput) {
                        if (infoOutput != null) {
                            // A null list skips the cache write but still sends the refresh
                            // broadcast and closes the screen.
                            ToonPaySharedPreferences.getInstance().putListBindBankCard(infoOutput);
                        }
                        // Posts an Intent with this action on RxBus, so subscribers listening for
                        // it can reload their bank lists.
                        RxBus.getInstance().send(new Intent().setAction("broadcast_wallet_bank_list_refresh"));
                        Intent mIntent = new Intent();
                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, mIntent);
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView first lets the filter and the null checks drop late results, and then
        // both kinds of pending request are cancelled.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
