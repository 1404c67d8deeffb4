/*
 * Exposes two navigation actions to page scripts as the "notify" bridge module, each opening a
 * host screen through AndroidRouter with the parsed argument map. Both report to the callback the
 * same way. The Reject handler flags failure in a one-element array and answers -1. Success is
 * answered afterwards only if that flag is still unset when the router call returns.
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

@JSMoudle(name = "notify")
public class NotifyModule extends TNModule {

    private static final String TAG = NotifyModule.class.getSimpleName();

    /**
     * # 首页
     *
     * @param activity 调用的Activity
     * @param data     Json字符串参数 {} 主页无参数
     * @param function JS回调执行的Function
     */
    @JSMethod(alias = "openHome")
    public void openHome(final ToongineActivity activity, String data, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {
            // Parses data without the activity, then adds the activity under "context" for the
            // provider to use.
            HashMap<String, Object> mHashMap = ApiUtils.genParamsMap(data);
            mHashMap.put("context", activity);
            // A one-element array lets the anonymous Reject set a flag that the enclosing method
            // can read. Success is reported only if Reject has not run by the time call returns,
            // so a Reject arriving later would follow a success that was already sent.
            final boolean[] failed = {false};
            AndroidRouter.open("toon", "mainProvider",
                    "/openMainActivityForFeedId", mHashMap)
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            failed[0] = true;
                            LogUtils.i(TAG, "跨模块调用error! toon mainProvider openMainActivityForFeedId");
                            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                        }
                    });
            if (!failed[0]) {
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }
    }

    /**
     * # 返回目录方法
     *
     * @param activity 调用的Activity
     * @param data     Json字符串参数 {} 主页无参数
     * @param function JS回调执行的Function
     */
    @JSMethod(alias = "openCatalog")
    public void openCatalog(ToongineActivity activity, String data, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {
            // Unlike openHome, the map comes from the activity-taking parse, and no "context"
            // entry is added.
            HashMap<String, Object> mHashMap = ApiUtils.genParamsMap(activity, data);
            final boolean[] failed = {false};
            AndroidRouter.open("toon", "messageProvider",
                    "/openCatalogShell", mHashMap)
                    .call(new Reject() {
                        @Override
                        public void call(Exception e) {
                            failed[0] = true;
                            LogUtils.i(TAG, "跨模块调用error! toon messageProvider openCatalogShell");
                            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                        }
                    });
            if (!failed[0]) {
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }


    }

}
