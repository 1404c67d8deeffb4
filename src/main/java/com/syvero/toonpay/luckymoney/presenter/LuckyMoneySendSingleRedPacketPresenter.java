/*
 * Drives the screen that sends a single red packet. It fetches wallet account info, checks the
 * password flag, and shows a confirm popup comparing the amount with the balance. It then requests
 * a packet id and token and creates the packet. Control runs createRedPacketLogic, getAccountInfo,
 * showPopup, then genRedPacketId (called by the view with the password) and createRedPacket, which
 * finishes the activity with the created packet. Every server request runs on the io scheduler,
 * delivers on the main thread and joins one CompositeSubscription. A bus listener re-fetches the
 * balance when the bank list refresh broadcast arrives.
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
import com.syvero.toonpay.luckymoney.contract.LuckyMoneySendSingleRedPacketContract;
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

public class LuckyMoneySendSingleRedPacketPresenter implements LuckyMoneySendSingleRedPacketContract.Presenter {
    private LuckyMoneySendSingleRedPacketContract.View mView;
    /**
     * Holds each subscription started by this presenter so onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscription;// 管理订阅者者
    private static final int RED_PACKET_NUMBER_LIMIT = 100;

    /**
     * Creates the subscription container before handing this presenter to the view through
     * setPresenter, so the view may start requests as soon as it receives it.
     */
    public LuckyMoneySendSingleRedPacketPresenter(LuckyMoneySendSingleRedPacketContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        this.mView.setPresenter(this);
    }

    /**
     * Subscribes to RxBus intents and keeps only those whose action is
     * broadcast_wallet_bank_list_refresh; a null intent is rejected before its action is read.
     */
    @Override
    public void setRefreshReceiver() {
        //radio message (already set bank card refresh view )
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (null == intent) {
                            return false;
                        } else {
                            if (TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh")) {
                                return true;
                            }
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent rxBusEntity) {
                        // Each matching broadcast re-fetches account info on the main thread,
                        // updating the stored wallet flags and the shown balance.
                        refreshInfoReceiver();
                    }
                });
        // Tracked so the bus listener stops when the presenter is destroyed.
        mSubscription.add(subscription);
    }

    /**
     * Sends the same account-info request as getAccountInfo, but only refreshes the stored wallet
     * flags and the balance, with no password check or popup.
     */
    private void refreshInfoReceiver() {
        mView.showLoadingDialog(true);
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
                    public Boolean call(TNPGetAccountInfoOutput accountInfo) {
                        // Drops a null response and any response arriving after onDestroyPresenter
                        // cleared mView; a dropped value never reaches onNext.
                        if (null != accountInfo && null != mView) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.dismissLoadingDialog();
                        // Only RxError failures produce a toast, using the user message
                        // PayErrorCodeUtil maps from the error; other throwables just close the
                        // loading dialog.
                        if (throwable instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) throwable).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput infoOutput) {
                        mView.dismissLoadingDialog();
                        // Caches the password and certification flags from the response in
                        // SharedPreferencesUtil before the balance is pushed to the view.
                        SharedPreferencesUtil.getInstance().putWalletIsSetPassword(infoOutput.getPassword());
                        SharedPreferencesUtil.getInstance().putWalletIsCertified(infoOutput.getCertified());
                        mView.updateBalance(infoOutput.getAvaBalance());

                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }


    /**
     * Entry point for creating a packet of the given amount string; it first reloads the account
     * so the balance and password state are current.
     */
    @Override
    public void createRedPacketLogic(String redPacketAccount) {
        getAccountInfo(redPacketAccount);
    }

    /**
     * Loads account info, stores its flags and updates the balance, then branches on the password
     * flag: a value equal to "1" leads to the confirm popup, and anything else, including null,
     * opens the set-password screen instead.
     */
    private void getAccountInfo(final String redPacketAccount) {
        mView.showLoadingDialog(true);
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
                    public Boolean call(TNPGetAccountInfoOutput accountInfo) {
                        if (null != accountInfo && null != mView) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.dismissLoadingDialog();
                        if (throwable instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) throwable).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput infoOutput) {
                        mView.dismissLoadingDialog();
                        SharedPreferencesUtil.getInstance().putWalletIsSetPassword(infoOutput.getPassword());
                        SharedPreferencesUtil.getInstance().putWalletIsCertified(infoOutput.getCertified());
                        // updateBalance runs before showPopup, which reads the balance back
                        // through mView.getBalance().
                        mView.updateBalance(infoOutput.getAvaBalance());
                        String set = "1";
                        if (TextUtils.equals(set, infoOutput.getPassword())) {
                            showPopup(redPacketAccount);
                        } else {
                            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Requests a fresh packet id and token; only when both are non-empty does it go on to
     * createRedPacket, so the loading dialog stays open across both requests.
     */
    @Override
    public void genRedPacketId(final String pwd, final String account, final TNPCreateRedPacketInput input) {
        mView.showLoadingDialog(true);
        Subscription subscription = LuckyMoneyModel.getInstance()
                .genRedPacketId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGenRedPacketIdOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGenRedPacketIdOutput accountInfo) {
                        if (null != accountInfo && null != mView) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new Observer<TNPGenRedPacketIdOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.dismissLoadingDialog();
                        if (throwable instanceof RxError) {
                            // An RxError also closes the popup before the toast; other failures
                            // leave the popup open.
                            mView.dissMissPopupView();
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) throwable).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGenRedPacketIdOutput infoOutput) {
                        if (!TextUtils.isEmpty(infoOutput.getRedPacketId()) && !TextUtils.isEmpty(infoOutput.getToken())) {
                            createRedPacket(pwd, account, infoOutput.getRedPacketId(), infoOutput.getToken(), input);
                        } else {
                            // A missing id or token ends the flow here with only the loading
                            // dialog closed.
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void gotoWalletPay() {
        // Casts the view's context to Activity, so that context must be an Activity.
        OpenWalletAssist.getInstance().openWalletActivityNew((Activity) mView.getContext());
    }

    @Override
    public void toCallbackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    /**
     * Fills the caller's input object in place with the amount converted from the entered string
     * by LuckyMoneyUtils.stringMoney2Integer, the packet id, the password and, as the sign, the
     * token from genRedPacketId, then submits it.
     */
    private void createRedPacket(final String pwd, final String account, String redPacketId, String token, TNPCreateRedPacketInput input) {
        //金额转换
        input.setAmount(String.valueOf(LuckyMoneyUtils.stringMoney2Integer(account)));
        input.setRedPacketId(redPacketId);
        input.setPassword(pwd);
        input.setSign(token);
        Subscription subscription = LuckyMoneyModel.getInstance()
                .createRedPacket(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPRedPacket, Boolean>() {
                    @Override
                    public Boolean call(TNPRedPacket accountInfo) {
                        if (null != accountInfo && null != mView) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new Observer<TNPRedPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.dismissLoadingDialog();
                        if (throwable instanceof RxError) {
                            RxError error = (RxError) throwable;
                            // Error codes 125009 and 125010 keep the popup and show the two-button
                            // prompt with false and true respectively; any other RxError closes
                            // the popup and toasts the mapped message.
                            if (error.errorCode == 125009) {
                                mView.showDialogPromptByTwoBtnHaveCallBack(false);
                            } else if (error.errorCode == 125010) {
                                mView.showDialogPromptByTwoBtnHaveCallBack(true);
                            } else {
                                mView.dissMissPopupView();
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) throwable).userMessage);
                            }
                        } else {
                            // A non-RxError shows its raw message without closing the popup.
                            ToastUtil.showTextViewPrompt(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(TNPRedPacket infoOutput) {
                        mView.dismissLoadingDialog();
                        if (infoOutput != null) {
                            // Marks the created packet with content type 16 and returns it in the
                            // result intent under resultPacketParam as the view finishes.
                            infoOutput.setContentType(16);
                            Intent intent = new Intent();
                            intent.putExtra("resultPacketParam", infoOutput);
                            mView.finishActivity(intent);
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * Shows the confirm popup with the formatted amount and balance, plus a flag saying whether
     * the balance covers the amount; an empty or null balance shows nothing.
     */
    private void showPopup(String redPacketAccount) {
        String balanceStr = mView.getBalance();
        if (!TextUtils.isEmpty(balanceStr)) {
            // The balance is divided by 100 before the comparison, so a balance of "2500" gives
            // 25.0: an amount of "20" passes true and "30" passes false. A non-numeric string
            // makes Double.parseDouble throw.
            if ((Double.parseDouble(balanceStr) / 100) >= Double.parseDouble(redPacketAccount)) {
                mView.showCreateRedPacketPopup(LuckyMoneyUtils.showFormatAmount(Double.parseDouble(redPacketAccount)), LuckyMoneyUtils.showFormatAmount(Double.parseDouble(balanceStr) / 100), true);
            } else {
                mView.showCreateRedPacketPopup(LuckyMoneyUtils.showFormatAmount(Double.parseDouble(redPacketAccount)), LuckyMoneyUtils.showFormatAmount(Double.parseDouble(balanceStr) / 100), false);

            }
        }
    }


    /**
     * Clears the view first so the request filters drop late results, then cancels all tracked
     * subscriptions and releases the container.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
