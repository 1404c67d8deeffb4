/*
 * Exposes a "basic" bridge module whose openHome call forwards the JS data to mainProvider at
 * /openMainActivity through the router. The callback gets code -1 when the router rejects the
 * route, and code 0 once the request has been issued.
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

@JSMoudle(name = "basic")
public class BasicModule extends TNModule {

    private static final String TAG = BasicModule.class.getSimpleName();

    @JSMethod(alias = "openHome")
    public void openHome(ToongineActivity activity, String data, ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) return;
        // The map is built from the data alone, without the activity, unlike the other calls of
        // this kind.
        HashMap<String, Object> paramMap = ApiUtils.genParamsMap(data);
        AndroidRouter.open("toon",
                "mainProvider",
                "/openMainActivity",
                paramMap).call(new Reject() {
            @Override
            public void call(Exception error) {
                LogUtils.i(TAG, "跨模块调用error! toon mainProvider openMainActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        // Sent as soon as call() returns, without waiting on the router outcome.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }
}
