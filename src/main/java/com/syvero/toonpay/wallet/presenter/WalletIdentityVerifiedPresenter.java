/*
 * Loads the signed-in user's wallet account info. It then shows either an empty state or a masked
 * name and ID number, and routes the user to the next wallet screen. Both getAccountInfo and the
 * RxBus receiver from setRefreshReceiver go through refreshGetAccountInfo, which requests on an IO
 * thread and delivers on the main thread. Every subscription is held in one CompositeSubscription.
 * onDestroyPresenter clears it and nulls mView, and the async callbacks check mView so they drop
 * results that arrive after destroy.
 */
package com.syvero.toonpay.wallet.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoInput;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.contract.WalletIdentityVerifiedContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletIdentityVerifiedPresenter implements WalletIdentityVerifiedContract.Presenter {
    private WalletIdentityVerifiedContract.View mView;
    private CompositeSubscription mSubscription;

    /**
     * Value of getCertified() that selects the empty state; because the match must be exact, null
     * or any other value goes to showData.
     */
    String certifiedNone = "0";

    public WalletIdentityVerifiedPresenter(WalletIdentityVerifiedContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void setIntentData(Intent intent) {
    }

    @Override
    public void gotoVerified(TNPGetAccountInfoOutput accountInfo) {
        // A password flag of exactly "1" opens the screen that checks the existing trade password,
        // passing the account info along; null or any other value opens the first set-password
        // screen.
        if (TextUtils.equals("1",
                accountInfo.getPassword())) {
            OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(),
                    accountInfo, true);
        } else {
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
        }
    }

    @Override
    public void getAccountInfo() {
        refreshGetAccountInfo();
    }

    @Override
    public void setRefreshReceiver() {
        // Keeps only non-null Intents whose action is exactly the bank-list refresh action, and
        // each match starts a new account-info request; each call to this method adds one more
        // receiver.
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        } else if (TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh")) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        refreshGetAccountInfo();
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Builds the request from the stored user id, the stored mobile number as user name and the
     * fixed user type "01"; callbacks below run on the main thread because of observeOn.
     */
    private void refreshGetAccountInfo() {
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        TNPGetAccountInfoInput infoInput = new TNPGetAccountInfoInput();
        infoInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        infoInput.setUserType("01");
        infoInput.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        Subscription subscription = WalletModel.getInstance()
                .getAccountInfo(infoInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput tnpGetAccountInfoOutput) {
                        if (mView == null || tnpGetAccountInfoOutput == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Only RxError failures get a toast with the message mapped by
                        // PayErrorCodeUtil; any other throwable just closes the loading dialog.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput infoOutput) {
                        // mView is non-null here because the filter rejects results once it is
                        // cleared; the view gets the raw info before setShowView picks the
                        // display.
                        mView.dismissLoadingDialog();
                        mView.initAccountInfo(infoOutput);
                        setShowView(infoOutput);
                    }
                });
        mSubscription.add(subscription);
    }

    private void setShowView(TNPGetAccountInfoOutput accountInfo) {
        if (TextUtils.equals(certifiedNone, accountInfo.getCertified())) {
            mView.showEmpty();
        } else {
            mView.showData(filterName(accountInfo.getBindCardName()), filterBindCardIdNo(accountInfo.getBindCardIdNo()));
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clears the view and unsubscribes everything in mSubscription, including the RxBus receiver.
        mSubscription.clear();
        mView = null;
    }

    /**
     * Replaces the first character with an asterisk, e.g. "Abc" becomes "*bc" and a single
     * character becomes "*"; null or empty gives "" rather than null.
     */
    private String filterName(String name) {
        if (!TextUtils.isEmpty(name) && name.length() >= 1) {
            StringBuffer stringBuffer = new StringBuffer();
            String s = name.substring(1);
            stringBuffer.append("*").
                    append(s);
            name = stringBuffer.toString();
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Keeps only the first and last characters with 16 asterisks between them, so any non-empty
     * input becomes 18 characters, e.g. "ABCDEFGH" becomes "A", 16 asterisks, "H"; null or empty
     * gives "".
     */
    private String filterBindCardIdNo(String idNo) {
        if (!TextUtils.isEmpty(idNo) && idNo.length() >= 1) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(idNo.substring(0, 1));
            String s = idNo.substring(idNo.length() - 1);
            for (int i = 0; i < 15; i++) {
                stringBuffer.append("*");
            }
            stringBuffer.append("*").
                    append(s);
            idNo = stringBuffer.toString();
        } else {
            idNo = "";
        }

        return idNo;
    }
}
