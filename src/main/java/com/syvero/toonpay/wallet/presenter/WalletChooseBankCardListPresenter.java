/*
 * Presenter behind a bank-card picker. loadBankList serves the bound-card list from the
 * ToonPaySharedPreferences cache when it holds at least one card. Otherwise it fetches the list
 * through WalletModel on an io thread, caches the result and shows either the list or the empty
 * state on the main thread. gotoAddCard fetches account info and routes to either the set-password
 * flow or the add-card check, depending on two flags in that info. chooseItemBankCard returns the
 * picked card as the activity result. Every request joins one CompositeSubscription, which
 * onDestroyPresenter cancels after clearing the view.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.baseutil.ToonPaySharedPreferences;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoInput;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.contract.WalletChooseBankCardListContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletChooseBankCardListPresenter implements WalletChooseBankCardListContract.Presenter {
    private WalletChooseBankCardListContract.View mView;
    /**
     * Collects every request this presenter starts, so onDestroyPresenter can cancel all of them
     * with one unsubscribe call.
     */
    private CompositeSubscription mSubscription;

    public WalletChooseBankCardListPresenter(WalletChooseBankCardListContract.View mView) {
        this.mView = mView;
        this.mSubscription = new CompositeSubscription();
        // The view receives this presenter only after both fields are assigned, so it can call
        // back into a fully built object.
        this.mView.setPresenter(this);
    }

    /**
     * 去设置交易密码
     */
    private void setPayPwd(String passwordStatus) {
        if (!TextUtils.equals("1", passwordStatus)) {
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
        }
    }

    @Override
    public void loadBankList() {
        // A cached list with at least one card is shown without any network call; a null or empty
        // cache counts as a miss and falls through to a fetch.
        List<TNPGetListBindBankCardOutput> listBindBankCards = ToonPaySharedPreferences.getInstance().getListBindBankCard();
        if (listBindBankCards != null && listBindBankCards.size() > 0) {
            mView.showBankCardList(listBindBankCards);
        } else {
            // The dialog shown here is dismissed in onError or onNext, whichever the request ends
            // with.
            mView.showLoadingDialog(true);
            TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            Subscription subscription = WalletModel.getInstance().getListBindBankCard(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPGetListBindBankCardOutput> tnpGetListBindBankCardOutputs) {
                            // Results arriving after onDestroyPresenter has cleared mView are
                            // dropped here, so onNext never runs against a null view.
                            if (mView != null) {
                                return true;
                            }
                            return false;
                        }
                    })
                    .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoadingDialog();
                            // Only RxError failures carry a user message to toast; any other
                            // failure just closes the dialog.
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListBindBankCardOutput> listBindBankCard) {
                            mView.dismissLoadingDialog();
                            if (listBindBankCard != null) {
                                // An empty but non-null list is cached as well; because
                                // loadBankList treats an empty cache as a miss, the next call
                                // still goes to the network.
                                ToonPaySharedPreferences.getInstance().putListBindBankCard(listBindBankCard);
                            }
                            if (listBindBankCard != null && listBindBankCard.size() > 0) {
                                mView.showBankCardList(listBindBankCard);
                            } else {
                                mView.showEmptyBindBankCard();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void gotoAddCard() {
        TNPGetAccountInfoInput infoInput = new TNPGetAccountInfoInput();
        infoInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        infoInput.setUserType("01");
        infoInput.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        mView.showLoadingDialog(true);

        Subscription subscription = WalletModel.getInstance().getAccountInfo(infoInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput accountInfo) {
                        // Null account info is filtered out, so onNext never sees null; in that
                        // case onCompleted alone closes the dialog.
                        return accountInfo != null ? true : false;
                    }
                })
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        // Dismissing here covers the case where the filter dropped the only item
                        // and onNext never ran.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput accountInfo) {
                        mView.dismissLoadingDialog();
                        String certifiedNone = "0";
                        String pwdSettedYes = "0";
                        // Routing by the two flags: certified "0" with password "0" opens the
                        // set-password flow; certified "0" with any other password value opens the
                        // add-card check with true; any other certified value opens it with false.
                        if (TextUtils.equals(certifiedNone, accountInfo.getCertified())) {
                            if (TextUtils.equals(pwdSettedYes, accountInfo.getPassword())) {
                                OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
                            } else {
                                OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), accountInfo, true);
                            }
                        } else {
                            OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), accountInfo, false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void chooseItemBankCard(TNPGetListBindBankCardOutput mBankCard) {
        // With a null card no result is set, so the caller sees the Activity default
        // RESULT_CANCELED, but the screen still finishes.
        if (mBankCard != null) {
            Intent intent = new Intent();
            intent.putExtra("bankcard", mBankCard);
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        }
        mView.finished();
    }



    @Override
    public void onDestroyPresenter() {
        // mView is cleared first, so the null checks in callbacks already queued on the main
        // thread see it gone; unsubscribing then cancels requests still in flight.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
