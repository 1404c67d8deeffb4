/*
 * Presenter for the wallet home screen. initWhenShow registers an RxBus listener and starts three
 * independent requests: account info, the bound-card list and the home items. Each falls back to a
 * cache when it fails: account info is kept per user id, cards in ToonPaySharedPreferences, and
 * home items as JSON under one fixed key. The bus listener reloads account info after a
 * "broadcast_wallet_bank_list_refresh" intent, first querying order status when the intent carries
 * a txFlowNo. The open methods only start other screens from the view's context.
 * onDestroyPresenter clears the view and cancels every subscription, all held in one
 * CompositeSubscription.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.baseutil.ToonPaySharedPreferences;
import com.syvero.toonpay.gathering.mutual.OpenGatheringAssist;
import com.syvero.toonpay.luckymoney.mutual.OpenLuckyMoneyAssist;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoInput;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPHomeItemsOutput;
import com.syvero.toonpay.wallet.bean.TNPOrderStatusInput;
import com.syvero.toonpay.wallet.contract.WalletHomeNewContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletHomeNewPresenter implements WalletHomeNewContract.Presenter {

    private static final String TAG = WalletHomeNewPresenter.class.getSimpleName();
    private WalletHomeNewContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletHomeNewPresenter(WalletHomeNewContract.View mView) {
        this.mView = mView;
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void initWhenShow() {
        // Each call adds another bus subscription, so every call made while the presenter lives
        // leaves one more listener reacting to the same refresh intent.
        registerReceiver();

        getAccountInfo();

        getListBindBankCard();

        getHomeListItems();
    }

    /**
     * Unlike the account-info key, this key has no user id appended, so one home-item cache is
     * shared across users.
     */
    private final static String keyHomeItemsSPKey = "KEY_HOME_ITEM_4_SP";

    private void getHomeListItems() {

        Subscription subscription = WalletModel.getInstance().getHomeListItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPHomeItemsOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A response arriving after onDestroyPresenter is ignored; the cache
                        // fallback runs only while a view is attached.
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();

                        loadLocal(e);
                    }

                    @Override
                    public void onNext(List<TNPHomeItemsOutput> tnpHomeItemsOutputs) {

                        if (mView == null) {
                            return;
                        }

                        // The list is cached before it is shown; saveLocalHomeItemsList skips null
                        // or empty lists, so the last non-empty list survives an empty response.
                        saveLocalHomeItemsList(tnpHomeItemsOutputs);  /////////////缓存数据

                        mView.dismissLoadingDialog();

                        mView.showItems(tnpHomeItemsOutputs);
                    }
                });
        mSubscription.add(subscription);
    }

    private void loadLocal(Throwable e) {
        // The cache is read and parsed on an io thread and delivered on the main thread; the
        // original error travels along so it can still be toasted if the cache is empty.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<TNPHomeItemsOutput>>() {
            @Override
            public void call(Subscriber<? super List<TNPHomeItemsOutput>> subscriber) {

                List<TNPHomeItemsOutput> localData = getLocalHomeItemsList();    ///////////////缓存数据

                subscriber.onNext(localData);

                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPHomeItemsOutput>>() {
                    @Override
                    public void call(List<TNPHomeItemsOutput> localData) {

                        // A cache with items is shown without any error message; only when the
                        // cache is empty is an RxError toasted, and other error types show
                        // nothing.
                        if (null != localData && localData.size() >= 1) {
                            mView.showItems(localData);
                        } else {
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }

                    }
                });
        mSubscription.add(subscription);
    }


    private void saveLocalHomeItemsList(List<TNPHomeItemsOutput> datalist) {

        // Returning early keeps the previous cache, so an empty server answer never wipes a usable
        // fallback.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }

        String strJson = JsonConversionUtil.toJson(datalist);

        SharedPreferencesUtil.getInstance().setObject(keyHomeItemsSPKey, strJson);

    }

    private List<TNPHomeItemsOutput> getLocalHomeItemsList() {
        List<TNPHomeItemsOutput> datalist = new ArrayList<>();

        // With nothing stored, the empty list made above is returned; otherwise the result is
        // whatever fromJsonList parses from the stored JSON.
        String strJson = SharedPreferencesUtil.getInstance().getObject(keyHomeItemsSPKey, String.class);

        if (null == strJson) {
            return datalist;
        } else {
            datalist = JsonConversionUtil.fromJsonList(strJson, TNPHomeItemsOutput.class);
        }

        return datalist;
    }


    private void registerReceiver() {
        Subscription subscription =
                RxBus.getInstance().toObservable(Intent.class)
                        .filter(new Func1<Intent, Boolean>() {
                            @Override
                            public Boolean call(Intent intent) {
                                boolean isSuccess = false;
                                // Only non-null intents whose action equals the wallet refresh
                                // string pass; every other bus event of type Intent is ignored.
                                if (intent == null) {
                                    return false;
                                }
                                String action = intent.getAction();
                                if (TextUtils.equals(action, "broadcast_wallet_bank_list_refresh")) {
                                    isSuccess = true;
                                }
                                return isSuccess;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Intent>() {
                            @Override
                            public void call(Intent intent) {
                                String txFlowNo = intent.getStringExtra("txFlowNo");
                                // With a txFlowNo the order status is queried first and account
                                // info reloads afterwards; without one, account info reloads at
                                // once.
                                if (!TextUtils.isEmpty(txFlowNo)) {
                                    queryOrderStatus(txFlowNo);
                                } else {
                                    getAccountInfo();
                                }
                            }
                        });
        mSubscription.add(subscription);
    }

    /**
     * 查询订单状态
     */
    private void queryOrderStatus(String txFlowNo) {

        TNPOrderStatusInput input = new TNPOrderStatusInput();
        input.setTxFlowNo(txFlowNo);

        // The returned status is never inspected: success and failure both lead to getAccountInfo,
        // so the order query only delays the account refresh.
        Subscription subscription = WalletModel.getInstance().queryOrderStatus(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getAccountInfo();
                    }

                    @Override
                    public void onNext(String status) {
                        getAccountInfo();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Key prefixes; the current user id is appended at each use, so each user signed in during
     * the process keeps a cache of their own.
     */
    private static final String KEY_ACCOUNT_INFO = "wallet_account_info_";//结构就是TNPGetAccountInfoOutput
    private static final String KEY_BANK_CARDS = "bank_cards_";

    private void getAccountInfo() {

        TNPGetAccountInfoInput infoInput = new TNPGetAccountInfoInput();
        infoInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        infoInput.setUserType("01");
        infoInput.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        // The dialog is dismissed in onCompleted on success or in onError on failure; onNext
        // leaves it open.
        mView.showLoadingDialog(true);

        Subscription subscription = WalletModel.getInstance().getAccountInfo(infoInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();

                        // On failure the cached info for the current user id is shown when
                        // present, and a toast appears only when there is no cache at all.
                        TNPGetAccountInfoOutput infoOutput = getCachedAccountInfo();
                        if (null != infoOutput) {
                            initAccountData(infoOutput);
                        } else {
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput infoOutput) {
                        // A null result neither updates the view nor overwrites the cache;
                        // onCompleted still closes the dialog.
                        if (infoOutput == null) {
                            return;
                        }
                        // The view and stored flags are updated before caching, so a failure while
                        // saving cannot leave the screen stale.
                        initAccountData(infoOutput);
                        saveAccountInfo(infoOutput);//////////缓存数据
                    }
                });

        mSubscription.add(subscription);
    }

    private void initAccountData(TNPGetAccountInfoOutput infoOutput) {
        showDataView(infoOutput);
        // Persisting both flags lets openWalletPaymentManagementActivity read them later, without
        // holding the account object.
        SharedPreferencesUtil.getInstance().putWalletIsSetPassword(infoOutput.getPassword());
        SharedPreferencesUtil.getInstance().putWalletIsCertified(infoOutput.getCertified());
    }


    private void saveAccountInfo(TNPGetAccountInfoOutput infoOutput) {

        // The key uses the user id current at save time; with user id "42" the entry is
        // "wallet_account_info_42", and getCachedAccountInfo builds the same key to read it back.
        SharedPreferencesUtil.getInstance().setObject(KEY_ACCOUNT_INFO + SharedPreferencesUtil.getInstance().getUserId(), infoOutput);
    }


    private TNPGetAccountInfoOutput getCachedAccountInfo() {
        return SharedPreferencesUtil.getInstance().getObject(KEY_ACCOUNT_INFO + SharedPreferencesUtil.getInstance().getUserId(), TNPGetAccountInfoOutput.class);
    }

    private void saveBankCardlist(List<TNPGetListBindBankCardOutput> outputs) {
        // This is the same cache that WalletChooseBankCardListPresenter.loadBankList reads first,
        // so a fetch here lets that picker open without a request.
        ToonPaySharedPreferences.getInstance().putListBindBankCard(outputs);
    }


    private List<TNPGetListBindBankCardOutput> getCachedBankcardList() {
        return ToonPaySharedPreferences.getInstance().getListBindBankCard();
    }

    private void showDataView(TNPGetAccountInfoOutput infoOutput) {
        // The whole object is handed to the view first, because getInfoOutPut later reads it back
        // for the pay, withdraw and identity screens.
        mView.initInfoOutPut(infoOutput);
        if (mView != null) {
            // The raw available balance is formatted by WalletUtils.countShowAmount before
            // display; the card count is passed through as the string the server returned.
            mView.showWalletBalance(WalletUtils.getIntance().countShowAmount(infoOutput.getAvaBalance()));
            mView.showWalletBankCard(infoOutput.getBankCardCount());
        }
    }

    private void getListBindBankCard() {

        TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        Subscription subscription = WalletModel.getInstance().getListBindBankCard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // On failure the card count shown falls back to the size of the cached
                        // list, for example 3 cached cards shows "3"; an empty or missing cache
                        // leaves the count untouched and shows no toast.
                        List<TNPGetListBindBankCardOutput> cached = ToonPaySharedPreferences.getInstance().getListBindBankCard();
                        if (null != cached && cached.size() > 0) {
                            mView.showWalletBankCard(String.valueOf(cached.size()));
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListBindBankCardOutput> outputs) {
                        if (outputs == null) {
                            return;
                        }
                        // Success only refreshes the cache; the visible count comes from
                        // getBankCardCount in the account info.
                        saveBankCardlist(outputs);
                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void openWalletPayActivity() {
        OpenWalletAssist.getInstance().openWalletPayActivity((Activity) mView.getContext(),
                mView.getInfoOutPut(), 10001);
    }

    @Override
    public void openWalletWithdrawActivity() {
        OpenWalletAssist.getInstance().openWalletWithdrawActivity((Activity) mView.getContext(),
                mView.getInfoOutPut(), 10002);
    }

    @Override
    public void openWalletTradingListActivity() {
        OpenWalletAssist.getInstance().openWalletTradingListActivity((Activity) mView.getContext());
    }

    @Override
    public void openWalletMyBankCardListActivity() {
        OpenWalletAssist.getInstance().openWalletMyBankCardListActivity(mView.getContext());
    }

    @Override
    public void openWalletPaymentManagementActivity() {
        // The two flags are the values initAccountData last stored, from either a successful fetch
        // or the cached fallback.
        OpenWalletAssist.getInstance().openWalletPaymentManagementActivity(mView.getContext(),
                SharedPreferencesUtil.getInstance().getMobile(),
                SharedPreferencesUtil.getInstance().getWalletIsCertified(),
                SharedPreferencesUtil.getInstance().getWalletIsSetPassword());
    }

    @Override
    public void openLuckMoneyReceiveAndSendListActivity() {
        OpenLuckyMoneyAssist.getInstance().openLuckMoneyReceiveAndSendListActivity(mView.getContext(), -1);
    }

    @Override
    public void openWalletIdentityVerifiedActivity() {
        // The identity screen opens only after account info has reached the view through
        // showDataView; before that, the tap does nothing.
        if (mView.getInfoOutPut() != null) {
            OpenWalletAssist.getInstance().openWalletIdentityVerifiedActivity(mView.getContext());
        }
    }

    @Override
    public void openWalletRechargingActivity() {
        OpenWalletAssist.getInstance().openWalletRechargingActivity((Activity) mView.getContext());
    }

    @Override
    public void openWalletGatheringActivity() {
        OpenGatheringAssist.getInstance().openGatheringRecordActivity((Activity) mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView before unsubscribing makes the mView checks in callbacks already queued
        // on the main thread return early.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 风控参数
     */
    private String buildRiskItem(String frms_ware_category, String user_info_dt_register, String user_info_mercht_userno) {
        JSONObject mRiskItem = new JSONObject();

        try {
            mRiskItem.put("frms_ware_category", frms_ware_category);      // 商品类目
            mRiskItem.put("user_info_dt_register", user_info_dt_register);    //创建时间
            mRiskItem.put("user_info_mercht_userno", user_info_mercht_userno);        //会员编号
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mRiskItem.toString();
    }

}
