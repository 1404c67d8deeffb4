/*
 * Exposes a "chat" bridge module whose openChat call sends the JS data, with the activity, to
 * messageProvider at /openSingleChatActivityById. Only a router rejection answers the callback,
 * with code -1; otherwise this method sends no result of its own.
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

@JSMoudle(name = "chat")
public class ChatModule extends TNModule {

    private static final String TAG = ChatModule.class.getSimpleName();

    @JSMethod(alias = "openChat")
    public void openChat(ToongineActivity activity,
                         String data,
                         ICallBackFunction function) {
        // Returns silently when prepareCheck flags the activity or no callback is given.
        if (prepareCheck(activity) || function == null) return;

        String scheme = "toon";
        String host = "messageProvider";
        String routerPath = "/openSingleChatActivityById";

        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);

        // Scheme, host and path come from the locals above; a rejection logs the target and
        // reports failure to JS.
        AndroidRouter.open(scheme, host, routerPath, enterParams).call(new Reject() {
            @Override
            public void call(Exception error) {
                LogUtils.i(TAG, "跨模块调用error! toon messageProvider openSingleChatActivityById");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
    }
}
