/*
 * Drives a wallet top-up screen: it picks the bank card to charge from the locally cached card
 * list, checks the amount the user types and sends a pre-charge request. The constructor reads the
 * account info and shows the cached default card. The selected card lives in output, which the
 * charge methods and the card-list launcher read. Card changes arrive through onActivityResult or
 * an RxBus refresh Intent, and both go through showDataView. Requests run on the io scheduler,
 * results come back on the main thread, and every subscription is kept in one
 * CompositeSubscription that onDestroyPresenter releases along with the view.
 */
package com.syvero.toonpay.wallet.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.baseutil.ToonPaySharedPreferences;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeInput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeOutput;
import com.syvero.toonpay.wallet.bean.WalletDetailBean;
import com.syvero.toonpay.wallet.contract.WalletPayContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.utils.WalletUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletPayPresenter implements WalletPayContract.Presenter {
    private final static String TAG = WalletPayPresenter.class.getSimpleName();
    /**
     * Holds every request and bus subscription so onDestroyPresenter can cancel them in one call;
     * it is null after that call.
     */
    private CompositeSubscription mSubscription;
    private WalletPayContract.View mView;
    private TNPGetListBindBankCardOutput output;//当前选中的银行卡
    private String cardRemark;//银行卡备注
    /**
     * Account info supplied by the caller and may be null; when it is null, add-card opens
     * password setup and the ID number is left out of pre-charge requests.
     */
    private TNPGetAccountInfoOutput infoOutput;
    private String txFlowNo;
    private int bankCardCount = 0; //用户绑定银行卡总数
    /**
     * Upper bound for the typed amount, compared against the parsed double in afterTextChanged.
     */
    private static final int MAX_INPUT = 10000000;//最大充值金额
    /**
     * Amount from the latest charge attempt, kept in a field so the success callback can pass it
     * to the view.
     */
    private int payMoney = 0;
    /**
     * True while onTextChanged is running, so a nested watcher call caused by restoring the text
     * is skipped instead of checked again.
     */
    private boolean resetText = false;
    /**
     * Field text captured before the current edit; every rejected edit restores it.
     */
    private String beforeEdit;

    /**
     * Field initializers run before this body, so textWatcher already exists when it is handed to
     * the view; initData shows the cached card first.
     */
    public WalletPayPresenter(WalletPayContract.View mView, TNPGetAccountInfoOutput infoOutput) {
        this.mView = mView;
        this.infoOutput = infoOutput;
        this.mSubscription = new CompositeSubscription();
        initData();
        mView.setTextWatcherClick(textWatcher);
    }

    private void initData() {
        if (infoOutput != null && infoOutput.getBankCardCount() != null) {
            bankCardCount = Integer.parseInt(infoOutput.getBankCardCount());
        }
        reSetBankCardShow();
    }

    /**
     * 根据本地缓存刷新界面
     */
    private void reSetBankCardShow() {
        int lastPosition = SharedPreferencesUtil.getInstance().getDefaultPosition();
        if (lastPosition == -1) lastPosition = 0; //无默认位置时取第一张
        List<TNPGetListBindBankCardOutput> cardOutputs = ToonPaySharedPreferences.getInstance().getListBindBankCard();
        if (cardOutputs != null && cardOutputs.size() > 0) {
            // Example: a stored position of 3 with two cached cards falls back to index 0, the
            // first card.
            if (lastPosition < 0 || lastPosition >= cardOutputs.size()) lastPosition = 0; //位置无效时取第一张
            showDataView(cardOutputs.get(lastPosition));
        } else {
            // With no cached cards the bank layout is hidden and no card stays chosen.
            output = null;
            mView.showBankLayout(false);
        }
    }

    @Override
    public void onAddBankClick() {
        // Routing: no account info, or an uncertified account without a password, opens password
        // setup; an uncertified account with a password opens the password check with true; a
        // certified account opens the same check with false.
        if (infoOutput != null) {
            if (!SharedPreferencesUtil.getInstance().getWalletIsCertified()) {//未认证
                if (!SharedPreferencesUtil.getInstance().getWalletIsSetPassword()) {//未设置密码
                    //打开设置密码页
                    OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
                } else {
                    //打开验证密码页面
                    OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), infoOutput, true);
                }
            } else {//已认证
                OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), infoOutput, false);
            }
        } else { //无账户信息
            //打开设置密码页
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
        }
    }

    /**
     * Opens the card list with the current card number and request code 10003, which
     * onActivityResult matches to pick up the chosen card.
     */
    @Override
    public void onCheckClick() {
        //打开银行卡列表
        OpenWalletAssist.getInstance().openWalletChooseBankCardListActivity((Activity) mView.getContext(), output.getCardNo(), 10003);
    }

    private String getTrminfo() {
        return "a_b_c";
    }

    /**
     * Checks the selected card and the amount, builds a TNPPreChargeInput and calls the model's
     * preChargeNew endpoint; onNextStepClick builds the same input but calls preCharge instead.
     */
    @Override
    public void preChargeNew() {
        if (output == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_add_bankcard));
        } else {
            String money = mView.getPayMoney();
            payMoney = WalletUtils.getIntance().stringMoney2Integer(money);
            // An amount that converts to 0 is rejected with a prompt, and no request is sent.
            if (payMoney == 0) {
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_input_efficient_money));
                return;
            }
            WalletModel model = WalletModel.getInstance();
            TNPPreChargeInput input = new TNPPreChargeInput();
            input.setAcctName(output.getName());
            input.setAmount(payMoney);
            input.setIpaddr(SysUtils.getPhoneIp());
            //手机设备号_MAC地址_IMSI
            StringBuffer trminfo = new StringBuffer();
            // The terminal info is the device id, Wi-Fi MAC and IMSI joined by underscores; an
            // empty MAC or IMSI is written as the literal text null, so a device without a Wi-Fi
            // MAC gives id_null_imsi.
            trminfo.append(SysUtils.getDeviceId(mView.getContext()))
                    .append("_")
                    .append(TextUtils.isEmpty(AppInfoUtil.getMacByWifi(mView.getContext())) ? "null" : AppInfoUtil.getMacByWifi(mView.getContext()))
                    .append("_")
                    .append(TextUtils.isEmpty(WalletUtils.getImsi(mView.getContext())) ? "null" : WalletUtils.getImsi(mView.getContext()));
            ToonLog.log_d(TAG, "trminfo:" + trminfo.toString());
            input.setTrminfo(trminfo.toString());
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setUserType("01");
            // Card number, bank mobile and ID number pass through model.encryptField; the account
            // name and bank code are sent unchanged.
            input.setBankCardNo(model.encryptField(output.getCardNo()));
            input.setBankMobile(model.encryptField(output.getBankMobile()));
            input.setBankCode(output.getBankCode());
            // The ID number is added only when account info was supplied.
            if (infoOutput != null) {
                input.setIdNo(model.encryptField(infoOutput.getBindCardIdNo()));
            }

            // The dialog shown here is dismissed in both onNext and onError.
            mView.showLoadingDialog(true);
            Subscription subscription = WalletModel.getInstance()
                    .preChargeNew(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPPreChargeOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // mView is null after onDestroyPresenter, so a result arriving later
                            // is dropped.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Only an RxError is mapped to a user message; other errors are
                                // only logged.
                                if (e instanceof RxError) {
                                    ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                                }
                                ToonLog.log_d(TAG, "预充值失败--" + e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(TNPPreChargeOutput tnpPreChargeOutput) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                ToonLog.log_d(TAG, "预充值成功");
                                // The view receives the server reply together with the selected
                                // card, the amount and the same input object that was sent.
                                mView.onPreChargeSuccess(tnpPreChargeOutput, output, payMoney, input);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Same checks and request building as preChargeNew, but the request goes through
     * model.preCharge; results are handled the same way.
     */
    @Override
    public void onNextStepClick() {
        if (output == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_add_bankcard));
        } else {
            String money = mView.getPayMoney();
            payMoney = WalletUtils.getIntance().stringMoney2Integer(money);
            if (payMoney == 0) {
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_input_efficient_money));
                return;
            }
            WalletModel model = WalletModel.getInstance();
            TNPPreChargeInput input = new TNPPreChargeInput();
            input.setAcctName(output.getName());
            input.setAmount(payMoney);
            input.setIpaddr(SysUtils.getPhoneIp());
            //手机设备号_MAC地址_IMSI
            StringBuffer trminfo = new StringBuffer();
            trminfo.append(SysUtils.getDeviceId(mView.getContext()))
                    .append("_")
                    .append(TextUtils.isEmpty(AppInfoUtil.getMacByWifi(mView.getContext())) ? "null" : AppInfoUtil.getMacByWifi(mView.getContext()))
                    .append("_")
                    .append(TextUtils.isEmpty(WalletUtils.getImsi(mView.getContext())) ? "null" : WalletUtils.getImsi(mView.getContext()));
            ToonLog.log_d(TAG, "trminfo:" + trminfo.toString());
            input.setTrminfo(trminfo.toString());
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setUserType("01");
            input.setBankCardNo(model.encryptField(output.getCardNo()));
            input.setBankMobile(model.encryptField(output.getBankMobile()));
            input.setBankCode(output.getBankCode());
            if (infoOutput != null)
                input.setIdNo(model.encryptField(infoOutput.getBindCardIdNo()));

            mView.showLoadingDialog(true);
            Subscription subscription = WalletModel.getInstance()
                    .preCharge(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPPreChargeOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage((RxError) e).userMessage);
                                }
                                ToonLog.log_d(TAG, "预充值失败--" + e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(TNPPreChargeOutput tnpPreChargeOutput) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                ToonLog.log_d(TAG, "预充值成功");
                                mView.onPreChargeSuccess(tnpPreChargeOutput, output, payMoney, input);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Builds the result bean for the detail page from the given status, the bank name with the
     * remark set by showDataView, the amount text prefixed with ￥ and txFlowNo, then finishes this
     * activity after opening the detail page.
     */
    private void openWalletPayDetailActivity(String status) {
        WalletDetailBean detailBean = new WalletDetailBean();
        detailBean.setType("0");//充值
        detailBean.setStatus(status);
        detailBean.setBankName(output.getBankName() + "(" + cardRemark + ")");
        detailBean.setPayMoney("￥" + mView.getPayMoney());
        detailBean.setTxFlowNo(txFlowNo);
        OpenWalletAssist.getInstance().openWalletPayDetailActivity((Activity) mView.getContext(), detailBean);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void openWalletCallBackPasswordOneActivity() { //打开忘记密码
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    /**
     * Makes cardOutput the selected card even when it is null, but refreshes the bank views only
     * when it has a card number.
     */
    private void showDataView(TNPGetListBindBankCardOutput cardOutput) {
        output = cardOutput;
        if (output != null && output.getCardNo() != null) {
            mView.showBankLayout(true);
            mView.showBankIcon(output.getLogoUrl());
            mView.showBankName(output.getBankName());
            // The remark is the wallet_bankcard_end text followed by the last four characters of
            // the card number; a number ending in 1234 gives that text plus 1234.
            cardRemark = mView.getContext().getResources().getString(R.string.wallet_bankcard_end)
                    + output.getCardNo().substring(output.getCardNo().length() - 4);
            mView.showBankContent(cardRemark + mView.getContext().getResources().getString(R.string.wallet_bankcard_type));
            mView.showBankTips(isCardSupport(cardOutput), formTips(cardOutput));
        }
    }

    /**
     * A card counts as usable when its per-transaction quota parses to a positive int: 500 passes,
     * while 0, null or non-numeric text leave per at 0 and fail.
     */
    private boolean isCardSupport(TNPGetListBindBankCardOutput cardOutput) {
        int per = 0;
        try {
            per = Integer.parseInt(cardOutput.getQuotaEvery());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return per > 0;
    }

    /**
     * Usable cards get the limit tip filled with the per-transaction and daily quotas; other cards
     * get the disabled-card text.
     */
    private String formTips(TNPGetListBindBankCardOutput cardOutput) {
        return isCardSupport(cardOutput) ?
                mView.getContext().getResources().getString(R.string.wallet_pay_limit_tips, cardOutput.getQuotaEvery(), cardOutput.getQuotaDaily())
                : mView.getContext().getResources().getString(R.string.wallet_pay_bankcard_disable);
    }

    /**
     * Clearing mView lets the callbacks that check it drop late results; mSubscription is set to
     * null once unsubscribed, so the presenter is finished after this call.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chosen card comes back in the bankcard extra for request 10003; resultCode 985 closes
        // the screen whatever the request code was.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK && data != null) {
            TNPGetListBindBankCardOutput cardOutput = (TNPGetListBindBankCardOutput) data.getSerializableExtra("bankcard");
            showDataView(cardOutput);
        } else if (985 == resultCode) {
            mView.finishSelf();
        }
    }

    @Override
    public void setRefreshReceiver() { //注册刷新广播
        // Listens on RxBus for Intents with action broadcast_wallet_bank_list_refresh, drops null
        // intents, and re-reads the cached card list on the main thread so the shown card follows
        // changes to the cache.
        Subscription subscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        } else if (TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh")) {
                            return true;
                        }
                        return false;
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

    /**
     * Keeps the amount field in money format: no leading dot, no digit right after a lone 0, at
     * most two decimals and no value above MAX_INPUT; each rejected edit is undone by restoring
     * beforeEdit.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        //输入字符时调用
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // If mView.resetText re-enters this watcher, the nested call sees true, skips the
            // checks and clears the flag, and the nested beforeTextChanged leaves beforeEdit
            // unchanged.
            if (!resetText) {
                resetText = true;
                // inputText holds only the characters inserted by this edit.
                CharSequence inputText = s.subSequence(start, start + count);
                if (TextUtils.isEmpty(beforeEdit)) {
                    //不允许以小数点开头
                    if (TextUtils.equals(".", inputText)) {
                        mView.resetText(beforeEdit);
                    }
                }
                // Example: with 0 in the field, typing 5 is undone so 05 cannot appear, while
                // typing a dot is allowed and gives 0 followed by the dot.
                if (TextUtils.equals("0", beforeEdit)) {
                    if (!TextUtils.isEmpty(inputText) && WalletUtils.getIntance().isNumeric(inputText.toString())) {
                        mView.resetText(beforeEdit);
                    }
                }

                String msg = s.toString();
                if (msg.contains(".")) {
                    // Only the digits after the last dot are counted: 12.34 passes, while 12.345
                    // has three and is undone.
                    String decimal = msg.substring(msg.lastIndexOf(".") + 1, msg.length());
                    if (decimal.length() > 2) {
                        mView.resetText(beforeEdit);
                    }
                }
                resetText = false;
            } else {
                resetText = false;
            }
        }

        //输入字符前调用
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                Selection.getSelectionEnd(s);
                beforeEdit = s.toString();
            }
        }

        //输入字符后调用
        public void afterTextChanged(Editable s) {
            // Any text other than empty or a lone dot enables the button; the value is parsed as a
            // double, so 10000001 exceeds MAX_INPUT and is reverted.
            String money = mView.getPayMoney();
            if (!TextUtils.isEmpty(money) && !TextUtils.equals(".", money)) {
                // A lone "." is handled like empty text, since parseDouble cannot read it.
                double points = Double.parseDouble(money);
                mView.setButtonEnabled(true);
                if (points > MAX_INPUT) {
                    mView.resetText(beforeEdit);
                }
            } else {
                mView.setButtonEnabled(false);
            }
        }
    };
}
