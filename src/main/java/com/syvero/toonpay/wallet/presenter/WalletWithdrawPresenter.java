/*
 * Runs a wallet withdrawal screen. The constructor derives the available balance from the account
 * info, shows it with the default bound card, and attaches a TextWatcher that limits the amount
 * field. onNextStepClick converts the amount to an integer, checks it against the 500 and 200000
 * limits that the existing comments give as 5 and 2000 yuan, and opens the password popup.
 * withdraw then sends that stored amount with the selected card and opens the detail screen with
 * status "1" or "0". The selected card can change through the card-list result (request 10004) or
 * an RxBus refresh intent. Subscriptions live in one composite that is cancelled on destroy.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.baseutil.ToonPaySharedPreferences;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPWithdrawInput;
import com.syvero.toonpay.wallet.bean.WalletDetailBean;
import com.syvero.toonpay.wallet.contract.WalletWithdrawContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletWithdrawPresenter implements WalletWithdrawContract.Presenter {

    private WalletWithdrawContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Available balance in yuan, parsed from the formatted account amount. It stays 0.00 when the
     * account info or its amount is missing or formats to empty. Typed amounts are compared
     * against it.
     */
    private double avaBalance=0.00;
    private TNPGetAccountInfoOutput infoOutput;
    /**
     * The currently selected bank card; null means no card is bound. withdraw and onCheckClick
     * dereference it, so they need a card to be selected first.
     */
    private TNPGetListBindBankCardOutput output;
    /**
     * Caps the length of an amount with no decimal point at 7 characters; MAX_AMOUNT_LEN_DEC caps
     * the digits after the last point at 2.
     */
    private static final int MAX_AMOUNT_LEN_INT = 7;
    private static final int MAX_AMOUNT_LEN_DEC = 2;
    private static final int MAX_INPUT = 10000000;
    /**
     * Text before the latest edit; every rejected edit is rolled back to this value.
     */
    private String beforeEdit;
    private String balance;
    /**
     * Set in onNextStepClick and read in withdraw, so withdraw must follow a passing
     * onNextStepClick.
     */
    private int withdrawMoney;
    /**
     * Stays true while onTextChanged runs its checks. If a rollback re-enters the watcher at once,
     * that nested pass skips the snapshot and the checks.
     */
    private boolean  resetText = false ;
    public WalletWithdrawPresenter(WalletWithdrawContract.View view,TNPGetAccountInfoOutput infoOutput) {
        this.mView = view;
        this.infoOutput=infoOutput;
        mSubscription = new CompositeSubscription();
        // mView must already be assigned, because initData calls into it.
        initData();
        mView.setTextWatcherClick(textWatcher);
    }

    private void initData() {
        if(infoOutput!=null && infoOutput.getAvaBalance()!=null){
            String amount=WalletUtils.getIntance().countShowAmount(infoOutput.getAvaBalance());
            if(!TextUtils.isEmpty(amount)){
                avaBalance=Double.parseDouble(amount);
            }else{
                // With an empty formatted amount, the label shows 0.00 and avaBalance stays 0.00.
                amount="0.00";
            }
            // The label is the "usable" prefix, the amount and the yuan suffix, for example prefix
            // + "12.50" + suffix. It is only built when an amount exists; otherwise balance stays
            // null, and that null is what gets shown.
            balance=mView.getContext().getResources().getString(R.string.wallet_balance_useable)+amount+mView.getContext().getResources().getString(R.string.wallet_yuan);
        }
        mView.showWithdrawBalance(balance);
        reSetBankCardShow();
    }

    //限制最多两位小数
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The snapshot is skipped during a rollback, so beforeEdit keeps the last accepted
            // text.
            if (!resetText) {
                Selection.getSelectionEnd(s);
                beforeEdit = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                resetText = true;
                // Only the characters just inserted, taken from start for count characters.
                CharSequence input = s.subSequence(start, start + count);

                // A "." typed into an empty field is rolled back.
                if (TextUtils.isEmpty(beforeEdit) && TextUtils.equals(".", input)) {
                    mView.resetText(beforeEdit);
                }
                // When the field is exactly "0" and WalletUtils reports the typed text as numeric,
                // the edit is rolled back, so "05" cannot form. "0." is only kept if "." is not
                // reported numeric.
                if (TextUtils.equals("0", beforeEdit) && !TextUtils.isEmpty(input)){
                    if (WalletUtils.getIntance().isNumeric(input.toString())){
                        mView.resetText(beforeEdit);
                    }
                }

                String s1 = s.toString();
                if (s1.contains(".")) {
                    // Counts the digits after the last point: "12.345" gives "345", which is 3
                    // digits, over 2, so the edit is rolled back.
                    String substring = s1.substring(s1.lastIndexOf(".") + 1, s1.length());
                    if (substring.length() > MAX_AMOUNT_LEN_DEC) {
                        mView.resetText(beforeEdit);
                    }
                } else {
                    // With no point, "12345678" is 8 characters, over 7, so the edit is rolled
                    // back.
                    if (s1.length() > MAX_AMOUNT_LEN_INT) {
                        mView.resetText(beforeEdit);
                    }
                }
                resetText = false;
            } else {
                resetText = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the current view text, which may already have been rolled back above.
            // Double.parseDouble throws if the text is not a number, such as "1.2.3". A lone "."
            // is handled like empty text here and in showWithdrawMoney.
            String monetText = mView.getWithdrawMoney();
            if (!TextUtils.isEmpty(monetText) && !TextUtils.equals(".", monetText)){
                if (Double.parseDouble(monetText) > MAX_INPUT){
                    mView.resetText(beforeEdit);
                }
            }
            //提现金额
            showWithdrawMoney(mView.getWithdrawMoney());
        }
    };

    /**
     * 重新设置银行卡展示，取默认位置的卡
     */
    private void reSetBankCardShow() {
        // A stored position of -1, or any index outside the list, falls back to 0. For example,
        // position 3 with two cards shows card 0.
        int mDefaultPosition = SharedPreferencesUtil.getInstance().getDefaultPosition();
        if (mDefaultPosition == -1){
            mDefaultPosition = 0;
        }
        List<TNPGetListBindBankCardOutput> cardOutputs = ToonPaySharedPreferences.getInstance().getListBindBankCard();
        if (cardOutputs != null && cardOutputs.size() > 0) {
            if ( (mDefaultPosition < 0) || (mDefaultPosition >= cardOutputs.size())){
                mDefaultPosition = 0;
            }
            showDataView(cardOutputs.get(mDefaultPosition));
        }else {
            // Clearing output makes onNextStepClick ask the user to add a card.
            output = null;
            mView.showBankLayout(false);
        }
    }


    /**
     * 提现金额显示
     */
    private void showWithdrawMoney(String withdrawMoney){
        // A lone "." counts as empty, so the amount is 0. Above the balance, the label is hidden
        // and the button disabled. Otherwise the label shows and the button is enabled only for
        // non-empty text. With 12.5 available, "13" disables the button; "0" enables it, and
        // onNextStepClick then rejects it.
        if(TextUtils.equals(".", withdrawMoney)){
            withdrawMoney="";
        }
        double money=0;
        if(!TextUtils.isEmpty(withdrawMoney)){
            money=Double.parseDouble(withdrawMoney);
        }
        if(money>avaBalance){
            mView.showWithdrawBalance("");
            mView.setButtonEnabled(false);
        }else{
            mView.showWithdrawBalance(balance);
            if(!TextUtils.isEmpty(withdrawMoney)){
                mView.setButtonEnabled(true);
            }else{
                mView.setButtonEnabled(false);
            }
        }
    }

    /**
     * Uses the amount text still in the field, sets type "1", and closes this screen after opening
     * the detail screen.
     */
    private void openWalletPayDetailActivity(String status){
        WalletDetailBean detailBean = new WalletDetailBean();
        detailBean.setType("1");
        detailBean.setStatus(status);
        detailBean.setWithdrawMoney(mView.getWithdrawMoney());
        OpenWalletAssist.getInstance().openWalletPayDetailActivity(
                (Activity) mView.getContext(), detailBean);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void openWalletCallBackPasswordOneActivity() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }



    @Override
    public void onNextStepClick() {
        // Checks run in order: no card, zero, below 500, above 200000. For example, 499 gets the
        // minimum toast, while 500 up to 200000 inclusive opens the password popup.
        if (output == null){
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString
                    (R.string.wallet_add_bankcard));
        }else {
            String withdraw=mView.getWithdrawMoney();
            withdrawMoney=WalletUtils.getIntance().stringMoney2Integer(withdraw);
            if(withdrawMoney==0){
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString
                        (R.string.wallet_input_efficient_money));
            }else if(withdrawMoney<500){
                //提现不小于5元
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString
                        (R.string.wallet_withdraw_min));
            }else if(withdrawMoney>200000){
                //提现不大于2000元
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString
                        (R.string.wallet_withdraw_money_once));
            }else {
                mView.showPopWindow();
            }
        }
    }

    @Override
    public void withdraw(String password){
        TNPWithdrawInput input=new TNPWithdrawInput();
        // The amount is sent as the integer's decimal string: 500 becomes "500".
        input.setAmount(withdrawMoney+"");
        input.setBankCardNo(output.getCardNo());
        input.setBankName(output.getBankName());
        input.setPassword(password);
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        input.setCity(output.getCity());
        input.setProvince(output.getProvince());
        input.setUserName(output.getName());
        Subscription subscription= WalletModel.getInstance().withdraw(input).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                if(mView!=null){
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mView!=null){
                    mView.dismissLoadingDialog();
                    // The error is cast to RxError. Code 124014 shows its mapped message and keeps
                    // the screen open; any other code opens the detail screen with status "0" and
                    // finishes this screen.
                    RxError rxError=(RxError)e;
                    if (rxError.errorCode == 124014){
                        ToastUtil.showTextViewPrompt((
                                PayErrorCodeUtil.getMessage((RxError) e)).userMessage);
                    }else {
                        //其他错误跳转到提现详情页面
                        openWalletPayDetailActivity("0");
                    }
                }
            }

            @Override
            public void onNext(String s) {
                //成功跳转到提现详情页面
                openWalletPayDetailActivity("1");
            }
        });
        mSubscription.add(subscription);
    }


    @Override
    public void onAddBankClick() {
        // Without account info, the user is sent to set a password. An uncertified user goes to
        // set a password if none is set yet, or otherwise to add a card with true. A certified
        // user goes to add a card with false.
        if(infoOutput!=null){
            if(!SharedPreferencesUtil.getInstance().getWalletIsCertified()){
                if(!SharedPreferencesUtil.getInstance().getWalletIsSetPassword()){
                    OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(),true);
                }else{
                    OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), infoOutput,true);
                }
            }else{
                OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), infoOutput,false);
            }
        }else{
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(),true);
        }
    }


    @Override
    public void onCheckClick() {
        // 10004 is the request code that onActivityResult matches to take the chosen card.
        OpenWalletAssist.getInstance().openWalletChooseBankCardListActivity(
                (Activity) mView.getContext(), output.getCardNo(),
                10004);
    }

    @Override
    public void onWithdrawAllClick() {
        // A nonzero balance is written as Java's double text: 12.5 gives "12.5" and 100 gives
        // "100.0". Both pass the two-decimal limit.
        if(avaBalance==0){
            mView.setWithdrawMoney("0.00");
        }else{
            mView.setWithdrawMoney(avaBalance+"");
        }
    }

    private void showDataView(TNPGetListBindBankCardOutput output) {
        // output is replaced even when the card or its number is null. In that case the view is
        // not updated and still shows the previous card.
        this.output = output;
        if (this.output == null || this.output.getCardNo() == null) {
            return;
        }
        mView.showBankLayout(true);
        mView.showBankIcon(this.output.getLogoUrl());
        mView.showBankName(this.output.getBankName());
        // Shows the last four characters of the card number; a number shorter than four throws.
        String cardNo = this.output.getCardNo().substring(this.output.
                getCardNo().length() - 4);
        mView.showBankContent(mView.getContext().getResources()
                .getString(R.string.wallet_bankcard_end) +
                cardNo + mView.getContext().getResources()
                .getString(R.string.wallet_bankcard_type));
    }

    @Override
    public void openWalletWithdrawStateActivity() {
        OpenWalletAssist.getInstance().openWalletWithdrawStateActivity(
                (Activity) mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Skips unsubscribing when it is already done. After this, mSubscription is null, so no
        // method that adds a subscription may run.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 10004 carrying a "bankcard" extra replaces the selected
        // card.
        if (requestCode
                == 10004 &&
                resultCode == Activity.RESULT_OK && data != null) {
            TNPGetListBindBankCardOutput output = (TNPGetListBindBankCardOutput) data.
                    getSerializableExtra("bankcard");
            showDataView(output);
        }
    }



    @Override
    public void setRefreshReceiver() {
    // Passes only intents whose action is "broadcast_wallet_bank_list_refresh". On the main
    // thread, it then re-reads the stored card list and reselects the default card.
    Subscription   subscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if(intent == null){
                            return false;
                        }else if(TextUtils.equals(intent.getAction(),
                                "broadcast_wallet_bank_list_refresh")){
                            return true;
                        }else {
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        reSetBankCardShow();
                    }
                });
        mSubscription.add(subscription);
    }
}
