/*
 * Drives the phone top-up screen. getListRechargeGoods fetches both goods lists for a full-length
 * number once and keeps them in mGoods; after that, checkTab only switches which list is shown.
 * createOrder marks the picked item and shows its prices, createRechargeOrder places the order and
 * opens the cashier desk, and addPhoneNumCache keeps recent numbers. Server calls run on the io
 * scheduler and report on the main thread. Every callback checks mView, because onDestroyPresenter
 * clears it and cancels the pending calls.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPCreateRechargeOrderInput;
import com.syvero.toonpay.wallet.bean.TNPCreateRechargeOrderOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListRechargeGoodsInput;
import com.syvero.toonpay.wallet.bean.TNPGetListRechargeGoodsOutput;
import com.syvero.toonpay.wallet.bean.TNPRechargeGoodItem;
import com.syvero.toonpay.wallet.contract.WalletRechargingContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 手机充值: loads the call-credit ("1") and data ("2") goods for a number, lets the user pick one
 * and sends the order to the cashier desk.
 */
public class WalletRechargingPresenter implements WalletRechargingContract.Presenter {
    /**
     * This tab value selects the tariff list; any other value, null included, selects the flow
     * list.
     */
    private static final String TAB_TARIFFE = "1";
    /**
     * Upper bound on the stored recent numbers, counting the number just used.
     */
    private static final int PHONE_CACHE_SIZE = 5;
    /** 收银台请求码, read back by the screen's onActivityResult */
    private static final int REQUEST_CASHIERS = 10009;

    private WalletRechargingContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Goods from the last successful lookup. It is null before that lookup and after any failure,
     * which makes checkTab fetch again.
     */
    private TNPGetListRechargeGoodsOutput mGoods;
    /**
     * Current tab, starting on the tariff list; showGoods and createOrder both read it.
     */
    private String mTab = TAB_TARIFFE;

    public WalletRechargingPresenter(WalletRechargingContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    /**
     * The tab is stored first, so both showGoods and the callback of a fresh fetch render the list
     * for it. While goods are cached, mobile is not used and no request is made.
     */
    @Override
    public void checkTab(String mobile, String tab) {
        mTab = tab;
        if (mGoods != null) {
            showGoods();
        } else {
            getListRechargeGoods(mobile);
        }
    }

    /**
     * Picks the tariff or flow list by mTab and passes an empty list in place of null, so the view
     * never receives null. It must only run while mGoods is set.
     */
    private void showGoods() {
        boolean isTariffe = TextUtils.equals(TAB_TARIFFE, mTab);
        List<TNPRechargeGoodItem> list = isTariffe ? mGoods.getTariffeList() : mGoods.getFlowList();
        mView.updateView(list == null ? new ArrayList<TNPRechargeGoodItem>() : list, isTariffe);
    }

    @Override
    public void getListRechargeGoods(String mobile) {
        // Numbers shorter than 11 characters are ignored with no request and no message. Longer
        // ones pass, so the length is a minimum, not an exact match.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return;
        }
        TNPGetListRechargeGoodsInput input = new TNPGetListRechargeGoodsInput();
        input.setMobile(mobile);
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().getListRechargeGoods(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetListRechargeGoodsOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mGoods = null;
                            // Only an RxError whose errorCode is not -1 shows the content area
                            // with the mapped message. Other RxErrors and any other throwable hide
                            // it with no message. In both cases mGoods has already been cleared,
                            // so the next checkTab fetches again.
                            if (e instanceof RxError && ((RxError) e).errorCode != -1) {
                                mView.setVisibView(true);
                                mView.showErrorHint(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            } else {
                                mView.setVisibView(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetListRechargeGoodsOutput output) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.setVisibView(true);
                            // A null output is stored as well, which leaves mGoods null so the
                            // next checkTab fetches again; nothing is drawn for it.
                            mGoods = output;
                            if (output != null) {
                                mView.setPhoneType(output.getDistrict(), output.getOperator());
                                showGoods();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Marks item orderType as checked in the list for the current tab (goodsList on the tariff
     * tab, listSelect otherwise) and unchecks the rest. Example: orderType 2 on a four-item list
     * checks only index 2, redraws the list and shows that item's sale prices. A null list or an
     * index outside 0..size-1 does nothing.
     */
    @Override
    public void createOrder(int orderType, List<TNPRechargeGoodItem> goodsList, List<TNPRechargeGoodItem> listSelect) {
        boolean isTariffe = TextUtils.equals(TAB_TARIFFE, mTab);
        List<TNPRechargeGoodItem> list = isTariffe ? goodsList : listSelect;
        if (list == null || orderType < 0 || orderType >= list.size()) {
            return;
        }
        // setCheck changes the items in place, so the caller's list reflects the selection after
        // this call.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(i == orderType);
        }
        mView.updateView(list, isTariffe);
        mView.updateTradeListView(list.get(orderType).getSalePriceList());
    }

    /**
     * contractNo goes out as the order's mobile. On success, the order content opens the cashier
     * desk with REQUEST_CASHIERS as the result code. A null output only dismisses the loading
     * dialog.
     */
    @Override
    public void createRechargeOrder(String contractNo, String saleId) {
        TNPCreateRechargeOrderInput input = new TNPCreateRechargeOrderInput();
        input.setMobile(contractNo);
        input.setSaleId(saleId);
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().createRechargeOrder(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateRechargeOrderOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A failure that is not an RxError only dismisses the loading dialog
                            // and shows no message.
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateRechargeOrderOutput output) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (output != null) {
                                // The cast requires the view's context to be an Activity, because
                                // the cashier launcher takes one along with the request code.
                                OpenWalletAssist.getInstance().openWalletCashiersActivity((Activity) mView.getContext(),
                                        output.getContent(), REQUEST_CASHIERS);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Stores a new recent-number list: contractNo first, then the old numbers in order without any
     * equal to it, capped at PHONE_CACHE_SIZE. Example: old [A, B, C, D, E] with B just used gives
     * [B, A, C, D, E]; a new F gives [F, A, B, C, D], dropping E. A null old list stores only
     * contractNo.
     */
    @Override
    public void addPhoneNumCache(List<String> phoneNums, String contractNo) {
        List<String> cache = new ArrayList<>();
        cache.add(contractNo);
        if (phoneNums != null) {
            for (String phone : phoneNums) {
                // The size check runs before the duplicate test, so the loop stops as soon as five
                // numbers are kept.
                if (cache.size() >= PHONE_CACHE_SIZE) {
                    break;
                }
                if (!TextUtils.equals(phone, contractNo)) {
                    cache.add(phone);
                }
            }
        }
        SharedPreferencesUtil.getInstance().putListRechargingPhone(cache);
    }

    /**
     * "13800138000" -> "138 0013 8000"; a shorter number is grouped as far as it goes.
     */
    @Override
    public String phoneNumFormatter(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            // A space goes before the characters at indices 3 and 7. Tracing "13800138": "138",
            // then " 0013", then " 8", which gives "138 0013 8".
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(phone.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Clears the view first, then cancels every pending request, so a callback already queued on
     * the main thread finds mView null and does nothing.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
