/*
 * Exposes two JavaScript-callable actions under the "recommend" module. Each turns the page's
 * parameter string into a map with ApiUtils.genParamsMap and forwards it through AndroidRouter to
 * a provider path in the "toon" scheme. Both methods return early when prepareCheck rejects the
 * activity, and do nothing when no callback is supplied. If routing fails, a Reject handler logs
 * the error and reports a failure CallbackObj. A success CallbackObj is sent once the router call
 * returns.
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

@JSMoudle(name = "recommend")
public class RecommendModule extends TNModule {
    private static final String TAG = RecommendModule.class.getSimpleName();

    @JSMethod (alias = "recommendFriend")
    public void recommendFriend(final ToongineActivity activity, String params, final ICallBackFunction function){
        if(prepareCheck(activity))return;

        if(function != null){
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
            // The target route reads the id under "feedId", so the caller's "myFeedId" value is
            // copied across and the original key is removed. If "myFeedId" is absent, "feedId" is
            // stored with a null value.
            enterParams.put("feedId", enterParams.get("myFeedId"));
            enterParams.remove("myFeedId");

            AndroidRouter.open("toon", "cardProvider", "/recommendFriend", enterParams).call(new Reject() {
                @Override
                public void call(Exception e) {
                    LogUtils.i(TAG, "跨模块调用error! " + "toon cardProvider recommendFriend");
                    // This failure reply carries code 0 together with the default failure message
                    // and data strings.
                    function.onCallBack(new CallbackObj(0, "msg-default-failure", "data-default-failure"));
                }
            });

            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

    @JSMethod (alias = "openHome")
    public void recommendHome(final ToongineActivity activity, String params, final ICallBackFunction function){
        if(prepareCheck(activity))return;

        if(function != null){
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);

            // Parameters are passed unchanged to the recommend provider's home screen route.
            AndroidRouter.open("toon", "recommendProvider", "/openRecommendHomeActivity", enterParams).call(new Reject() {
                @Override
                public void call(Exception e) {
                    LogUtils.i(TAG, "跨模块调用error! " + "toon cardProvider recommendFriend");
                    // Unlike recommendFriend, a failed route here answers with code -1.
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });

            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }
}
