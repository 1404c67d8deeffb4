/*
 * Serves the JS "open" module. getCode obtains a per-app code through CodeKey and the global event
 * bus, getEnv maps the configured domain to an environment label, and getToken returns the stored
 * login token as JSON. All three answer through the callback with 0 on success and -1 on failure.
 */
package com.syvero.toongine.nativeapi.modle;

import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.common.code.CodeKey;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.SystemUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(name = "open")
public class GetCodeModule extends TNModule {
    private final static String TAG = GetCodeModule.class.getSimpleName();

    @JSMethod(alias = "getCode")
    public void getCode(final ToongineActivity activity, String data, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }

        if (function == null) {
            return;
        }

        // Without app info no code is requested, yet the listener below is still registered and
        // reports failure when event 303 arrives.
        final OpenAppInfo openAppInfo = activity.getOpenAppInfo();

        if (openAppInfo != null) {
            CodeKey.getCodeKey(openAppInfo);
        }

        // The result is delivered when an event with key 303 is posted. The value is read from the
        // shared CodeKey.CODEKEY_MAP by appId rather than from the event object, so the map must
        // be filled before that event is posted.
        GlobalEventBus.register(this, 303, new ICallback() {
            @Override
            public void call(Object o) {
                GlobalBean globalBean = (GlobalBean) o;
                Object codeValue = openAppInfo == null ? null : CodeKey.CODEKEY_MAP.get(openAppInfo.appId);
                String s = codeValue == null ? null : String.valueOf(codeValue);
                // A missing map entry and one whose text is empty both report failure.
                if (!TextUtils.isEmpty(s)) {
                    function.onCallBack(new CallbackObj(
                            0,
                            "msg-default-success",
                            s));
                } else {
                    function.onCallBack(new CallbackObj(
                            -1,
                            "msg-default-failure",
                            "data-default-failure"));
                }
            }
        });
    }

    @JSMethod(alias = "getEnv")
    public void getEnv(ToongineActivity activity, String data, ICallBackFunction function) {
        // Unlike the other methods here, getEnv skips prepareCheck and answers even when that
        // check would reject the activity.
        if (function == null) {
            return;
        }
        LogUtils.d(TAG,"action_open_getEnv : " + data);
        String domain = SystemUtils.getToonDomain();
        String rst = "prod";
        // A prefix match on the domain: "p100.host" gives "test", "t100.host" gives "dev", and
        // anything else stays "prod".
        if(domain.startsWith("p100.")){
            rst = "test";
        }else if(domain.startsWith("t100.")){
            rst = "dev";
        }
        function.onCallBack(new CallbackObj(
                0,
                "msg-default-success",
                rst));
    }

    @JSMethod(alias = "getToken")
    public void getToken(ToongineActivity activity, String data, ICallBackFunction function) {
        if(prepareCheck(activity)){
            return;
        }
        if (function == null) {
            return;
        }
        // The token is returned as {"token": value}; an empty or missing token reports failure.
        String token = SharedPreferencesUtil.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            JSONObject json = new JSONObject();
            try {
                json.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            function.onCallBack(new CallbackObj(
                    0,
                    "msg-default-success",
                    json.toString()));
        }else{
            function.onCallBack(new CallbackObj(
                    -1,
                    "msg-default-failure",
                    "data-default-failure"));
        }
    }
}
