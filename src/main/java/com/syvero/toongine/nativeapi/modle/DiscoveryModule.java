/*
 * Exposes two discovery screens to web pages as the "discovery" JS module, each opened in another
 * module through AndroidRouter with params parsed from the bridge value. Both methods report
 * success as soon as the route has been requested. The Reject handler answers -1 if the router
 * rejects the call, so the page may receive both answers.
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

@JSMoudle(name = "discovery")
public class DiscoveryModule extends TNModule {

    private static final String TAG = DiscoveryModule.class.getSimpleName();

    @JSMethod(alias = "openAround")
    public void openAround(final ToongineActivity activity, String value, final ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        // The value is parsed without the activity, and the activity is then put under "context"
        // by hand, unlike openGroup, which passes it to genParamsMap.
        HashMap<String,Object> enterParams = ApiUtils.genParamsMap(value);
        enterParams.put("context",activity);
        AndroidRouter.open("toon", "roundProvider", "/openVicinityActivityForH5", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon cardProvider recommendFriend");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));

            }
        });
        // Sent right after the route call returns, without waiting for the screen to appear.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "openGroup")
    public void openGroup(final ToongineActivity activity, String value, final ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }

        // Here the activity goes into genParamsMap together with the page's value, instead of
        // being added afterwards.
        HashMap<String,Object> enterParams = ApiUtils.genParamsMap(activity,value);
        AndroidRouter.open("toon", "discoveryProvider", "/openDiscoveryGroupActivity", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon discoveryProvider openDiscoveryGroupActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));

            }
        });
        // Sent right after the route call returns, as in openAround.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }
}
