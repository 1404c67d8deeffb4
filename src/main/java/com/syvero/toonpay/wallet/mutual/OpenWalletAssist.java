/*
 * Opens the wallet and cashier-desk screens. Nearly every method builds an explicit Intent for one
 * target activity, attaches that screen's data as extras under fixed key names, and starts it
 * either plainly or for a result. Callers reach it through the shared instance from getInstance,
 * and it keeps no other state. The cashier entry point is the one asynchronous path: it turns a
 * JSON order string into a WalletCreatePayOrderInputForm on an IO thread and fills in defaults.
 * Then, on the main thread, it picks the full or the alternate cashier screen depending on whether
 * an amount survived parsing.
 */
package com.syvero.toonpay.wallet.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpay.cashierdesk.configs.CashierDeskConfig;
import com.syvero.toonpay.cashierdesk.view.WalletCashiersActivity;
import com.syvero.toonpay.cashierdesk.view.WalletCashiersPriActivity;
import com.syvero.toonpay.cashierdesk.view.WalletPayResultActivity;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListTradeOutput;
import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;
import com.syvero.toonpay.wallet.bean.WalletDetailBean;
import com.syvero.toonpay.wallet.bean.WalletPayResultBean;
import com.syvero.toonpay.wallet.view.WalletAddBankCardActivity;
import com.syvero.toonpay.wallet.view.WalletAddBankCardCheckPwdActivity;
import com.syvero.toonpay.wallet.view.WalletAddBankCardFirstOneActivity;
import com.syvero.toonpay.wallet.view.WalletAddBankCardVerifyCodeActivity;
import com.syvero.toonpay.wallet.view.WalletBankCardDetailsActivity;
import com.syvero.toonpay.wallet.view.WalletCallBackPasswordOneActivity;
import com.syvero.toonpay.wallet.view.WalletCallBackPasswordThreeActivity;
import com.syvero.toonpay.wallet.view.WalletCallBackPasswordTwoActivity;
import com.syvero.toonpay.wallet.view.WalletChooseBankCardListActivity;
import com.syvero.toonpay.wallet.view.WalletHomeNewActivity;
import com.syvero.toonpay.wallet.view.WalletIdentityVerifiedActivity;
import com.syvero.toonpay.wallet.view.WalletModifyPasswordOneActivity;
import com.syvero.toonpay.wallet.view.WalletModifyPasswordThreeActivity;
import com.syvero.toonpay.wallet.view.WalletModifyPasswordTwoActivity;
import com.syvero.toonpay.wallet.view.WalletMyBankCardListActivity;
import com.syvero.toonpay.wallet.view.WalletPayActivity;
import com.syvero.toonpay.wallet.view.WalletPayDetailActivity;
import com.syvero.toonpay.wallet.view.WalletPaymentManagementActivity;
import com.syvero.toonpay.wallet.view.WalletRechargeTipsActivity;
import com.syvero.toonpay.wallet.view.WalletRechargingActivity;
import com.syvero.toonpay.wallet.view.WalletResetPayPasswordCardListActivity;
import com.syvero.toonpay.wallet.view.WalletResetPayPasswordInfoVerifyActivity;
import com.syvero.toonpay.wallet.view.WalletSetPasswordOneActivity;
import com.syvero.toonpay.wallet.view.WalletSetPasswordTwoActivity;
import com.syvero.toonpay.wallet.view.WalletTradingDetailActivity;
import com.syvero.toonpay.wallet.view.WalletTradingListActivity;
import com.syvero.toonpay.wallet.view.WalletWithdrawActivity;
import com.syvero.toonpay.wallet.view.WalletWithdrawStateActivity;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * des：跳转模块
 */

public class OpenWalletAssist {

    /**
     * Assigned only inside getInstance, on the first call that finds it null.
     */
    private static OpenWalletAssist mInstance;

    /**
     * Creates the instance on first use and returns the same one afterwards; the null check is
     * repeated inside the lock so two threads that both saw null before locking still construct
     * only one object.
     */
    public static OpenWalletAssist getInstance() {
        if (mInstance == null) {
            synchronized (OpenWalletAssist.class) {
                if (mInstance == null) {
                    mInstance = new OpenWalletAssist();
                }
            }
        }
        return mInstance;
    }

    /**
     * Starts the wallet home screen with no extras and without waiting for a result.
     */
    public void openWalletActivityNew(Activity activity) {
        Intent intent = new Intent(activity, WalletHomeNewActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 转账页面
     */
    public void openWalletPayActivity(Activity activity, TNPGetAccountInfoOutput tnpGetAccountInfoOutput, int requestCode) {
        Intent intent = new Intent(activity, WalletPayActivity.class);
        // Extras are looked up by key, so the target screen has to read the account info under
        // accountInfoOutput; the withdraw launcher below uses the same key.
        intent.putExtra("accountInfoOutput", tnpGetAccountInfoOutput);
        // Started for a result, so the caller's onActivityResult receives requestCode when the
        // transfer screen finishes.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 提现页面
     */
    public void openWalletWithdrawActivity(Activity activity, TNPGetAccountInfoOutput tnpGetAccountInfoOutput, int requestCode) {
        // Same shape as the transfer launcher with a different target; requestCode comes back to
        // the caller in onActivityResult.
        Intent intent = new Intent(activity, WalletWithdrawActivity.class);
        intent.putExtra("accountInfoOutput", tnpGetAccountInfoOutput);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 零钱详情
     */
    public void openWalletPayDetailActivity(Activity activity, WalletDetailBean walletDetailBean) {
        Intent intent = new Intent(activity, WalletPayDetailActivity.class);
        // The detail bean is sent whole under wallet_detail and no result is expected.
        intent.putExtra("wallet_detail", walletDetailBean);
        activity.startActivity(intent);
    }

    /**
     * 交易列表
     */
    public void openWalletTradingListActivity(Activity activity) {
        Intent intent = new Intent(activity, WalletTradingListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 交易详情页
     */
    public void openWalletTradingDetailActivity(Activity activity, TNPGetListTradeOutput tradeOutput) {
        Intent intent = new Intent(activity, WalletTradingDetailActivity.class);
        // The selected trade record is sent whole under tradeOutput.
        intent.putExtra("tradeOutput", tradeOutput);
        activity.startActivity(intent);
    }

    /**
     * 我的银行卡列表页
     */
    public void openWalletMyBankCardListActivity(Context activity) {
        // This overload accepts any Context and starts the list without a result, while the
        // Activity overload below waits for one under requestCode.
        Intent intent = new Intent(activity, WalletMyBankCardListActivity.class);
        activity.startActivity(intent);
    }

    public void openWalletMyBankCardListActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WalletMyBankCardListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 银行卡详情
     */
    public void openWalletBankCardDetailsActivity(Context mContext, TNPGetListBindBankCardOutput mBankCard, int requestCode) {

        // mContext must be an Activity, because startActivityForResult is reached through a cast
        // that throws ClassCastException otherwise; the card goes under bankCardDetails.
        Intent intent = new Intent(mContext, WalletBankCardDetailsActivity.class);
        intent.putExtra("bankCardDetails", mBankCard);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * 添加银行卡页面
     */
    public void openWalletAddBankCardActivity(Activity activity, int requestCode) {
        // Launches the add-card screen with no extras and reports back to the caller with
        // requestCode.
        activity.startActivityForResult(new Intent(activity, WalletAddBankCardActivity.class), requestCode);
    }

    /**
     * 姓名身份证验证
     */
    public void openWalletAddBankCardFirstOneActivity(Context mContext) {
        // Starts name and ID verification with no extras and no result.
        Intent intent = new Intent(mContext, WalletAddBankCardFirstOneActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 校验支付密码
     */
    public void openWalletAddBankCardCheckPwdActivity(Context mContext, TNPGetAccountInfoOutput accountInfo, boolean isFirstBindCard) {
        Intent intent = new Intent(mContext, WalletAddBankCardCheckPwdActivity.class);
        // Both the account info and the isFirstBindCard flag ride on one Intent; nothing comes
        // back to the caller because the screen is started plainly.
        intent.putExtra("accountInfo", accountInfo);
        intent.putExtra("isFirstBindCard", isFirstBindCard);
        mContext.startActivity(intent);
    }

    /**
     * 支付管理页面
     */
    public void openWalletPaymentManagementActivity(Context mContext, String accountInfoMobile, boolean isVerified, boolean isSetPassword) {
        Intent intent = new Intent(mContext, WalletPaymentManagementActivity.class);
        // The mobile number and the two account flags, verified and password set, travel as three
        // separate extras.
        intent.putExtra("accountInfoMobile", accountInfoMobile);
        intent.putExtra("isVerified", isVerified);
        intent.putExtra("isSetPassword", isSetPassword);
        mContext.startActivity(intent);
    }

    /**
     * 修改密码，第一步
     */
    public void openWalletModifyPasswordOneActivity(Context mContext, boolean isVerified) {

        Intent intent = new Intent(mContext, WalletModifyPasswordOneActivity.class);
        // Step one of the change-password flow receives only the isVerified flag.
        intent.putExtra("isVerified", isVerified);
        mContext.startActivity(intent);
    }

    /**
     * 修改密码，第二步
     */
    public void openWalletModifyPasswordTwoActivity(Context mContext, String oldPwd) {
        Intent intent = new Intent(mContext, WalletModifyPasswordTwoActivity.class);
        // Carries the old password into step two under oldPassWord.
        intent.putExtra("oldPassWord", oldPwd);
        mContext.startActivity(intent);
    }

    /**
     * 修改密码，第三步
     */
    public void openWalletModifyPasswordThreeActivity(Context mContext, String oldPwd, String newPwd1) {
        Intent intent = new Intent(mContext, WalletModifyPasswordThreeActivity.class);
        // Step three receives the old password and the first new entry together, under oldPassWord
        // and newPassWord1.
        intent.putExtra("oldPassWord", oldPwd);
        intent.putExtra("newPassWord1", newPwd1);
        mContext.startActivity(intent);
    }

    /**
     * 首次设置密码第一步
     */
    public void openWalletSetPasswordOneActivity(Context mContext, boolean isVerified) {
        Intent intent = new Intent(mContext, WalletSetPasswordOneActivity.class);
        // The first-time flow has no old password; isVerified is passed at step one and again at
        // step two.
        intent.putExtra("isVerified", isVerified);
        mContext.startActivity(intent);
    }

    /**
     * 首次设置密码第二步
     */
    public void openWalletSetPasswordTwoActivity(Context mContext, String newPwd1, boolean isVerified) {
        Intent intent = new Intent(mContext, WalletSetPasswordTwoActivity.class);
        // The first new entry uses the same key, newPassWord1, as in the change-password flow.
        intent.putExtra("newPassWord1", newPwd1);
        intent.putExtra("isVerified", isVerified);
        mContext.startActivity(intent);
    }

    /**
     * 忘记密码1第一步
     */
    public void openWalletCallBackPasswordOneActivity(Context mContext) {
        // Every forgot-password launcher here starts for a result with request code 0, and each
        // needs mContext to be an Activity or the cast throws ClassCastException.
        Intent intent = new Intent(mContext, WalletCallBackPasswordOneActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 0);
    }

    /**
     * 忘记密码，银行卡列表
     */
    public void openWalletCallBackPasswordCardListActivity(Context mContext, String authKey, List<TNPGetListBindBankCardOutput> listBindBankCard) {
        Intent intent = new Intent(mContext, WalletResetPayPasswordCardListActivity.class);
        // authKey is handed to every screen of the reset flow launched from this class.
        intent.putExtra("authKey", authKey);
        // The cast to ArrayList makes the list go in as a Serializable extra; a List of another
        // implementation throws ClassCastException here.
        intent.putExtra("bindCards", (ArrayList) listBindBankCard);
        ((Activity) mContext).startActivityForResult(intent, 0);
    }

    /**
     * 忘记密码，信息验证页面
     */
    public void openWalletCallBackPasswordInfoVerifyActivity(Context mContext, String authKey, TNPGetListBindBankCardOutput mBankCard) {
        Intent intent = new Intent(mContext, WalletResetPayPasswordInfoVerifyActivity.class);
        intent.putExtra("authKey", authKey);
        // The chosen card travels under data, the same key the later reset steps use for their
        // verification input.
        intent.putExtra("data", mBankCard);
        ((Activity) mContext).startActivityForResult(intent, 0);
    }

    /**
     * 忘记密码，找回密码，第二步
     */
    public void openWalletCallBackPasswordTwoActivity(Context mContext, String authKey, TNPWalletResetPayPasswordInfoVerifyInput input) {
        Intent intent = new Intent(mContext, WalletCallBackPasswordTwoActivity.class);
        intent.putExtra("authKey", authKey);
        // Step two gets the verification input under data; step three below reuses data and
        // authKey and adds newPassWord1.
        intent.putExtra("data", input);
        ((Activity) mContext).startActivityForResult(intent, 0);
    }

    /**
     * 忘记密码，找回密码，第三步
     */
    public void openWalletCallBackPasswordThreeActivity(Context mContext, String newPwd1, String authKey, TNPWalletResetPayPasswordInfoVerifyInput input) {
        Intent intent = new Intent(mContext, WalletCallBackPasswordThreeActivity.class);
        intent.putExtra("newPassWord1", newPwd1);
        intent.putExtra("authKey", authKey);
        intent.putExtra("data", input);
        ((Activity) mContext).startActivityForResult(intent, 0);
    }

    /**
     * 实名认证
     */
    public void openWalletIdentityVerifiedActivity(Context mContext) {
        // Identity verification starts with no extras and no result.
        Intent intent = new Intent(mContext, WalletIdentityVerifiedActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 选择银行卡页面
     */
    public void openWalletChooseBankCardListActivity(Activity mContext, String bankCardNo, int requestCode) {
        Intent intent = new Intent(mContext, WalletChooseBankCardListActivity.class);
        // The current card number goes under bankCardNumber, and the caller is notified with
        // requestCode when the list finishes.
        intent.putExtra("bankCardNumber", bankCardNo);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 支付结果页面
     */
    public void openWalletPayResultActivity(Activity activity, WalletCreatePayOrderInputForm inputForm,
                                            String status, int requestCode, CashierDeskConfig.LocalCashPayResult result) {
        // With a null form nothing is started, so the caller never gets onActivityResult for this
        // requestCode.
        if (inputForm != null) {
            // All bean fields but status and result come from the form, so a form produced by
            // parseCashiersParams brings its formatted time and whole-number amount here.
            WalletPayResultBean resultBean = new WalletPayResultBean();
            //支付返回码
            resultBean.setStatus(status);
            //订单详情
            resultBean.setOrderDetail(inputForm.getBody());
            //订单号码
            resultBean.setTradeOrder(inputForm.getOutOrderNo());
            //订单时间
            resultBean.setOrderTime(inputForm.getTxTime());
            //订单金额
            resultBean.setTradeMoney(inputForm.getTxAmount());
            //支付方式
            resultBean.setChannelCode(inputForm.getChannelCode());
            //支付成功 零钱支付调用
            resultBean.setResult(result);
            Intent intent = new Intent(activity, WalletPayResultActivity.class);
            intent.putExtra("wallet_result", resultBean);
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * 提现中页面
     */
    public void openWalletWithdrawStateActivity(Activity activity) {
        // Launched without extras and without a result.
        activity.startActivity(new Intent(activity, WalletWithdrawStateActivity.class));
    }

    /**
     * 充值中页面
     */
    public void openWalletRechargingActivity(Activity activity) {
        // Launched without extras and without a result.
        activity.startActivity(new Intent(activity, WalletRechargingActivity.class));
    }

    /**
     * The scheduler calls put parsing on the IO scheduler and delivery on the Android main thread,
     * so the JSON work stays off the UI thread and the activity is started from the main thread;
     * the method returns before any screen opens.
     */
    public void openWalletCashiersActivity(final Activity activity, final String buyParams, final int requestCode) {
        CompositeSubscription mSubscription = new CompositeSubscription();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<WalletCreatePayOrderInputForm>() {
            @Override
            public void call(Subscriber<? super WalletCreatePayOrderInputForm> subscriber) {
                // parseCashiersParams catches its own exceptions and returns null for empty or
                // unparsable input, and that null is emitted as the item.
                WalletCreatePayOrderInputForm inputData = parseCashiersParams(buyParams);
                subscriber.onNext(inputData);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WalletCreatePayOrderInputForm>() {
                    @Override
                    public void call(final WalletCreatePayOrderInputForm inputData) {
                        // A null form ends the flow: nothing is started and no result is
                        // delivered.
                        if (inputData != null) {
                            // A non-empty amount selects the full cashier and an empty one the
                            // alternate screen; for example "12.50" is cut to "12" during parsing
                            // and goes to the full cashier, while ".5" is cut to "" and goes to
                            // the alternate one.
                            if (!TextUtils.isEmpty(inputData.getTxAmount())) {
                                openRealWalletCashiersActivity(activity, inputData, requestCode);
                            } else {
                                Intent intent = new Intent(activity, WalletCashiersPriActivity.class);
                                intent.putExtra("buyResult", inputData);
                                // The alternate screen gets requestCode both as an extra and as
                                // the request code of the launch.
                                intent.putExtra("requestCode", requestCode);
                                activity.startActivityForResult(intent, requestCode);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Opens the full cashier with a form as given, applying no parsing or defaults; the cashier
     * path above calls it when an amount is present.
     */
    public void openRealWalletCashiersActivity(Activity activity, WalletCreatePayOrderInputForm inputData, int requestCode) {
        Intent intent = new Intent(activity, WalletCashiersActivity.class);
        intent.putExtra("buyResult", inputData);
        activity.startActivityForResult(intent, requestCode);
    }

    private WalletCreatePayOrderInputForm parseCashiersParams(String buyParams) {
        // Stays null unless JSON conversion succeeds, so empty input or a conversion that throws
        // both yield null.
        WalletCreatePayOrderInputForm inputData = null;
        try {
            if (!TextUtils.isEmpty(buyParams)) {
                inputData = JsonConversionUtil.fromJson(buyParams, WalletCreatePayOrderInputForm.class);
                if (inputData != null) {
                    try {
                        // Long.parseLong throws on null, empty or non-numeric text, and in that
                        // case txTime keeps its original value and only an error is logged.
                        long time = Long.parseLong(inputData.getTxTime());
                        // The number is replaced by DateUtils' rendering in the yyyy-MM-dd
                        // HH:mm:ss pattern, so the form carries the formatted string from here on.
                        inputData.setTxTime(DateUtils.convertToTime(time, "yyyy-MM-dd HH:mm:ss"));
                    } catch (Exception e) {
                        ToonLog.log_e("OpenWalletAssist", "time parse long error");
                    }
                    if (!TextUtils.isEmpty(inputData.getTxAmount())) {
                        // Keeps only the text before the first dot: "100.00" becomes "100", and
                        // "100" stays "100".
                        inputData.setTxAmount(inputData.getTxAmount().split("\\.")[0]);
                    }
                    // Defaults are applied only to empty fields, so values present in the JSON are
                    // left as they are.
                    if (TextUtils.isEmpty(inputData.getBuyerType())) {
                        inputData.setBuyerType("01");//用户账号
                    }
                    // A missing buyer id falls back to the user id stored in
                    // SharedPreferencesUtil.
                    if (TextUtils.isEmpty(inputData.getBuyerId())) {
                        inputData.setBuyerId(SharedPreferencesUtil.getInstance().getUserId());
                    }
                    // An empty trade type becomes "normal".
                    if(TextUtils.isEmpty(inputData.getTradeType())){
                        inputData.setTradeType("normal");
                    }
                }
            }
        }catch (Exception e){
            // Any other failure, such as malformed JSON, is printed and swallowed, and the method
            // returns whatever inputData holds at that point.
            e.printStackTrace();
        }
        return inputData;
    }

    /**
     * 绑定银行卡 - 用户输入短信验证码页面
     */
    public void openWalletAddBankCardVerifyCodeActivity(Activity activity, String phoneNo, int requestCode) {
        // setClass gives the same explicit Intent as the constructor form; the phone number goes
        // under phoneNo.
        Intent i = new Intent();
        i.setClass(activity, WalletAddBankCardVerifyCodeActivity.class);
        i.putExtra("phoneNo", phoneNo);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * 充值提示页
     */
    public void openWalletRechargeTipsActivity(Activity activity) {
        // Starts the recharge tips screen with no extras and no result.
        Intent i = new Intent();
        i.setClass(activity, WalletRechargeTipsActivity.class);
        activity.startActivity(i);
    }

}
