/*
 * Exposes the "oauth" bridge module: personal starts the provider's personal authorization for the
 * calling app and answers the script when a global event comes back, not when the method returns.
 */
package com.syvero.toongine.nativeapi.modle;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.common.oauth.OAuthProvider;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;

@JSMoudle(name = "oauth")
public class OAuthModule extends TNModule {
    private static final String TAG = OAuthModule.class.getSimpleName();

    @JSMethod(alias = "personal")
    public void oauthPersonal(ToongineActivity activity, String data, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function != null) {
            OpenAppInfo openAppInfo = activity.getOpenAppInfo();
            // Without app info no authorization starts, yet the listener below is still
            // registered.
            if (openAppInfo != null) {
                OAuthProvider.oauthPersonal(activity, openAppInfo);
            }
            // Listens for event 304 on GlobalEventBus, with this module as the owner. Only the
            // exact data string "data-success" answers success; any other value answers failure.
            GlobalEventBus.register(this, 304, new ICallback<GlobalBean>() {
                @Override
                public void call(GlobalBean globalBean) {
                    String result = (String) globalBean.getValue().getData();
                    if ("data-success".equals(result)) {
                        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
                    } else {
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                }
            });
        }
    }

    @JSMethod(alias = "organizational")
    public void oauthOrg(ToongineActivity activity, String data, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

    }

}
