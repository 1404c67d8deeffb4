/*
 * Drives a phone verification screen: it asks the server to send SMS codes, checks the codes the
 * user enters, and submits bank certification data, then reports each outcome to the view.
 * SmsCodeModel handles the plain and card-token code requests, and AuthenticationModel handles the
 * bank-token requests. Each request runs on the IO scheduler and delivers its callbacks on the
 * Android main thread. Its Subscription goes into one shared CompositeSubscription, so
 * onDestroyPresenter can cancel everything at once. After each send attempt, successful or not,
 * the shared 60-second countdown starts; it drives the label, enabled state and colour of the
 * get-code button through the view.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.CardComiteIdentifyOutput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeToBankMobileInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoOutput;
import com.syvero.toonauth.authentication.bean.ValidSmsOutput;
import com.syvero.toonauth.authentication.contract.PhoneVerifyContract;
import com.syvero.toonauth.authentication.model.AuthenticationModel;
import com.syvero.toonauth.authentication.model.SmsCodeModel;
import com.syvero.toonauth.authentication.view.AuthCheckFaceSuccessActivity;
import com.syvero.toonauth.authentication.view.AuthSuccessActivity;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhoneVerifyAuthenticationPresenter implements PhoneVerifyContract.Presenter {

    /**
     * Receives loading-dialog, message, button and navigation calls. onDestroyPresenter sets it to
     * null, which is why most callbacks check it before touching the view.
     */
    private PhoneVerifyContract.View mView;
    /**
     * Source of the send and validate calls keyed by number, by certificate number or by card
     * token.
     */
    private SmsCodeModel mModel;
    /**
     * One timer shared by every send method, so a code sent through any path locks the same
     * get-code button.
     */
    private CodeCountDownTimer mCountDownTimer;
    /**
     * Holds the subscription of every request started here, so a single unsubscribe in
     * onDestroyPresenter cancels all of them.
     */
    private CompositeSubscription mSubscription;
    /**
     * Used only for the bank-token requests: sending a code to the bank mobile and submitting the
     * bank certification info.
     */
    private AuthenticationModel model;
    /**
     * Set to true when a bank request returns code 5006. It is then put into the result Intent
     * under "isTokenEffect" for the activity that launched this screen.
     */
    private boolean isTokenEffect = false;


    /**
     * The timer runs for 60000 ms and ticks every 1000 ms, so the button counts down in whole
     * seconds for about one minute after each send.
     */
    public PhoneVerifyAuthenticationPresenter(PhoneVerifyContract.View view) {
        mView = view;
        mCountDownTimer = new CodeCountDownTimer(60000, 1000);
        mModel = new SmsCodeModel();
        model = new AuthenticationModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void sendSmsCode(String toonNumber) {
        Subscription subscription = mModel.sendSmsCode(toonNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The timer starts before the error is examined, so the button is
                            // locked even when the server refused to send.
                            mCountDownTimer.start();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // This generic send-failure text remains for every RxError code
                                // not matched below. For example, code 5003 replaces it with the
                                // hourly-limit text, while an unlisted code such as 5005 keeps it.
                                String msg = "验证码发送失败，请稍后再试";
                                switch (rxError.errorCode) {
                                    case 5003:
                                        msg = "验证码发送过于频繁，请在1小时后再试";
                                        break;
                                    case 5004:
                                        msg = "验证码发送过于频繁，请明天再试";
                                        break;
                                }
                                mView.showErrorMsg(msg);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object userAuditInfo) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void sendSmsToBankCode(final String bankToken) {
        SendSmsCodeToBankMobileInput input = new SendSmsCodeToBankMobileInput();
        input.setBankToken(bankToken);
        Subscription subscription = model.sendSmsCodeToBankMobile(input).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubmitBankCertInfoOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // As in sendSmsCode, the countdown starts on failure too, before the
                            // error code is checked.
                            mCountDownTimer.start();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                switch (rxError.errorCode) {
                                    case 5003:
                                        mView.showErrorMsg("验证码发送过于频繁，请在1小时后再试");
                                        break;
                                    case 5004:
                                        mView.showErrorMsg("验证码发送过于频繁，请明天再试");
                                        break;
                                    case 5005:
                                        mView.showErrorMsg("验证码发送失败");
                                        break;
                                    case 5006:
                                        // The flag is set before the dialog is shown so that the
                                        // Intent built after confirmation carries true. Once the
                                        // user presses the single button, the activity returns
                                        // result code 0 (Activity.RESULT_CANCELED) with the flag
                                        // and the bank token, and then finishes.
                                        isTokenEffect = true;
                                        CPromise cPromiseTwo = mView.showOneButtonNoticeDialog(mView.getContext(), "提示", "认证信息失效，请重新认证 ", "确定");
                                        cPromiseTwo.call(new Resolve<Integer>() {
                                            @Override
                                            public void call(Integer itInt) {
                                                Intent intent = new Intent();
                                                intent.putExtra("isTokenEffect", isTokenEffect);
                                                intent.putExtra("bank_token", bankToken);
                                                ((Activity) mView.getContext()).setResult(0, intent);
                                                ((Activity) mView.getContext()).finish();
                                            }
                                        });
                                        break;
                                    default:
                                        // Codes without a local message fall back to the user
                                        // message that ErrorCodeUtil looks up for that code.
                                        mView.showErrorMsg(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(SubmitBankCertInfoOutput userAuditInfo) {
                        // With no braces, this if covers only the timer start. The switch below
                        // runs whether or not the view is still set.
                        if (mView != null)
                        mCountDownTimer.start();
                        // A response that arrives normally can still carry a failure code as a
                        // string. Codes not listed here, including success, produce no message.
                        // Here 5006 shows a plain message instead of the dialog used in onError.
                        switch (userAuditInfo.getResultCode()) {
                            case "5003":
                                mView.showErrorMsg("验证码发送过于频繁，请在1小时后再试");
                                break;
                            case "5004":
                                mView.showErrorMsg("验证码发送过于频繁，请明天再试");
                                break;
                            case "5005":
                                mView.showErrorMsg("验证码发送失败");
                                break;
                            case "5006":
                                mView.showErrorMsg("bankToken过期");
                                break;
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void validSmsCode(String smsCode, String toonNo) {
        Subscription subscription = mModel.validSmsCode(smsCode, toonNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValidSmsOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Default text for RxError codes other than 5007, 5008 and 5009;
                                // those three replace it with the expired, wrong-code and
                                // too-frequent messages.
                                String msg = "验证码校验失败，请稍后再试";
                                switch (rxError.errorCode) {
                                    case 5007:
                                        msg = "验证码已过期，请重新发送";
                                        break;
                                    case 5008:
                                        msg = "验证码有误，请重新输入";
                                        break;
                                    case 5009:
                                        msg = "验证码校验过于频繁，请稍后再试";
                                        break;
                                }
                                mView.showErrorMsg(msg);
                            }
                        }
                    }

                    @Override
                    public void onNext(ValidSmsOutput userAuditInfo) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // TextUtils.isEmpty treats both null and "" as empty, so either one
                            // leads to the error branch instead of validSucc.
                            if (userAuditInfo != null && !TextUtils.isEmpty(userAuditInfo.getPwdToken())) {
                                mView.validSucc(userAuditInfo.getPwdToken());
                            } else {
                                mView.showErrorMsg("验证码校验失败，请稍后再试");
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void validSmsCodeAndIdCard(String certificationNo, String smsCode, String toonNo) {
        Subscription subscription = mModel.validSmsCodeAndCertNo(certificationNo, smsCode, toonNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValidSmsOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                String msg = "验证码校验失败，请稍后再试";
                                switch (rxError.errorCode) {
                                    case 5007:
                                        msg = "验证码已过期，请重新发送";
                                        break;
                                    case 5008:
                                        msg = "验证码有误，请重新输入";
                                        break;
                                    case 5009:
                                        msg = "验证码校验过于频繁，请稍后再试";
                                        break;
                                    case 5013:
                                        msg = "身份证号不正确";
                                        break;
                                }
                                mView.showErrorMsg(msg);
                            }
                        }
                    }

                    @Override
                    public void onNext(ValidSmsOutput userAuditInfo) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (userAuditInfo != null && !TextUtils.isEmpty(userAuditInfo.getPwdToken())) {
                                mView.validSucc(userAuditInfo.getPwdToken());
                            } else {
                                mView.showErrorMsg("验证码校验失败，请稍后再试");
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void submitBankInfo(String smsCode, final String bankToken, final int isChange) {
        mView.showLoadingDialog(true);
        SubmitBankCertInfoInput input = new SubmitBankCertInfoInput();
        input.setBankToken(bankToken);
        input.setIdentifyCode(smsCode);
        Subscription subscription = model.submitBankCertInfo(input).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubmitBankCertInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // This path has no local message table; every RxError is shown
                                // with the message ErrorCodeUtil returns for its code.
                                mView.showErrorMsg(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(SubmitBankCertInfoOutput userAuditInfo) {
                        mView.dismissLoadingDialog();
                        // Result code "0" means success. The cardFlag in the response data then
                        // chooses the next screen: "0" opens AuthSuccessActivity, and any other
                        // value opens AuthCheckFaceSuccessActivity. The current activity finishes
                        // in both cases, so going back does not return to this screen.
                        if (userAuditInfo.getResultCode().equals("0")) {
                            if ("0".equals(userAuditInfo.getData().getCardFlag())) {
                                AuthSuccessActivity.startActivity((Activity) mView.getContext(), userAuditInfo.getData().getCardFlag(), userAuditInfo.getData().getPasswordFlag(), userAuditInfo.getData().getUsername(),
                                        userAuditInfo.getData().getToonNo(), isChange, userAuditInfo.getData().getToonCard(), 2);
                                ((Activity) mView.getContext()).finish();
                            } else {
                                AuthCheckFaceSuccessActivity.startActivityForToonNumber((Activity) mView.getContext(), userAuditInfo.getData().getToonNo(), userAuditInfo.getData().getPasswordFlag(), "1");
                                ((Activity) mView.getContext()).finish();
                            }
                        } else {
                            // For non-zero codes, 5007, 5008 and 5009 show code-specific messages.
                            // 5006 repeats the expired-token dialog and result Intent from
                            // sendSmsToBankCode. Any other code shows nothing, apart from
                            // onCompleted dismissing the loading dialog.
                            switch (userAuditInfo.getResultCode()) {
                                case "5007":
                                    mView.showErrorMsg("您的验证码已过期，请重新获取");
                                    break;
                                case "5009":
                                    mView.showErrorMsg("验证码校验过于频繁，请稍后再试");
                                    break;

                                case "5008":
                                    mView.showErrorMsg("验证码有误，请重新输入");
                                    break;
                                case "5006":
                                    isTokenEffect = true;
                                    CPromise cPromiseTwo = mView.showOneButtonNoticeDialog(mView.getContext(), "提示", "认证信息失效，请重新认证 ", "确定");
                                    cPromiseTwo.call(new Resolve<Integer>() {
                                        @Override
                                        public void call(Integer itInt) {
                                            Intent intent = new Intent();
                                            intent.putExtra("isTokenEffect", isTokenEffect);
                                            intent.putExtra("bank_token", bankToken);
                                            ((Activity) mView.getContext()).setResult(0, intent);
                                            ((Activity) mView.getContext()).finish();
                                        }
                                    });

                                    break;
                            }
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void cardSendSmsCode(String cardToken) {
        Subscription subscription = mModel.cardSendSmsCode(cardToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Fallback text for RxError codes that have no case below.
                                String msg = "验证码发送失败，请稍后再试";
                                switch (rxError.errorCode) {
                                    case 7000:
                                        msg = " 参数错误";
                                        break;
                                    case 8000:
                                        msg = "内部服务错误";
                                        break;
                                    case 5006:
                                        msg = "toonCard信息过期";
                                        break;
                                    case 5007:
                                        msg = "验证码已过期，请重新发送";
                                        break;
                                    case 5008:
                                        msg = "验证码校验不通过";
                                        break;
                                    case 5009:
                                        msg = "校验请求过于频繁，请稍后再试";
                                        break;

                                }
                                mView.showErrorMsg(msg);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object userAuditInfo) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mCountDownTimer.start();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void cardVerifyCode(String cardToken, String identifyCode) {
        Subscription subscription = mModel.verifySmsCode(cardToken, identifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CardComiteIdentifyOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();

                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Codes not handled by the switch keep this default text.
                                String msg = "验证码发送失败，请稍后再试";
                                switch (rxError.errorCode) {
                                    case 7000:
                                        msg = " 参数错误";
                                        break;
                                    case 8000:
                                        msg = "内部服务错误";
                                        break;
                                    case 5006:
                                        msg = "toonCard信息过期";
                                        break;
                                    case 5007:
                                        msg = "验证码已过期，请重新发送";
                                        break;
                                    case 5008:
                                        msg = "验证码校验不通过";
                                        break;
                                    case 5009:
                                        msg = "校验请求过于频繁，请稍后再试";
                                        break;

                                }
                                mView.showErrorMsg(msg);
                            }
                        }
                    }

                    @Override
                    public void onNext(CardComiteIdentifyOutput userAuditInfo) {
                        // On success, validSucc receives an empty string rather than a token taken
                        // from the response.
                        if (userAuditInfo.getResultCode().equals("0")) {
                            mView.dismissLoadingDialog();
                            mView.validSucc("");
                        } else {
                            // Only the success branch dismisses the loading dialog in onNext. For
                            // non-zero codes the dialog stays up until onCompleted dismisses it.
                            switch (userAuditInfo.getResultCode()) {
                                case "5003":
                                    mView.showErrorMsg("验证码发送过于频繁，请稍后再试");
                                    break;
                                case "5004":
                                    mView.showErrorMsg("验证码发送过于频繁，请明天再试");
                                    break;
                                case "5005":
                                    mView.showErrorMsg("验证码发送失败");
                                    break;
                                case "7001":
                                    mView.showErrorMsg("验证码发送失败");
                                case "5007":
                                    mView.showErrorMsg("验证码过期");
                                    break;
                                case "5008":
                                    mView.showErrorMsg("验证码有误");
                                    break;

                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * A non-static inner class, so it reads the presenter's current mView on every tick. Once
     * onDestroyPresenter clears that field, ticks and finish do nothing.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mView != null) {
                mView.updateGetCodeButton("重新获取(" + millisUntilFinished / 1000 + ")", false, R.color.c10);
            }
        }

        @Override
        public void onFinish() {
            if (mView != null) {
                mView.updateGetCodeButton("获取验证码", true, R.color.c12);
            }
        }
    }
}
