/*
 * Maps the JavaScript "topic" module's openArticle action onto the trendsProvider route that opens
 * a topic article detail screen. Parameters from the page go through ApiUtils.genParamsMap
 * together with the activity and are forwarded unchanged. A rejected route prints the exception,
 * logs it and answers with code -1. A code 0 answer is sent once AndroidRouter's call returns;
 * nothing happens if prepareCheck fails or there is no callback.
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

@JSMoudle(name = "topic")
public class TopicModule extends TNModule {
    private static final String TAG = TopicModule.class.getSimpleName();

    @JSMethod(alias = "openArticle")
    public void openArticle(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function != null) {
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
            AndroidRouter.open("toon", "trendsProvider", "/openTopicArticleDetailActivity", enterParams).call(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                    LogUtils.i(TAG, "跨模块调用error! " + "toon trendsProvider /openTopicArticleDetailActivity");
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });

            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

}
