/*
 * Runs an identity check that opens the later CallBackPassword screens. The user's masked phone
 * number is shown, a verification code is requested by SMS, and authAccount checks the entered
 * name, identity number and code. A passed check hands the returned auth key to loadBankList.
 * loadBankList opens the card list step when bound cards exist, taken from a cached copy or a
 * fresh fetch, and opens the step-two screen with no cards otherwise. A CodeCountDownTimer shared
 * across calls locks the resend button for about sixty seconds after a code request returns a
 * reply or an RxError. Requests are tracked in one CompositeSubscription, which onDestroyPresenter
 * cancels after clearing the view.
 */
package com.syvero.toonpay.wallet.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.baseutil.ToonPaySharedPreferences;
import com.syvero.toonpay.wallet.bean.TNPAuthAccountOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPPayKeyInput;
import com.syvero.toonpay.wallet.bean.TNPPayKeyOutput;
import com.syvero.toonpay.wallet.bean.WalletAuthAccountInputForm;
import com.syvero.toonpay.wallet.contract.WalletCallBackPasswordOneContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletCallBackPasswordOnePresenter implements WalletCallBackPasswordOneContract.Presenter {

    private WalletCallBackPasswordOneContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * One timer instance serves all code requests for the whole lifetime of the presenter.
     */
    private CountDownTimer mCountDownTimer;

    public WalletCallBackPasswordOnePresenter(WalletCallBackPasswordOneContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        // Runs for 60500 ms in 1000 ms steps. The first tick comes right after start with about
        // 60500 ms left, which integer division shows as 60, so the label counts down from 60
        // rather than 59.
        mCountDownTimer = new CodeCountDownTimer(60500, 1000);
        mView.setPresenter(this);
    }

    /**
     * Clears the view and cancels all requests but leaves the countdown running. Because onTick
     * and onFinish call into mView, the view has to stop the timer through cancelCountDownTimer.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /*检查用户身份信息验证*/
    @Override
    public void authAccount(String name, String identityCard, String verifyCode) {
        mView.showLoadingDialog(true);
        WalletAuthAccountInputForm authAccount = new WalletAuthAccountInputForm();
        authAccount.setIdNo(identityCard);
        authAccount.setMessage(SharedPreferencesUtil.getInstance().getMobile());
        authAccount.setName(name);
        authAccount.setMessage(verifyCode);
        Subscription subscription = WalletModel.getInstance()
                .authAccount(authAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPAuthAccountOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPAuthAccountOutput authAccountOutput) {
                        // Passes a reply only while the view is attached and the reply carries a
                        // non-empty auth key, so loadBankList is only ever reached with a usable
                        // key.
                        if (WalletCallBackPasswordOnePresenter.this.mView != null
                                && authAccountOutput != null
                                && !TextUtils.isEmpty(authAccountOutput.getAuthKey())) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Observer<TNPAuthAccountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPAuthAccountOutput authAccountOutput) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_verify_success));
                    // The key issued by the identity check is what the next screen receives,
                    // whichever branch loadBankList takes.
                    loadBankList(authAccountOutput.getAuthKey());
                    }
                });
        mSubscription.add(subscription);
    }

    /*加载手机号码*/
    @Override
    public void loadPhone() {
        StringBuffer stringBuffer = new StringBuffer();
        String phone = SharedPreferencesUtil.getInstance().getMobile();
        // Keeps the first three and last four characters, so 13812345678 becomes 138****5678. A
        // missing number, or one of four characters or fewer, shows only the label and a colon.
        if (!TextUtils.isEmpty(phone) && phone.length() > 4) {
            stringBuffer.append(phone.substring(0, 3)).append("****").append(phone.substring(phone.length() - 4));
            StringBuffer outPut = new StringBuffer().append(mView.getContext().getString(R.string.wallet_verify_wallet_phone_num)).append(":").append(stringBuffer.toString());
            mView.showPhone(outPut.toString());
        } else
            mView.showPhone(new StringBuffer().append(mView.getContext().getString(R.string.wallet_verify_wallet_phone_num)).append(":").toString());
    }

    /*发送验证码*/
    @Override
    public void sendVerifyCode() {
        mView.showLoadingDialog(true);
        final TNPPayKeyInput sendPayKey = new TNPPayKeyInput();
        sendPayKey.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        Subscription subscription = WalletModel.getInstance()
                .sendVerifyCode(sendPayKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPPayKeyOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError e1 = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // An RxError from the code request still starts the countdown, so
                                // the resend button is locked whether or not the send succeeded.
                                mCountDownTimer.start();
                                if (e instanceof RxError) {
                                    ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPPayKeyOutput data) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The timer starts on any reply, before the sign is read, so the
                            // button locks even when the reply carries sign 1 or 2.
                            mCountDownTimer.start();
                            if (data != null) {
                                String sendState = data.getSign();
                                // Signs 1 and 2 each open a one-button notice; any other sign
                                // shows nothing beyond the countdown already started.
                                if (sendState.equals("1")) {
                                    /*提示你已经获取短信*/
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.send_code_often__title_prompt),
                                            mView.getContext().getString(R.string.send_code_often_prompt));
                                } else if (sendState.equals("2")) {
                                    /*提示验证码次数超过上限，请明天再试*/
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                                            mView.getContext().getString(R.string.send_code_transfinite_prompt));
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /*加载用户卡列表*/
    @Override
    public void loadBankList(final String authKey) {
        // A non-empty cached card list skips the network call and opens the card list step at
        // once. The cache is filled only from a non-empty fetch below.
        List<TNPGetListBindBankCardOutput> listBindBankCard = ToonPaySharedPreferences.getInstance().getListBindBankCard();
        if(listBindBankCard!=null && listBindBankCard.size()>0){
            OpenWalletAssist.getInstance().openWalletCallBackPasswordCardListActivity(mView.getContext(), authKey, listBindBankCard);
        }else {
            mView.showLoadingDialog(true);
            TNPGetListBindBankCardInput getListBindBankCardForm = new TNPGetListBindBankCardInput();
            getListBindBankCardForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            Subscription subscription = WalletModel.getInstance()
                    .getListBindBankCard(getListBindBankCardForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPGetListBindBankCardOutput> tnpGetListBindBankCardOutputs) {
                            if (WalletCallBackPasswordOnePresenter.this.mView != null) {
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
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListBindBankCardOutput> listBindBankCard) {
                            mView.dismissLoadingDialog();
                            if (listBindBankCard != null && listBindBankCard.size() > 0) {
                                // Caches the fetched list so the next call takes the shortcut
                                // above.
                                ToonPaySharedPreferences.getInstance().putListBindBankCard(listBindBankCard);
                                OpenWalletAssist.getInstance().openWalletCallBackPasswordCardListActivity(mView.getContext(), authKey, listBindBankCard);
                            }else {
                                // With no bound cards, the step-two screen opens with the auth key
                                // and a null card list.
                                OpenWalletAssist.getInstance().openWalletCallBackPasswordTwoActivity(mView.getContext(), authKey, null);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Stops the countdown without calling onFinish, so the button keeps whatever label and state
     * the last tick gave it.
     */
    @Override
    public void cancelCountDownTimer() {
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
    }

    /**
     * Updates the resend button on each tick and restores it at the end. It reads mView directly,
     * so it must be cancelled before the view is cleared.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the label with the remaining whole seconds and disables the button in gray;
            // for example, 45300 ms left gives 45300 / 1000 = 45.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code) + "(" + millisUntilFinished / 1000 + ")",
                    false,R.color.c9,R.drawable.toonpay_shape_frame_btn_bg_gray);
        }

        @Override
        public void onFinish() {
            // Re-enables the button with the plain label and the blue colour and background.
            mView.updateGetCodeButton(mView.getContext().getString(R.string.again_verify_code), true, R.color.c1,R.drawable.toonpay_shape_frame_btn_bg_blue);
        }
    }
}
