/*
 * Bridges "card" calls to routed screens. chooseCard opens a card picker and answers JS through an
 * event bus subscription. openQrCode opens the scanner and answers at once. Both report code -1
 * through the same callback when the router rejects the route.
 */
package com.syvero.toongine.nativeapi.modle;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.log.LogUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@JSMoudle(name = "card")
public class CardModule extends TNModule {

    private static final String TAG = CardModule.class.getSimpleName();

    @JSMethod(alias = "chooseCard")
    public void chooseCard(ToongineActivity context, String dataFromJS, ICallBackFunction function) {

        // Builds the map from the activity, the number 10019 and the JS fields together.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(context, 10019, dataFromJS);
        // Subscribes this module to bus events with id 100. Each delivered GlobalBean's data is
        // read as a String and sent to JS as the success payload, so the picker's result arrives
        // here rather than from the router call.
        GlobalEventBus.register(this, 100, o -> {
            GlobalBean globalBean = o;
            String responseData = (String) globalBean.getValue().getData();
            function.onCallBack(new CallbackObj(0, "msg-default-success", responseData));
        });

        AndroidRouter.open("toon",
                "cardProvider",
                "/openChooseCard",
                enterParams).call(new Reject() {
            @Override
            public void call(Exception error) {
                error.printStackTrace();
                LogUtils.i(TAG, "跨模块调用error! toon cardProvider openChooseCard");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
    }

    @JSMethod(alias = "openQrCode")
    public void openQrCode(ToongineActivity activity,
                           String data, ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) return;
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(data);
        // The activity is added under "context" by hand because this map was built from the data
        // alone.
        enterParams.put("context", activity);

        AndroidRouter.open("toon",
                "scanProvider",
                "/openQRCodeActivity",
                enterParams).call(new Reject() {
            @Override
            public void call(Exception error) {
                error.printStackTrace();
                LogUtils.i(TAG, "跨模块调用error! toon scanProvider openQRCodeActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        // Success is sent as soon as the route is requested, before the scanner returns anything.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }
}
