/*
 * Drives the bank card details screen. Deleting a card starts at deleteBankClick, which only opens
 * a popup; the view then passes the entered trade password to checkTradePassword. A passed
 * password check chains straight into removeBankCard. On success, removeBankCard announces a list
 * refresh on RxBus and closes the screen with the removed card attached; on failure it closes the
 * screen with no result. Both requests run on the io scheduler, report on the main thread and are
 * tracked in one CompositeSubscription, which onDestroyPresenter unsubscribes after clearing the
 * view.
 */
package com.syvero.toonpay.wallet.presenter;

import android.content.Intent;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPCheckTradePasswordInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPRemoveBankCardInput;
import com.syvero.toonpay.wallet.contract.WalletBankCardDetailsContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletBankCardDetailsPresenter implements WalletBankCardDetailsContract.Presenter {

    private WalletBankCardDetailsContract.View mView;
    /**
     * Holds every request this presenter starts so onDestroyPresenter can cancel them together; it
     * is set to null there, so no request may start after that call.
     */
    private CompositeSubscription mSubscription;

    public WalletBankCardDetailsPresenter(WalletBankCardDetailsContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    /*检测支付密码*/
    @Override
    public void checkTradePassword(String password,final TNPGetListBindBankCardOutput input) {
       final TNPCheckTradePasswordInput checkTradePassword = new TNPCheckTradePasswordInput();
        checkTradePassword.setPassWord(password);
        checkTradePassword.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        checkTradePassword.setUserType("01");
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance()
                .checkTradePassword(checkTradePassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Drops the server's reply once onDestroyPresenter has cleared the view,
                        // so onNext never starts a removal for a screen that is gone.
                        if (WalletBankCardDetailsPresenter.this.mView != null) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // Error code 124030 shows the error dialog with false and 124038 shows it
                        // with true; any other RxError falls back to a toast of the mapped user
                        // message. An error that is not an RxError only dismisses the loading
                        // dialog.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (rxError.errorCode == 124030) {
                                mView.showErrorDialog(false);
                            }else if (rxError.errorCode == 124038) {
                                mView.showErrorDialog(true);
                            }else {
                                ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String data) {
                        // The reply string itself is unused: any emitted value counts as a passed
                        // check and leads to removal of the card the caller handed in.
                        removeBankCard(input);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openCallBackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void deleteBankClick() {
        mView.showPopWindow();
    }

    /*移除银行卡*/
    @Override
    public void removeBankCard(final TNPGetListBindBankCardOutput output) {
        //移除银行卡
         mView.showLoadingDialog(true);
        final TNPRemoveBankCardInput removeBank = new TNPRemoveBankCardInput();
        // Only the card number is sent to identify which bound card to remove.
        removeBank.setCardNo(output.getCardNo());
        Subscription subscription = WalletModel.getInstance()
                .removeBankCard(removeBank)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        if (WalletBankCardDetailsPresenter.this.mView != null) {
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
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);

                        }
                        // A failed removal still closes the screen, passing null so the caller
                        // receives no card details.
                        mView.finished(null);
                    }

                    @Override
                    public void onNext(String data) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_delete_success));
                        // Tells RxBus listeners registered for this action string that the bound
                        // card list should be reloaded.
                        RxBus.getInstance().send(new Intent().setAction("broadcast_wallet_bank_list_refresh"));
                        Intent intent = new Intent();
                        // Returns the removed card under the key bankCardDetails so the previous
                        // screen can use it.
                        intent.putExtra("bankCardDetails",output);
                        mView.finished(intent);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Clears the view first so the filters of requests still in flight drop late replies, then
     * cancels every tracked request; mSubscription is null afterwards, so the request methods must
     * not be called again.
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
