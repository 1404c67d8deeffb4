/*
 * Validates and submits a new trade password for the final reset step. checkPwd silently ignores a
 * first entry shorter than six characters and otherwise hands both entries to checkTradePassword.
 * A mismatch closes the screen. A match sends one of two reset requests, chosen by whether the
 * verify input is present, with the auth key as the verification code. Success records that a
 * wallet password is set and closes this screen and the previous one. Two error codes show a
 * notice, while other RxErrors close the screen. Requests are tracked in a CompositeSubscription,
 * which onDestroyPresenter cancels after clearing the view.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPResetTradePasswordInput;
import com.syvero.toonpay.wallet.bean.TNPResetTradePasswordInputNew;
import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;
import com.syvero.toonpay.wallet.contract.WalletCallBackPasswordThreeContract;
import com.syvero.toonpay.wallet.model.WalletModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletCallBackPasswordThreePresenter implements WalletCallBackPasswordThreeContract.Presenter {

    private WalletCallBackPasswordThreeContract.View mView;

    /**
     * Holds the reset request so onDestroyPresenter can cancel it; it is null after that call.
     */
    private CompositeSubscription mSubscription;

    public WalletCallBackPasswordThreePresenter(WalletCallBackPasswordThreeContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }


    @Override
    public void checkPwd(String password1, String password2, String authKey, TNPWalletResetPayPasswordInfoVerifyInput input ) {
        // An empty entry or one under six characters returns with no message; for example, 12345
        // has length 5 and is dropped, while 123456 goes on to the comparison.
        if (TextUtils.isEmpty(password1) || password1.length() < 6) {
            return;
        } else {
            checkTradePassword(password1, password2, authKey,input);
        }
    }

    /**
     * Re-checks the length rule and compares the two entries with TextUtils.equals, so a null
     * second entry counts as a mismatch. The view's context must be an Activity, since a mismatch
     * and some errors cast it to finish the screen.
     */
    private void checkTradePassword(String password1, String password2, String authKey , TNPWalletResetPayPasswordInfoVerifyInput input) {
        if (!TextUtils.isEmpty(password1) && password1.length() >= 6) {
            if (!TextUtils.equals(password2, password1)) {
                // A mismatch shows a toast and closes the screen rather than letting the user
                // retry here.
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_two_pwd_not_match));
                ((Activity) mView.getContext()).finish();
            } else {
                mView.showLoadingDialog(true);
                Subscription subscription;
                // A non-null input selects the newer reset request, which also carries the name,
                // identity number and card number from the earlier verification. Without it, only
                // the password and auth key are sent.
                if(input!=null){
                    TNPResetTradePasswordInputNew mTNPResetTradePasswordInput = new TNPResetTradePasswordInputNew();
                    mTNPResetTradePasswordInput.setPassword(password1);
                    // The auth key from the identity check travels as the verification code.
                    mTNPResetTradePasswordInput.setVcode(authKey);
                    mTNPResetTradePasswordInput.setName(input.getName());
                    mTNPResetTradePasswordInput.setIdNo(input.getIdNo());
                    mTNPResetTradePasswordInput.setCardNo(input.getCardNo());

                    subscription = WalletModel.getInstance()
                            .resetTradePasswordNew(mTNPResetTradePasswordInput)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(new Func1<String, Boolean>() {
                                @Override
                                public Boolean call(String s) {
                                    // Drops the success reply once the view has been cleared.
                                    if (WalletCallBackPasswordThreePresenter.this.mView != null) {
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (WalletCallBackPasswordThreePresenter.this.mView != null) {
                                        mView.dismissLoadingDialog();
                                        if (e instanceof RxError) {
                                            RxError rxError = (RxError) e;
                                            // Error code 124025 shows the reset-timeout notice and
                                            // 124005 shows the locked-wallet notice; both keep the
                                            // screen open. Other RxErrors show a toast of the
                                            // mapped message and close the screen, and an error
                                            // that is not an RxError only dismisses the loading
                                            // dialog.
                                            if (rxError.errorCode == 124025) {
                                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.wallet_reset_pwd_timeout));
                                            }  else if (rxError.errorCode == 124005) {/*钱包已经被锁*/
                                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.wallet_account_locked));
                                            } else {
                                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                                                ((Activity) mView.getContext()).finish();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNext(String infoOutput) {
                                    ToastUtil.showTextViewPrompt(R.string.wallet_set_success);
                                    // Stores the wallet-password flag as 1 on success only; a
                                    // failed reset leaves it unchanged.
                                    SharedPreferencesUtil.getInstance().putWalletIsSetPassword("1");
                                    mView.finishAndCancelPreviousActivity();
                                }
                            });
                }else {
                    // Error and success handling match the branch above; only the request body and
                    // the model call differ.
                    TNPResetTradePasswordInput mTNPResetTradePasswordInput = new TNPResetTradePasswordInput();
                    mTNPResetTradePasswordInput.setPassword(password1);
                    mTNPResetTradePasswordInput.setVcode(authKey);
                    subscription = WalletModel.getInstance()
                            .resetTradePassword(mTNPResetTradePasswordInput)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(new Func1<String, Boolean>() {
                                @Override
                                public Boolean call(String s) {
                                    if (WalletCallBackPasswordThreePresenter.this.mView != null) {
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (WalletCallBackPasswordThreePresenter.this.mView != null) {
                                        mView.dismissLoadingDialog();
                                        if (e instanceof RxError) {
                                            RxError rxError = (RxError) e;
                                            if (rxError.errorCode == 124025) {
                                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.wallet_reset_pwd_timeout));
                                            } else if (rxError.errorCode == 124005) {/*钱包已经被锁*/
                                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.wallet_account_locked));
                                            } else {
                                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                                                ((Activity) mView.getContext()).finish();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNext(String infoOutput) {
                                    ToastUtil.showTextViewPrompt(R.string.wallet_set_success);
                                    SharedPreferencesUtil.getInstance().putWalletIsSetPassword("1");
                                    mView.finishAndCancelPreviousActivity();
                                }
                            });
                }
                // The one subscription built by either branch is tracked here, so it can be
                // cancelled on destroy.
                mSubscription.add(subscription);
            }
        }
    }

    /**
     * Clears the view so the filters drop late replies, then cancels the request. No reset may
     * start afterwards, because mSubscription is null.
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
