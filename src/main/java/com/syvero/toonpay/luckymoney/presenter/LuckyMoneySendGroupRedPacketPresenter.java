/*
 * Drives the screen for sending a red packet to a group. Before a packet is created, it loads the
 * wallet account info, caches the password and certification flags, and refreshes the balance. It
 * then either shows the confirmation popup or opens the password setup screen. genRedPacketId,
 * called through the contract, first obtains an id and token and then chains into createRedPacket,
 * which returns the created packet to the view in an Intent. Every request runs on the io
 * scheduler and delivers on the main thread, drops null results or results that arrive after the
 * view is released, and joins one CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.toonpay.luckymoney.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.luckymoney.bean.TNPCreateRedPacketInput;
import com.syvero.toonpay.luckymoney.bean.TNPGenRedPacketIdOutput;
import com.syvero.toonpay.luckymoney.bean.TNPRedPacket;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneySendGroupRedPacketContract;
import com.syvero.toonpay.luckymoney.model.LuckyMoneyModel;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoInput;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LuckyMoneySendGroupRedPacketPresenter implements LuckyMoneySendGroupRedPacketContract.Presenter {

    /** 红包个数上限 */
    private static final int RED_PACKET_NUMBER_LIMIT = 100;

    /**
     * The view this presenter drives. onDestroyPresenter sets it to null, and the filter step of
     * each request checks it so that late results are dropped.
     */
    private LuckyMoneySendGroupRedPacketContract.View mView;

    /**
     * Collects every request and the bus listener so onDestroyPresenter can cancel them together.
     * It is nulled afterwards, so no request may be started after destruction.
     */
    private CompositeSubscription mSubscription;

    public LuckyMoneySendGroupRedPacketPresenter(LuckyMoneySendGroupRedPacketContract.View view) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
        // Registers this presenter with the view once both fields are set.
        mView.setPresenter(this);
    }

    @Override
    public void setRefreshReceiver() {
        // Listens on the app-wide RxBus for Intents. Only a non-null one whose action equals
        // "broadcast_wallet_bank_list_refresh" passes, and it is handled on the main thread by
        // reloading the balance.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class).filter(
                new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent data) {
                        if (data == null) {
                            return false;
                        }
                        String action = data.getAction();
                        if (TextUtils.equals(action, "broadcast_wallet_bank_list_refresh")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                refreshInfoReceiver();
            }
        });
        mSubscription.add(subscription);

    }

    /**
     * Reloads account info to update the cached flags and the shown balance. Unlike
     * getAccountInfo, it skips the password check and never opens the popup.
     */
    private void refreshInfoReceiver() {

        mView.showLoadingDialog(true);
        final TNPGetAccountInfoInput infoInput = new TNPGetAccountInfoInput();
        // The request is built from the user id and mobile number cached in shared preferences.
        infoInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        infoInput.setUserType("01");
        infoInput.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        Subscription subscription = WalletModel.getInstance().getAccountInfo(infoInput)
                .subscribeOn(Schedulers.io())//请求网络失在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput accountInfo) {
                        // A null result, or a view released while the request was running, ends
                        // the chain here without touching the UI.
                        if (accountInfo == null || mView == null) {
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
                        //获取账户信息失败
                        mView.dismissLoadingDialog();
                        // Only an RxError is mapped by PayErrorCodeUtil to a user message. Other
                        // errors just close the loading dialog without any prompt.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput infoOutput) {
                        mView.dismissLoadingDialog();
                        //账户存在
                        SharedPreferencesUtil.getInstance().putWalletIsSetPassword(infoOutput.getPassword());
                        SharedPreferencesUtil.getInstance().putWalletIsCertified(infoOutput.getCertified());
                        mView.refreshBalance(infoOutput.getAvaBalance());

                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 创建红包，先查询账户信息，判断是否已设置支付密码
     */
    @Override
    public void createRedPacketLogic(final String redPacketAmount) {
        // Creation always starts with a fresh account lookup, so the balance and password state
        // are current before the popup decides anything.
        getAccountInfo(redPacketAmount);
    }

    /**
     * Sends the same request as refreshInfoReceiver, with a password check added in onNext.
     */
    private void getAccountInfo(final String redPacketAmount) {
        mView.showLoadingDialog(true);
        final TNPGetAccountInfoInput infoInput = new TNPGetAccountInfoInput();
        infoInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        infoInput.setUserType("01");
        infoInput.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        Subscription subscription = WalletModel.getInstance().getAccountInfo(infoInput)
                .subscribeOn(Schedulers.io())//请求网络失在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput accountInfo) {
                        if (accountInfo == null || mView == null) {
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
                        //获取账户信息失败
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput infoOutput) {
                        mView.dismissLoadingDialog();
                        //账户存在
                        SharedPreferencesUtil.getInstance().putWalletIsSetPassword(infoOutput.getPassword());
                        SharedPreferencesUtil.getInstance().putWalletIsCertified(infoOutput.getCertified());
                        mView.refreshBalance(infoOutput.getAvaBalance());

                        String statusPwdSetYes = "1";

                        // Only the exact string "1" from getPassword counts as a set password.
                        // Null or any other value opens the set-password screen, and no popup is
                        // shown.
                        if (TextUtils.equals(statusPwdSetYes, infoOutput.getPassword())) {
                            showPopup(redPacketAmount);
                        } else {
                            //转到设置密码界面
                            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), false);
                            return;
                        }
                    }
                });

        mSubscription.add(subscription);
    }


    @Override
    public void genRedPacketId(final String pwd, final String account, final TNPCreateRedPacketInput input) {
        // The loading dialog stays up across both requests when an id is obtained. It is dismissed
        // in createRedPacket's callbacks, or here on an error or an empty id or token.
        mView.showLoadingDialog(true);
        Subscription subscription = LuckyMoneyModel.getInstance().genRedPacketId().subscribeOn(Schedulers.io())//请求网络失在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .filter(new Func1<TNPGenRedPacketIdOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGenRedPacketIdOutput accountInfo) {
                        if (accountInfo == null || mView == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Observer<TNPGenRedPacketIdOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //获取红包ID失败
                        mView.dismissLoadingDialog();

                        if (e instanceof RxError) {
                            // On an RxError, the confirmation popup is closed before the message
                            // is shown. Other errors leave the popup open.
                            mView.dissMissPopupView();
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGenRedPacketIdOutput infoOutput) {
                        // Both id and token must be non-empty. The id becomes the packet id and
                        // the token is sent as the sign. If either is empty, the flow stops with
                        // only the loading dialog closed.
                        if (!TextUtils.isEmpty(infoOutput.getRedPacketId()) && !TextUtils.isEmpty(infoOutput.getToken())) {
                            createRedPacket(pwd, account, infoOutput.getRedPacketId(), infoOutput.getToken(), input);
                        } else {
                            mView.dismissLoadingDialog();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void gotoWalletPay() {
        // The view context is cast to Activity, so this needs a view hosted by an Activity.
        OpenWalletAssist.getInstance().openWalletActivityNew((Activity) mView.getContext());
    }

    @Override
    public void toCallbackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    /**
     * Fills the caller's input object in place before sending it, so the same instance carries the
     * amount, id, password and sign to LuckyMoneyModel.
     */
    public void createRedPacket(String pwd, String account, String redPacketId, String token, TNPCreateRedPacketInput input) {
        // The account string is converted by LuckyMoneyUtils.stringMoney2Integer and sent back as
        // the text of that integer.
        input.setAmount(String.valueOf(LuckyMoneyUtils.stringMoney2Integer(account)));
        input.setRedPacketId(redPacketId);
        input.setPassword(pwd);
        input.setSign(token);
        Subscription subscription = LuckyMoneyModel.getInstance().createRedPacket(input).subscribeOn(Schedulers.io())//请求网络失在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .filter(new Func1<TNPRedPacket, Boolean>() {
                    @Override
                    public Boolean call(TNPRedPacket accountInfo) {
                        if (accountInfo == null || mView == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Observer<TNPRedPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //创建红包失败
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            // Two specific error codes keep the popup and show a two-button
                            // dialog, passing false for 125009 and true for 125010. The return
                            // skips the toast. Other RxErrors close the popup and show the mapped
                            // message, while non-RxErrors show the raw exception message and keep
                            // the popup.
                            if (((RxError) e).errorCode == 125009) {
                                mView.showDialogPromptByTwoBtnHaveCallBack(false);
                                return;
                            } else if (((RxError) e).errorCode == 125010) {
                                mView.showDialogPromptByTwoBtnHaveCallBack(true);
                                return;
                            } else {
                                mView.dissMissPopupView();
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        } else {
                            ToastUtil.showTextViewPrompt(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(TNPRedPacket infoOutput) {
                        mView.dismissLoadingDialog();
                        if (infoOutput != null) {
                            /** contentType */
                            infoOutput.setContentType(16);
                            Intent intent = new Intent();
                            intent.putExtra("resultPacketParam", infoOutput);
                            mView.finishActivity(intent);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    private void showPopup(String redPacketAmount) {
        // The view's balance is divided by 100 before being compared with redPacketAmount. For
        // example, balance "5000" gives 50.0, so amount "20" passes true and amount "60" passes
        // false. Both branches show the same formatted amounts and differ only in that flag. A
        // non-numeric string throws NumberFormatException.
        if (Double.parseDouble(mView.getBalance()) / 100 >= Double.parseDouble(redPacketAmount)) {
            //当钱包余额大于红包金额
            mView.showCreateRedPacketPopup(LuckyMoneyUtils.showFormatAmount(Double.parseDouble(redPacketAmount)),
                    LuckyMoneyUtils.showFormatAmount(Double.parseDouble(mView.getBalance()) / 100), true);
        } else {
            //当钱包余额小于红包金额
            mView.showCreateRedPacketPopup(LuckyMoneyUtils.showFormatAmount(Double.parseDouble(redPacketAmount)),
                    LuckyMoneyUtils.showFormatAmount(Double.parseDouble(mView.getBalance()) / 100), false);
        }
    }
    @Override
    public void onDestroyPresenter() {
        // The view is nulled first so in-flight filters reject any later results. Unsubscribing
        // then cancels pending requests and the bus listener, and the nulled mSubscription means
        // this presenter cannot be reused.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
