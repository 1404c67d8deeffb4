/*
 * Looks up a typed bank card number and, if the card is acceptable, opens the add-bank-card screen
 * for a result. checkoutCardType removes spaces from the number and asks WalletModel for the card
 * info on an IO thread. Back on the main thread, a card type of "3" only shows the debit-card-only
 * prompt, and any other type starts the add-card activity with request code 10006.
 * onActivityResult watches for that code and, on RESULT_OK, passes RESULT_OK back to its own
 * caller and finishes. onDestroyPresenter clears the view and cancels pending lookups.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPGetBankCardInfoInput;
import com.syvero.toonpay.wallet.bean.TNPGetBankCardInfoOutput;
import com.syvero.toonpay.wallet.contract.WalletAddBankCardFirstOneContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletAddBankCardFirstOnePresenter implements WalletAddBankCardFirstOneContract.Presenter {
    private WalletAddBankCardFirstOneContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletAddBankCardFirstOnePresenter(WalletAddBankCardFirstOneContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
    }

    @Override
    public void checkoutCardType(final String accountType, String realName) {
        mView.showLoadingDialog(true);
        TNPGetBankCardInfoInput getBankCardInfoInput = new TNPGetBankCardInfoInput();
        // accountType carries the card number, possibly typed with spaces; for example "6222 0212"
        // is sent as "62220212".
        String replaceAllCode = accountType.replaceAll(" ", "");
        getBankCardInfoInput.setBankCardNo(replaceAllCode);
        Subscription subscription = WalletModel.getInstance().getBankCardInfo(getBankCardInfoInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetBankCardInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetBankCardInfoOutput s) {
                        // Drops the lookup result once onDestroyPresenter has cleared mView.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<TNPGetBankCardInfoOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error dismisses the loading dialog, but only an RxError shows a
                        // toast with its mapped user message.
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetBankCardInfoOutput infoOutput) {
                        mView.dismissLoadingDialog();
                        // TextUtils.equals accepts null, so a null card type counts as not "3" and
                        // the add-card screen still opens.
                        if (TextUtils.equals("3", infoOutput.getCardType())) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_debitcard_only));
                        } else {
                            OpenWalletAssist.getInstance().openWalletAddBankCardActivity((Activity) mView.getContext(), 10006);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void updateAccountAddress(String accountAddress) {
        if (!TextUtils.isEmpty(accountAddress)) {
            mView.showAccountAddress(accountAddress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10006 matches the request code used in checkoutCardType, and -1 is the value of
        // Activity.RESULT_OK. Only that result closes this screen too, passing RESULT_OK and an
        // empty Intent upward; any other result leaves it open.
        if (requestCode == 10006) {
            Activity activity = (Activity) mView.getContext();
            if (resultCode == -1) {
                Intent intent = new Intent();
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                ((Activity) mView.getContext()).finish();
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
