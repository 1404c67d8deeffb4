/*
 * Lets JavaScript open the door guard main screen through the "toonflash" module's openHome
 * action. The parameter map is built from the data string alone. The activity itself is then added
 * under "context" before the map is handed to AndroidRouter. Only a routing failure produces a
 * callback, a code -1 reply from the Reject handler; no success reply is sent here.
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

@JSMoudle(name = "toonflash")
public class ToonFlashModule extends TNModule {
    private static final String TAG = ToonFlashModule.class.getSimpleName();

    @JSMethod(alias = "openHome")
    public void openHome(final ToongineActivity activity, String data, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function != null) {
            HashMap<String, Object> enterParams = ApiUtils.genParamsMap(data);
            // genParamsMap is called here without the activity, so the route receives the activity
            // through this "context" entry instead.
            enterParams.put("context", activity);
            AndroidRouter.open("toon", "doorguardProvider", "/openDoorGuardMainActivity", enterParams).call(new Reject() {
                @Override
                public void call(Exception e) {
                    LogUtils.i(TAG, "跨模块调用error! " + "toon doorguardProvider openDoorGuardMainActivity");
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
        }
    }

}
