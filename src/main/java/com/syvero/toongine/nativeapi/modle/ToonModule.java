/*
 * Exposes the "toon" module's goHome action, which forwards the page's parameters, converted by
 * ApiUtils.genParamsMap, to the mwapProvider "/goHome" route through AndroidRouter. The call is
 * skipped when prepareCheck rejects the activity or no callback is given. If routing fails, the
 * Reject handler prints the stack trace, logs and replies with code -1. A code 0 reply is sent
 * once the router call returns.
 */
package com.syvero.toongine.nativeapi.modle;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.log.LogUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@JSMoudle(name = "toon")
public class ToonModule extends TNModule {
    private static final String TAG = ToonModule.class.getSimpleName();

    @JSMethod(alias = "goHome")
    public void goHome(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function != null) {
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
            AndroidRouter.open("toon", "mwapProvider", "/goHome", enterParams).call(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                    LogUtils.i(TAG, "跨模块调用error! " + "toon scanProvider openQRCodeActivity");
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });

            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }
}
