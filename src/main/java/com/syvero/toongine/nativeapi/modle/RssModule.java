/*
 * Bridges the JavaScript "rss" module's openCommentList call to the comment screen of the "toon"
 * trendsProvider through AndroidRouter. The page parameters are turned into a map by
 * ApiUtils.genParamsMap and forwarded as they are. Nothing runs when prepareCheck rejects the
 * activity or no callback is given. A routing failure yields a code -1 reply from the Reject
 * handler, and a code 0 reply follows once the router call returns.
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

@JSMoudle(name = "rss")
public class RssModule extends TNModule {
    private static final String TAG = RssModule.class.getSimpleName();

    @JSMethod (alias = "openCommentList")
    public void openCommentList(final ToongineActivity activity, String params, final ICallBackFunction function){
        if(prepareCheck(activity))return;

        if(function != null){
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);

            AndroidRouter.open("toon", "trendsProvider", "/openCommentActivity", enterParams).call(new Reject() {
                @Override
                public void call(Exception e) {
                    LogUtils.i(TAG, "跨模块调用error! " + "toon trendsProvider openCommentActivity");
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });

            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

}
