/*
 * Routes payment-related script calls to screens opened through AndroidRouter.open with a scheme,
 * host and path, passing script parameters as a map. Every method first returns silently when
 * prepareCheck is true or the callback is null. openCashPay waits for event 600 on the global bus
 * and replies with that event's data. The other four methods reply success right after the route
 * call is made. In every method, a routing error runs the Reject callback, which sends a failure
 * reply.
 */
package com.syvero.toongine.nativeapi.modle;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.log.LogUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;

/**
 * 微支付模块化
 */

@JSMoudle(name = "pay")
public class PayModule extends TNModule {
    /**
     * Used as the log tag when the cash-pay route fails.
     */
    private static final String TAG = PayModule.class.getSimpleName();


    /**
     * Exposed to scripts as openCashPay; the Java method name is not what scripts call.
     */
    @JSMethod(alias = "openCashPay")
    public void getLocation(final ToongineActivity activity, final String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }

        // The listener for event 600 is registered before the screen is opened, so the result
        // event is not missed; String.valueOf turns null data into the text "null".
        GlobalEventBus.register(this, 600, new ICallback() {
            @Override
            public void call(Object o) {
                GlobalBean globalBean = (GlobalBean) o;
                Object object = globalBean.getValue().getData();

                function.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(object)));
            }
        });

        // This genParamsMap overload also receives the number 10027 along with the activity and
        // params.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, 10027, params);
        HashMap<String, Object> map = new HashMap<>();
        // Only the "args" entry is forwarded, under "buyParams", and the activity itself is added
        // under "activity".
        map.put("buyParams", enterParams.get("args"));
        map.put("activity", activity);
        // Reject runs only when the route call fails, logging the failure and replying with code
        // -1.
        AndroidRouter.open("toon", "toonPayProvider", "/openWalletCashiersActivity", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon mwapProvider handleCheckoutPayCash");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
    }

    @JSMethod(alias = "openGathering")
    public void openGathering(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // The whole parsed map is forwarded to the route unchanged.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        AndroidRouter.open("toon", "toonPayProvider", "/openGatheringStateActivity", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("mwap", "跨模块调用error，路径为：scheme==toon==host==toonPayProvider==path==/openGatheringStateActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });

        // This success reply does not wait for the opened screen; the Reject above is the only
        // path that reports failure.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "stopGathering")
    public void stopGathering(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // Same pattern as openGathering, but targeting the stop screen's path.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        AndroidRouter.open("toon", "toonPayProvider", "/openGatheringStopActivity", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("mwap", "跨模块调用error，路径为：scheme==toon==host==toonPayProvider==path==/openGatheringStopActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });

        // Success is sent as soon as the route call returns, before the screen's outcome is known.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "openLuckyMoney")
    public void openLuckyMoney(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // The parsed parameters go unchanged to the lucky-money route.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        AndroidRouter.open("toon", "toonPayProvider", "/openLuckyMoneyStayOpenActivity", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("mwap", "跨模块调用error，路径为：scheme==toon==host==toonPayProvider==path==/openLuckyMoneyStayOpenActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        // As in openGathering, success is sent immediately after the route call.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "openRecharge")
    public void openRecharge(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // The parsed parameters go unchanged to the recharge route.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        AndroidRouter.open("toon", "toonPayProvider", "/openMobileRecharge", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("mwap", "跨模块调用error，路径为：scheme==toon==host==toonPayProvider==path==/openMobileRecharge");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        // As in openGathering, success is sent immediately after the route call; only Reject
        // reports failure.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }
}
