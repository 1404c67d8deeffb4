/*
 * Drives a cashier screen. It loads the payment channels a merchant accepts and lets the user pick
 * one. It then signs and creates a pay order on the server and either treats the balance channel
 * "syspay" as paid or hands the returned voucher to the Alipay, WeChat or UnionPay SDK. initData
 * must run first, because it stores the order form, starts the channel request and registers the
 * WeChat result receiver; every later step reads and writes that shared inputData. Server errors,
 * SDK callbacks, the WeChat broadcast and onActivityResult all feed handleMessage with a Message
 * code, which broadcasts the state and opens the result screen, and onDestroyPresenter unregisters
 * the receiver, nulls the view and cancels pending subscriptions.
 */
package com.syvero.toonpay.cashierdesk.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.cashierdesk.bean.TNPGetListPayMethodInput;
import com.syvero.toonpay.cashierdesk.bean.TNPGetListPayMethodOutput;
import com.syvero.toonpay.cashierdesk.bean.TNPWalletCashiersOutput;
import com.syvero.toonpay.cashierdesk.bean.TNTCashPayResultBean;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderOutputForm;
import com.syvero.toonpay.cashierdesk.bean.WalletGetPayKeyOutputForm;
import com.syvero.toonpay.cashierdesk.bean.ZhiFuBaoPayResult;
import com.syvero.toonpay.cashierdesk.configs.CashierDeskConfig;
import com.syvero.toonpay.cashierdesk.contract.WalletCashiersContract;
import com.syvero.toonpay.cashierdesk.model.CashierDeskModel;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.utils.WalletUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solvotec.logger.log.ToonLog;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 收银台presenter
 */
public class WalletCashiersPresenter implements WalletCashiersContract.Presenter {
    private final String TAG = getClass().getSimpleName();
    private WalletCashiersContract.View mView;
    /**
     * Collects every network subscription so onDestroyPresenter can cancel them in one call; it is
     * set to null there, so nothing may add to it after destroy.
     */
    private CompositeSubscription mSubscription;
    //三方支付支持列表
    private List<TNPGetListPayMethodOutput> methodOutputs;
    /**
     * Order form given to initData; confirmPay and setPayKey write the channel code, password
     * value, sign and sign type into it before createPayOrder sends it.
     */
    private WalletCreatePayOrderInputForm inputData;
    //需要付款的金额
    private double payMoney = 0.0;
    /**
     * Channel code, account status and password flag of the selected row, copied by dealData or
     * onItemClick and read by confirmPay.
     */
    private String payType;
    private String accountStatus;
    private String password;
    //是否进入密码设置
    private boolean isPassword = false;

    /**
     * Codes read by handleMessage, which is called directly on the main thread rather than through
     * an Android Handler.
     */
    private static final int PAY_RESULT_SUCCESS = 1;
    private static final int PAY_RESULT_FAIL = 2;
    private static final int PAY_RESULT_CANCEL = 3;
    private static final int GET_PAY_CHANNEL = 4;

    private final String resultSuccess = "0";// 成功
    private final String resultFail = "-1"; // 支付失败
    private final String resultCancel = "-2"; // 支付取消

    //微信支付api
    private IWXAPI msgApi;

    /**
     * Only stores the view and creates the subscription container; no request or receiver work
     * starts until initData.
     */
    public WalletCashiersPresenter(WalletCashiersContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    /**
     * Every path that ends a payment routes through here. Success and failure both broadcast a
     * state and open the result screen with request code 10007, which onActivityResult matches
     * later; cancel only re-enables the pay button so the user can try again.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 成功
            case PAY_RESULT_SUCCESS:
                sendPayResultBroadCast("1");
                OpenWalletAssist.getInstance().openWalletPayResultActivity((Activity) mView.getContext(),
                        inputData,
                        "1",
                        10007,
                        CashierDeskConfig.LocalCashPayResult.SUCCESS);
                break;
            // 失败
            case PAY_RESULT_FAIL:
                sendPayResultBroadCast("0");
                // A failure Message carries its reason in obj; a null or foreign obj falls back to
                // DATA_ERROR, so a failure without a reason still opens the result screen.
                CashierDeskConfig.LocalCashPayResult result;
                if (msg.obj == null) {
                    result = CashierDeskConfig.LocalCashPayResult.DATA_ERROR;
                } else if (msg.obj instanceof CashierDeskConfig.LocalCashPayResult) {
                    result = (CashierDeskConfig.LocalCashPayResult) msg.obj;//强转
                } else {
                    result = CashierDeskConfig.LocalCashPayResult.DATA_ERROR;
                }
                OpenWalletAssist.getInstance().openWalletPayResultActivity((Activity) mView.getContext(),
                        inputData,
                        "0",
                        10007,
                        result);
                break;
            // 取消
            case PAY_RESULT_CANCEL:
                sendPayResultBroadCast("3");
                mView.setPayButtonStatus(true);
                break;
            //获取支付渠道列表
            case GET_PAY_CHANNEL:
                // Reached from initData with payMoney already parsed, e.g. if countShowAmount gave
                // "12.50" then payMoney is 12.5 and the amount label shows "12.5".
                getListPayChannel(inputData.getMerNo());
                mView.showPayName(inputData.getBody());
                mView.showPayMoney(payMoney + "");
                break;
        }
    }

    @Override
    public void initData(WalletCreatePayOrderInputForm buyParams) {
        // A null form shows the empty view and skips the channel request, but the WeChat API and
        // receiver below are still set up.
        if (buyParams == null) {
            initNoDataView();
        } else {
            inputData = buyParams;
            String amount = WalletUtils.getIntance().countShowAmount(inputData.getTxAmount());
            // payMoney is the display amount as a double, and dealData compares each balance
            // converted the same way against it.
            payMoney = Double.parseDouble(amount);
            Message msg = new Message();
            msg.what = GET_PAY_CHANNEL;
            handleMessage(msg);
        }
        // The receiver is registered on every initData call and unregistered in
        // onDestroyPresenter; the flag form of registerReceiver needs API 33, so older versions
        // use the two-argument call.
        msgApi = WXAPIFactory.createWXAPI(mView.getContext(), null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weixin.pay.result.action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mView.getContext().registerReceiver(wxPayReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mView.getContext().registerReceiver(wxPayReceiver, intentFilter);
        }
    }

    /**
     * 列表item点击监听
     */
    @Override
    public void onItemClick(int position) {
        // Ignores taps before a channel list has loaded.
        if (methodOutputs == null || methodOutputs.size() < position) {
            return;
        }
        TNPGetListPayMethodOutput methodOutput = methodOutputs.get(position);
        // A balance row that dealData marked unsupported cannot be chosen, so tapping it keeps the
        // current selection.
        if (methodOutput == null ||
                (TextUtils.equals("syspay", methodOutput.getChannelCode()) && !methodOutput.isSupport())) {
            return;
        }
        // Clearing every check before setting one keeps exactly one row selected.
        for (int i = 0; i < methodOutputs.size(); i++) {
            methodOutputs.get(i).setCheck(false);
        }
        methodOutput.setCheck(true);
        payType = methodOutput.getChannelCode();
        accountStatus = methodOutput.getAccountStatus();
        password = methodOutput.getPassword();

        mView.updataListView(methodOutputs);
    }

    @Override
    public void onRestart() {
        // isPassword is set only when confirmPay sends the user to password setup; on return the
        // list is reloaded so the syspay row's password flag is current, and clearing the flag
        // stops ordinary restarts from reloading.
        if (isPassword) {
            isPassword = false;
            getListPayChannel(inputData.getMerNo());
        }
    }

    /**
     * 获取支持的支付渠道
     *
     * @param merNo
     */
    private void getListPayChannel(String merNo) {
        // Without a merchant number no request is made and no list is shown.
        if (TextUtils.isEmpty(merNo)) {
            ToonLog.log_e(TAG, "merNo is  null");
            return;
        }
        mView.showLoadingDialog(false);

        TNPGetListPayMethodInput inputForm = new TNPGetListPayMethodInput();
        inputForm.setMerNo(merNo);
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = CashierDeskModel.getInstance()
                .getListPayMethod(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListPayMethodOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null after onDestroyPresenter, so results arriving later are
                        // dropped.
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // A failed request replaces the screen with the network-error view; this
                        // path does not enable the pay button.
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "face_net_error", 707, 340);
                    }

                    @Override
                    public void onNext(List<TNPGetListPayMethodOutput> outputs) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // An empty list only closes the loader, leaving any earlier list and
                        // selection as they were.
                        if (outputs == null || outputs.isEmpty()) {
                            return;
                        }
                        dealData(outputs);
                    }
                });
        mSubscription.add(subscription);
    }

    private void dealData(List<TNPGetListPayMethodOutput> outputs) {
        // Builds a fresh list each call, dropping null entries and entries with no channel code.
        methodOutputs = new ArrayList<TNPGetListPayMethodOutput>();
        for (TNPGetListPayMethodOutput output : outputs) {
            if (output == null || output.getChannelCode() == null) {
                continue;
            }
            // Every channel starts supported; only syspay can be turned off, when its available
            // balance is below payMoney, e.g. balance 5.0 against 12.5. A null balance counts as
            // 0.0, so any positive amount turns it off.
            output.setSupport(true);
            switch (output.getChannelCode()) {
                case "syspay":
                    double avaBalance = 0.0;
                    if (output.getAvaBalance() != null) {
                        String balance = WalletUtils.getIntance().countShowAmount(output.getAvaBalance());
                        avaBalance = Double.parseDouble(balance);
                    }
                    if (avaBalance < payMoney)
                        output.setSupport(false);
                    break;
            }
            methodOutputs.add(output);
        }
        // Preselects the first supported channel in server order and copies its code, status and
        // password flag; if none is supported the previous payType stays. The pay button is
        // enabled either way.
        for (TNPGetListPayMethodOutput output : methodOutputs) {
            if (!output.isSupport())
                continue;
            output.setCheck(true);
            payType = output.getChannelCode();
            accountStatus = output.getAccountStatus();
            password = output.getPassword();
            break;
        }
        mView.updataListView(methodOutputs);
        mView.setPayButtonStatus(true);
    }

    @Override
    public void openWalletCallBackPasswordOneActivity() {
        //设置密码完成后回到当前页
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    /**
     * back按钮监听
     */
    @Override
    public void onBackClicked() {
        // State "3" is the same code the cancel broadcast uses; the caller gets it in the
        // buyResult extra with RESULT_OK, not RESULT_CANCELED.
        TNPWalletCashiersOutput cashiersOutput = new TNPWalletCashiersOutput();
        cashiersOutput.setResult("3");
        cashiersOutput.setOutOrderNo(inputData.getOutOrderNo());
        Intent intent = new Intent();
        intent.putExtra("buyResult", cashiersOutput);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    /**
     * Sends the outcome as JSON in the buyResult extra: "1" for success, "0" for failure, "3" for
     * cancel. Channel code and order number are filled only when inputData exists.
     */
    private void sendPayResultBroadCast(String resultStatus) {
        TNTCashPayResultBean resultBean = new TNTCashPayResultBean();
        Intent intent = new Intent();
        intent.setAction("com.syvero.toon.pay.cash.result");
        resultBean.setState(resultStatus);
        if (inputData != null) {
            resultBean.setChannelCode(inputData.getChannelCode());
            resultBean.setOutOrderNo(inputData.getOutOrderNo());
        }
        intent.putExtra("buyResult", WalletUtils.gsonString(resultBean));
        mView.getContext().sendBroadcast(intent);
    }

    /*
    * 确认付款
    *
    * */
    @Override
    public void confirmPay() {
        // The checks run in order, so a missing channel is reported before a locked account ("01")
        // or a missing WeChat app; the channel is written into inputData only when all of them
        // pass.
        if (TextUtils.isEmpty(payType)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.cash_pay_type_pay_type));
        } else if (TextUtils.equals("01", accountStatus)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_account_lock));
        } else if (TextUtils.equals("wechatpay", payType) && !isWXAppInstalledAndSupported()) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.wallet_not_install_wx));
        } else {
            inputData.setChannelCode(payType);
            //密码为空为"0"  不为空为"1"
            if (TextUtils.equals("syspay", payType)) {
                if (TextUtils.equals("1", password)) {
                    mView.showPopWindow();
                } else {
                    isPassword = true;
                    OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
                }
            } else {
                setPayKey("");
            }
        }
    }

    @Override
    public void setPayKey(String pwd) {
        // An empty pwd leaves inputData's password unchanged, which is how the other channels skip
        // it; a non-empty one is stored as the value getBaseKeyData derives from it.
        if (!TextUtils.isEmpty(pwd)) {
            String baseKeyData = WalletUtils.getIntance().getBaseKeyData(pwd);
            inputData.setPassword(baseKeyData);
        }
        mView.showLoadingDialog(false);
        // Fetches a server token first, because the order signature cannot be built without it.
        Subscription subscription = CashierDeskModel.getInstance().getPayKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WalletGetPayKeyOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        Message message = new Message();
                        message.what = PAY_RESULT_FAIL;
                        message.obj = getPayResultByException(e);
                        handleMessage(message);
                    }

                    @Override
                    public void onNext(WalletGetPayKeyOutputForm outputForm) {
                        // With no token the flow stops here and createPayOrder is never called.
                        if (outputForm == null || TextUtils.isEmpty(outputForm.getSign())) {
                            return;
                        }
                        try {
                            // The signature is an MD5 of the form's fields, followed by "&key="
                            // plus the user id and "&token=" plus the server token, with sign type
                            // "1" set beside it. Any exception stops the flow without a result
                            // message.
                            Map<String, Object> stringObjectMap = WalletUtils.getIntance().javaBean2Map(inputData);
                            //按照参数名称，按照ascll码从小到到排序
                            String signString = WalletUtils.getIntance().getSignString(stringObjectMap);
                            String sign = WalletUtils.getIntance().getMD5Sign(new StringBuffer()
                                    .append(signString)
                                    .append("&key=" + SharedPreferencesUtil.getInstance().getUserId())
                                    .append("&token=" + outputForm.getSign()).toString());
                            ToonLog.log_d("XXXX", "sign:" + sign);
                            inputData.setSign(sign);
                            String singTypeMd5 = "1";
                            inputData.setSignType(singTypeMd5);
                            createPayOrder();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
        mSubscription.add(subscription);
    }

    /**
     * 解析错误信息
     *
     * @param e
     * @return
     */
    private CashierDeskConfig.LocalCashPayResult getPayResultByException(Throwable e) {
        // Anything other than an RxError counts as a network error. Code 124005 means a frozen
        // account, other positive codes mean server data errors and negative codes mean network
        // errors. A code of 0 matches no branch and returns null, which handleMessage turns into
        // DATA_ERROR.
        CashierDeskConfig.LocalCashPayResult result = null;
        if (e == null || !(e instanceof RxError)) {
            result = CashierDeskConfig.LocalCashPayResult.NETWORK_ERROR;
        } else {
            int errorCode = ((RxError) e).errorCode;
            if (errorCode == 124005) {
                result = CashierDeskConfig.LocalCashPayResult.ACCOUNT_FREEZED;
            } else if (errorCode > 0) {//服务器返回错误
                result = CashierDeskConfig.LocalCashPayResult.DATA_ERROR;
            } else if (errorCode < 0) {//网络错误
                result = CashierDeskConfig.LocalCashPayResult.NETWORK_ERROR;
            }
        }
        return result;
    }

    /*
    * 创建支付订单
    *
    * */
    private void createPayOrder() {
        // The filter drops the order response once the view is gone, so onNext never runs after
        // destroy.
        Subscription subscription = CashierDeskModel.getInstance().createPayOrder(inputData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .filter(new Func1<WalletCreatePayOrderOutputForm, Boolean>() {
                    @Override
                    public Boolean call(WalletCreatePayOrderOutputForm s) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<WalletCreatePayOrderOutputForm>() {
                    // onCompleted runs after onNext, so the loader closes and the pay button is
                    // disabled even while an external payment app is open; a cancel result
                    // re-enables it.
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.setPayButtonStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        Message message = new Message();
                        message.what = PAY_RESULT_FAIL;
                        message.obj = getPayResultByException(e);
                        handleMessage(message);
                    }

                    @Override
                    public void onNext(WalletCreatePayOrderOutputForm outputForm) {
                        // 支付结果回调
                        if (TextUtils.equals("syspay", payType)) {
                            Message message = new Message();
                            message.what = PAY_RESULT_SUCCESS;
                            handleMessage(message);
                        } else {
                            doPay(inputData.getChannelCode(), outputForm.getPayVoucher());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void doPay(String payType, String payVoucher) {
        // A channel with no case here shows a toast and re-enables the button without broadcasting
        // any result.
        switch (payType) {
            // 支付宝
            case "alipay":
                zhiFuBaoPay(payVoucher);
                break;
            // 微信
            case "wechatpay":
                weiXinPay(payVoucher);
                break;
            // 银联
            case "chinapay":
                yinLianPay(payVoucher);
                break;
            default:
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.cash_pay_type_right_pay_type));
                mView.setPayButtonStatus(true);
                break;
        }
    }

    /**
     * 判断微信是否安装
     *
     * @return
     */
    public boolean isWXAppInstalledAndSupported() {
        // Registers the app with the WeChat API before checking; confirmPay blocks WeChat unless
        // the app is both installed and supports the API.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 微信支付
     *
     * @param payVoucher
     */
    private void weiXinPay(String payVoucher) {
        try {
            // The voucher is a JSON object. A retcode key is reported as WX_FAILED, and so is any
            // parse failure or missing field, because getString throws on a missing key.
            JSONObject json = new JSONObject(payVoucher);
            if (!json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                msgApi.registerApp(req.appId);
                // The result arrives later through wxPayReceiver, not here.
                msgApi.sendReq(req);
            } else {
                Log.d("PAY_GET", "返回错误" + json.optString("retmsg"));
                Message message = Message.obtain();
                message.what = PAY_RESULT_FAIL;
                message.obj = CashierDeskConfig.LocalCashPayResult.WX_FAILED;
                handleMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = PAY_RESULT_FAIL;
            message.obj = CashierDeskConfig.LocalCashPayResult.WX_FAILED;
            handleMessage(message);
        }
    }

    /**
     * 支付宝支付
     *
     * @param payInfo
     */
    private void zhiFuBaoPay(final String payInfo) {
        ToonLog.log_e(TAG, payInfo);
        // An empty pay string fails with ALI_FAILED without calling the SDK.
        if (TextUtils.isEmpty(payInfo)) {
            Message message = Message.obtain();
            message.what = PAY_RESULT_FAIL;
            message.obj = CashierDeskConfig.LocalCashPayResult.ALI_FAILED;
            handleMessage(message);
        } else {
            final Activity payActivity = (Activity) mView.getContext();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.pay blocks until the user finishes, so it runs on the thread pool;
                    // status "9000" maps to success, "6001" to cancel and anything else to
                    // ALI_FAILED.
                    PayTask alipay = new PayTask(payActivity);
                    String result = alipay.pay(payInfo, true);
                    ZhiFuBaoPayResult payResult = new ZhiFuBaoPayResult(result);
                    Message message = Message.obtain();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        message.what = PAY_RESULT_SUCCESS;
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        message.what = PAY_RESULT_CANCEL;
                    } else {
                        message.what = PAY_RESULT_FAIL;
                        message.obj = CashierDeskConfig.LocalCashPayResult.ALI_FAILED;
                    }
                    // The Message is built off the main thread but handled on it through
                    // runOnUiThread, and it is skipped if the presenter was destroyed in the
                    // meantime.
                    if (mView == null || payActivity == null)
                        return;
                    payActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView == null)
                                return;
                            handleMessage(message);
                        }
                    });
                }
            };
            ThreadPool.execute(payRunnable);
        }
    }

    /**
     * 银联支付
     *
     * @param tn
     */
    private void yinLianPay(String tn) {
        // An empty transaction number fails as DATA_ERROR; otherwise UPPayAssistEx starts the
        // payment, and this class reads its result in onActivityResult from the pay_result extra.
        if (TextUtils.isEmpty(tn)) {
            Message message = Message.obtain();
            message.what = PAY_RESULT_FAIL;
            message.obj = CashierDeskConfig.LocalCashPayResult.DATA_ERROR;
            handleMessage(message);
        } else {
            String serverMode = "00";
            UPPayAssistEx.startPay(mView.getContext(), null, null, tn, serverMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10007 with RESULT_OK comes from the result screen opened by handleMessage, and
        // its data is passed on to this screen's caller. Any other result is read as a pay_result
        // string: success, fail and cancel map to message codes, and other values are ignored.
        if (data == null) {
            return;
        }
        if (requestCode == 10007 && resultCode == Activity.RESULT_OK) {
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, data);
            ((Activity) mView.getContext()).finish();
        } else {
            String str = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                Message message = Message.obtain();
                message.what = PAY_RESULT_SUCCESS;
                handleMessage(message);
            } else if ("fail".equalsIgnoreCase(str)) {
                Message message = Message.obtain();
                message.what = PAY_RESULT_FAIL;
                message.obj = CashierDeskConfig.LocalCashPayResult.DATA_ERROR;
                handleMessage(message);
            } else if ("cancel".equalsIgnoreCase(str)) {
                Message message = Message.obtain();
                message.what = PAY_RESULT_CANCEL;
                handleMessage(message);
            }
        }
    }

    /**
     * 微信支付result
     */
    private BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"com.weixin.pay.result.action".equals(intent.getAction())) {
                return;
            }
            String wxPayCode = intent.getStringExtra("wx_pay_result");
            Message message = Message.obtain();

            // An empty code counts as failure; a non-empty code that matches none of the three
            // constants leaves what at 0, which handleMessage ignores.
            if (TextUtils.isEmpty(wxPayCode)) {
                message.what = PAY_RESULT_FAIL;
                message.obj = CashierDeskConfig.LocalCashPayResult.WX_FAILED;
            } else {
                switch (wxPayCode) {
                    case resultSuccess:
                        message.what = PAY_RESULT_SUCCESS;
                        break;
                    case resultFail:
                        message.what = PAY_RESULT_FAIL;
                        message.obj = CashierDeskConfig.LocalCashPayResult.WX_FAILED;
                        break;
                    case resultCancel:
                        message.what = PAY_RESULT_CANCEL;
                        break;
                }
            }
            handleMessage(message);
        }
    };

    private String getOrderNo(String payInfo) {
        if (!TextUtils.isEmpty(payInfo)) {
            String[] strings = payInfo.split("&");
            int length = strings.length;
            if (length > 0) {
                for (String string : strings) {
                    if (!TextUtils.isEmpty(string) && string.startsWith("out_trade_no")) {
                        String[] split = string.split("\"");
                        if (split.length > 1) {
                            return split[1];
                        }
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void onDestroyPresenter() {
        // The receiver is unregistered only while the view exists, because its context is needed.
        // mView is then nulled, which the network callbacks check to drop late results;
        // subscriptions are cancelled once and the field is nulled.
        if (wxPayReceiver != null) {
            if (mView != null) {
                mView.getContext().unregisterReceiver(wxPayReceiver);
            }
            mView = null;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 缺省页显示
     */
    private void initNoDataView() {
        // Uses the same empty-state image and size as the network-error view, with a different
        // text key.
        ToonLog.log_e(TAG, "pay input data null or parse error");
        mView.showNoDataView(R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 707, 340);
    }

}
