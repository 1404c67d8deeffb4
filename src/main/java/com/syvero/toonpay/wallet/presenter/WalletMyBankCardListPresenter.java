/*
 * Shows the user's bound bank cards and routes the add-card flow. A cached list from
 * ToonPaySharedPreferences is shown when it is present; otherwise refreshListReceiver fetches the
 * list through WalletModel on an IO thread, caches any non-null result, and renders it on the main
 * thread. Adding a card first fetches account info, then opens a set-password or a password-check
 * screen depending on the certification and password fields. setRefreshReceiver listens on RxBus
 * for refresh intents and refetches each time one arrives. Every subscription goes into one
 * CompositeSubscription, which onDestroyPresenter cancels after clearing the view.
 */
package com.syvero.toonpay.wallet.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.baseutil.ToonPaySharedPreferences;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoInput;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.contract.WalletMyBankCardListContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletMyBankCardListPresenter implements WalletMyBankCardListContract.Presenter{
    private WalletMyBankCardListContract.View mView;
    /**
     * Holds the subscriptions from gotoAddCard, setRefreshReceiver and refreshListReceiver so that
     * onDestroyPresenter can cancel them all in one call.
     */
    private CompositeSubscription mSubscription;
    /**
     * Card count passed to the view as the "full" flag; the test is ==, so only exactly 3 cards
     * gives true.
     */
    private final static int LIST_LENGTH_LIMIT = 3;
    public WalletMyBankCardListPresenter(WalletMyBankCardListContract.View view){
        this.mView = view;
        mSubscription = new CompositeSubscription();
        // Registers with the view during construction, so the view holds its presenter as soon as
        // this constructor returns.
        mView.setPresenter(this);
    }
    @Override
    public void setIntentData(Intent intent){

    }

    @Override
    public void loadBankList() {
        // The cache is written by refreshListReceiver's onNext, so after one successful fetch this
        // shows the list without a request.
        List<TNPGetListBindBankCardOutput> listBindBankCard = ToonPaySharedPreferences.getInstance().getListBindBankCard();
        // A null or empty cache falls through to a network load; for example, 3 cached cards show
        // at once with the flag true.
        if(listBindBankCard != null && listBindBankCard.size()>0){
            mView.showBankCardList(listBindBankCard,listBindBankCard.size()== LIST_LENGTH_LIMIT);
        }else{
            refreshListReceiver();
        }
    }

    @Override
    public void gotoAddCard() {
        //获取钱包信息（是否实名认证，是否设置密码）
        TNPGetAccountInfoInput input = new TNPGetAccountInfoInput();
        // The request carries the stored user id, the fixed user type "01" and the stored mobile
        // number as the user name.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        input.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        // The loading dialog is dismissed in onError or in onNext.
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().getAccountInfo(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput walletInfo) {
                        // Drops null responses and any response arriving after onDestroyPresenter
                        // cleared mView, so onNext can dereference both.
                        return walletInfo != null && mView != null;
                    }
                })
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if(e instanceof RxError){
                            // Only an RxError produces a toast, with the user message looked up by
                            // PayErrorCodeUtil; any other throwable just closes the dialog.
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput output) {
                        String certifiedNone="0";//none认证
                        // Both flags are compared with "0": certified "0" means not certified and
                        // password "0" means no password set, per the inline notes.
                        String pwdSettedYes="0";//1是，0否
                        mView.dismissLoadingDialog();
                        // Routing: certified "0" with password "0" opens the set-password screen;
                        // certified "0" with any other password value opens the password check
                        // with flag true; any other certified value opens the password check with
                        // flag false.
                        if (TextUtils.equals(certifiedNone,output.getCertified())) {
                            //未实名认证
                            if (TextUtils.equals(pwdSettedYes,output.getPassword())) {
                                //未设置密码
                                OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
                            } else {
                                //验证交延密码并添加
                                OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), output,true);
                            }
                        } else {
                            //已实名认证
                            OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), output,false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openBackDetail(TNPGetListBindBankCardOutput data) {
        // Hands the tapped card bean to the detail screen opener, together with the fixed value
        // 10005.
        OpenWalletAssist.getInstance().openWalletBankCardDetailsActivity(mView.getContext(),data,10005);
    }

    //删除银行卡后，更新显示数据
    @Override
    public void processCards(List<TNPGetListBindBankCardOutput> listBindBankCard, TNPGetListBindBankCardOutput outPut) {
        // Matches are gathered first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        List<TNPGetListBindBankCardOutput> delList = new ArrayList<>();
        // A null list does nothing and leaves the view as it was; outPut must be non-null whenever
        // the list has items.
        if (listBindBankCard != null) {
            for (TNPGetListBindBankCardOutput item : listBindBankCard) {
                if (TextUtils.equals(item.getCardNo(), outPut.getCardNo())) {
                    delList.add(item);
                }
            }
            // Removes every card whose number matches, duplicates included, from the caller's list
            // in place; the shared-preferences cache is not touched here.
            listBindBankCard.removeAll(delList);
            // For example, deleting one of 3 cards leaves 2, shown with the flag false; deleting
            // the last card shows the empty view.
            if (listBindBankCard.size() > 0) {
                mView.showBankCardList(listBindBankCard,listBindBankCard.size() == LIST_LENGTH_LIMIT);
            } else {
                mView.showEmptyBindBankCard();
            }
        }
    }

    @Override
    public void setRefreshReceiver() {
        // WalletPayDetailPresenter.finish posts an Intent of this kind, so finishing a payment
        // detail screen refreshes this list.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        // Only intents whose action is "broadcast_wallet_bank_list_refresh" pass;
                        // null intents and other actions are ignored.
                        return TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Each matching event starts a new network fetch, with its own loading
                        // dialog.
                        refreshListReceiver();
                    }
                });
        mSubscription.add(subscription);
    }
    /**
     * Fetches the bound cards from the network and caches them, then shows the list or the empty
     * state.
     */
    private  void refreshListReceiver() {
        mView.showLoadingDialog(true);
        TNPGetListBindBankCardInput input=new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription=WalletModel.getInstance()
                .getListBindBankCard(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListBindBankCardOutput> bankCardOutputs) {
                        // Drops a result that arrives after onDestroyPresenter has cleared the
                        // view.
                        return mView!=null;
                    }
                })
                .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if(e instanceof RxError){
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                        // The no-network view is shown for every error, whether or not it is an
                        // RxError.
                        mView.showNoDataView(com.syvero.toonpay.R.drawable.icon_empty_non_net, "toonpay_no_connect", 707,340);
                    }

                    @Override
                    public void onNext(List<TNPGetListBindBankCardOutput> listBindBankCard) {
                        mView.dismissLoadingDialog();
                        // A null result keeps the old cache; an empty list replaces it, so the
                        // next loadBankList fetches again.
                        if(listBindBankCard!=null){
                            ToonPaySharedPreferences.getInstance().putListBindBankCard(listBindBankCard);
                        }
                        if(listBindBankCard != null && listBindBankCard.size()>0){
                            mView.showBankCardList(listBindBankCard,listBindBankCard.size()== LIST_LENGTH_LIMIT);
                        }else{
                            mView.showEmptyBindBankCard();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openCallBackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        // The view is cleared first, so the filters in pending chains drop any late results.
        mView = null;
        // The guard lets onDestroyPresenter run more than once; the composite is discarded after
        // it is unsubscribed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void setPayPwd(String result){
        // Any result other than "1", including null, opens the set-password screen.
        if (!TextUtils.equals("1", result)) {//未设置密码
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(),true);
        }
    }
}
