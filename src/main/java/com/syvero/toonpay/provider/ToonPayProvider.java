/*
 * Routes addresses under scheme toon and host toonPayProvider to screens of the payment module.
 * Each method carries a path annotation, turns its arguments into an Intent and starts the
 * matching activity, except the cashier path, which hands its string to the wallet assist helper.
 * No state is kept between calls. Extra keys set here must line up with what each target activity
 * reads. Paths that take a request code start their screen for a result, so the caller's
 * onActivityResult sees it.
 */
package com.syvero.toonpay.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toonpay.gathering.view.GatheringLaunchActivity;
import com.syvero.toonpay.gathering.view.GatheringStateActivity;
import com.syvero.toonpay.gathering.view.GatheringStopActivity;
import com.syvero.toonpay.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toonpay.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toonpay.luckymoney.configs.LuckyMoneyConfig;
import com.syvero.toonpay.luckymoney.view.LuckyMoneySendGroupRedPacketActivity;
import com.syvero.toonpay.luckymoney.view.LuckyMoneySendSingleRedPacketActivity;
import com.syvero.toonpay.luckymoney.view.LuckyMoneyStayOpenActivity;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.view.WalletHomeNewActivity;
import com.syvero.toonpay.wallet.view.WalletRechargingActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

/**
 * The scheme and host here combine with each method's RouterPath to form that method's full route
 * address.
 */
@RouterModule(host = "toonPayProvider",
        scheme = "toon")
public class ToonPayProvider implements IRouter {

    /**
     * Returns a fresh instance on every call; the class has no fields, so any two instances behave
     * the same.
     */
    public static ToonPayProvider getInstance() {
        return new ToonPayProvider();
    }

    /**
     * 打开钱包首页
     *
     * @param activity
     */
    @RouterPath("/wallet")
    public void openWalletHomeActivity(Activity activity, String backLable,int
            requestCode) {
        // Starts the wallet home for a result under requestCode, with no extras set on the intent.
        Intent intent = new Intent(activity, WalletHomeNewActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 打开钱包首页
     *
     * @param activity
     */
    @RouterPath("/openWalletActivityNew")
    public void openWalletActivityNew(Activity activity, String backLable,String resultCode) {
        Intent intent = new Intent(activity, WalletHomeNewActivity.class);
        // Label and result code travel as string extras under these keys; unlike /wallet, this
        // path starts without a request code, so no result comes back.
        intent.putExtra("back_label",backLable);
        intent.putExtra("resultCode",resultCode);
        activity.startActivity(intent);
    }

    /**
     * 打开收银台
     *
     * @param activity
     * @param buyParams
     */
    @RouterPath("/openWalletCashiersActivity")
    public void openWalletCashiersActivity(Activity activity, Object buyParams, int requestCode) {
        // Starts as an empty string: if buyParams is null, toString throws NullPointerException,
        // the catch prints it, and the cashier still opens with an empty string. A non-String
        // object is sent as its toString form.
        String params = "";
        try {
            if (buyParams instanceof String) {
                params = (String) buyParams;
            } else {
                params = buyParams.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The shared assist object opens the cashier and receives the caller's request code
        // unchanged.
        OpenWalletAssist.getInstance().openWalletCashiersActivity(activity, params, requestCode);
    }

    /**
     * 打开发红包页面
     *
     * @param activity
     * @param params
     * @param requestCode
     */
    @RouterPath("/openLuckyMoneySendRedPacketActivity")
    public void openLuckyMoneySendRedPacketActivity(Activity activity
            , TNPRedPacketParam params, int requestCode) {
        Intent intent = null;
        // A null params opens nothing and returns silently.
        if (params != null) {
            String type = params.getPacketType();
            // Packet type "1" picks the single sender activity and "2" the group sender;
            // TextUtils.equals tolerates null, so a null or any other type leaves intent null and
            // nothing starts.
            if (TextUtils.equals("1", type)) {
                intent = new Intent(activity, LuckyMoneySendSingleRedPacketActivity.class);
                intent.putExtra("TNPRedPacketParam", params);
            } else if (TextUtils.equals("2", type)) {
                intent = new Intent(activity, LuckyMoneySendGroupRedPacketActivity.class);
                intent.putExtra("TNPRedPacketParam", params);
            }
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }

        }
    }

    /**
     * 打开抢红包页面
     *
     * @param activity
     * @param fromFeedId
     * @param operatorFeedId
     * @param redPacketId
     * @param remark
     * @param recvType
     */
    @RouterPath("/openLuckyMoneyStayOpenActivity")
    public void openLuckyMoneyStayOpenActivity(Activity activity, String fromFeedId
            , String operatorFeedId, String redPacketId, String remark, String recvType) {
        // Packs the five route arguments into one input object, sent as a single extra.
        TNPLuckyMoneyInput luckyMoneyInput = new TNPLuckyMoneyInput();
        luckyMoneyInput.setFromFeedId(fromFeedId);
        luckyMoneyInput.setOperatorFeedId(operatorFeedId);
        luckyMoneyInput.setRedPacketId(redPacketId);
        luckyMoneyInput.setRemark(remark);
        luckyMoneyInput.setRecvType(recvType);
        // The screen opens only while LuckyMoneyConfig.isForeground is false; otherwise the built
        // input is dropped and the call does nothing.
        if (!LuckyMoneyConfig.isForeground) {
            Intent intent = new Intent(activity, LuckyMoneyStayOpenActivity.class);
            intent.putExtra("luckyMoneyInput", luckyMoneyInput);
            activity.startActivity(intent);
            // Passing 0 for both transition resources suppresses the usual enter and exit
            // animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 打开发起收款页面
     *
     * @param activity
     * @param groupId
     * @param requestCode
     */
    @RouterPath("/openGatheringLaunchActivity")
    public void openGatheringLaunchActivity(Activity activity
            , String groupId, String myFeedId, int memberNum, int requestCode) {
        // memberNum is put as an int extra, so the target must read it as an int or it gets the
        // default.
        Intent intent = new Intent(activity, GatheringLaunchActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("memberNum", memberNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开收款进度页面
     *
     * @param activity
     * @param billId
     */
    @RouterPath("/openGatheringStateActivity")
    public void openGatheringStateActivity(Activity activity, long billId, String operatorFeedId) {
        Intent intent = new Intent(activity, GatheringStateActivity.class);
        // billId is a long extra, and the operator feed id goes under the key myFeedId rather than
        // operatorFeedId.
        intent.putExtra("billId", billId);
        intent.putExtra("myFeedId", operatorFeedId);
        activity.startActivity(intent);
    }

    /**
     * 打开停止收款页面
     *
     * @param activity
     * @param billId
     */
    @RouterPath("/openGatheringStopActivity")
    public void openGatheringStopActivity(Activity activity, long billId) {
        Intent intent = new Intent(activity, GatheringStopActivity.class);
        intent.putExtra("billId", billId);
        activity.startActivity(intent);
        // Suppresses the transition animation, as the lucky money open screen does.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开充值手机号
     *
     * @param activity
     */
    @RouterPath("/openMobileRecharge")
    public void openMobileRecharge(Activity activity) {
        // Opens the recharge screen with no extras and no request code.
        Intent intent = new Intent(activity, WalletRechargingActivity.class);
        activity.startActivity(intent);
    }

}
