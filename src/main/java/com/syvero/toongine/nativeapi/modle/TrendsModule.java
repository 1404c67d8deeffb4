/*
 * Opens trends detail and editor screens for JavaScript and returns a result that the opened
 * screen produces later. Each action registers this module on GlobalEventBus under an event code
 * before routing. When a GlobalBean for that code arrives, its value's data becomes the success
 * reply, while the router's Reject handler replies with code -1 instead. The two actions differ in
 * the number passed to ApiUtils.genParamsMap and in the event code they listen for.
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

import java.util.HashMap;

@JSMoudle(name = "trends")
public class TrendsModule extends TNModule {
    private static final String TAG = TrendsModule.class.getSimpleName();

    @JSMethod(alias = "openDetail")
    public void openDetail(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function != null) {

            // Registration comes before the route opens, so the listener is in place before the
            // opened screen can publish its result under code 102.
            GlobalEventBus.register(this, 102, new ICallback<GlobalBean>() {
                @Override
                public void call(GlobalBean globalBean) {
                    // The event's payload must be a String, since it is cast before being returned
                    // as the reply data.
                    String responseData = (String) globalBean.getValue().getData();
                    function.onCallBack(new CallbackObj(0, "msg-default-success", responseData));
                }
            });

            HashMap<String, Object> paramMap = ApiUtils.genParamsMap(activity, 10030, params);

            AndroidRouter.open("toon", "trendsProvider", "/openRichDetailActivity", paramMap).call(new Reject() {
                @Override
                public void call(Exception e) {
                    LogUtils.i(TAG, "跨模块调用error! " + "toon trendsProvider openRichDetailActivity");
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
        }
    }

    @JSMethod(alias = "openEditor")
    public void openEditor(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function != null) {
            HashMap<String, Object> paramMap = ApiUtils.genParamsMap(activity, 10031, params);

            // Here the listener waits for event code 500, and as in openDetail the screen is
            // opened only after registering.
            GlobalEventBus.register(this, 500, new ICallback<GlobalBean>() {
                @Override
                public void call(GlobalBean globalBean) {
                    String responseData = (String) globalBean.getValue().getData();
                    function.onCallBack(new CallbackObj(0, "msg-default-success", responseData));

                }
            });

            AndroidRouter.open("toon", "trendsProvider", "/openRichEditActivity", paramMap).call(new Reject() {
                @Override
                public void call(Exception e) {
                    LogUtils.i(TAG, "跨模块调用error! " + "toon trendsProvider openRichEditActivity");
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
        }
    }

}
