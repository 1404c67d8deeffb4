/*
 * Bridges the JS "frame" module's openFrame call to another app module through AndroidRouter,
 * forwarding the page's parameters to the "toon" frameProvider's "/openFrameByFeedId" route.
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

@JSMoudle(name = "frame")
public class FrameModule extends TNModule {
    private final static String TAG=FrameModule.class.getSimpleName();
    public final static String ACTION_FRAME_OPEN_FRAME = "ACTION_FRAME_OPEN_FRAME";
    @JSMethod(alias = "openFrame")
    public void openFrame(final ToongineActivity activity, String dataFromJS, final ICallBackFunction function) {
        if(prepareCheck(activity)){
            return ;
        }
        if (function == null) {
            return;
        }

        // The whole parameter map from the page is forwarded unchanged as the route's arguments.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity,dataFromJS);

        AndroidRouter.open("toon", "frameProvider", "/openFrameByFeedId", enterParams)
                .call(new Reject() {

                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        LogUtils.i(TAG,"跨模块调用error! toon frameProvider openFrameByFeedId");
                        function.onCallBack(new CallbackObj(
                                -1,
                                "msg-default-failure",
                                "data-default-failure"));
                    }
                });

    }
}
