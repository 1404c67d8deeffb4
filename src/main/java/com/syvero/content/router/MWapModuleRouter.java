package com.syvero.content.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class MWapModuleRouter extends BaseModuleRouter {
    //协议头
    public final String scheme = "toon";
    public final String host = "mwapProvider";
    public final String KEY_ACTIVITY = "activity";
    public final String KEY_URL = "url";

    public void openUri(Activity activity, String url) {
        //路由参数
        Map<String, Object> param = new HashMap<>(2);
        param.put(KEY_ACTIVITY, activity);
        param.put(KEY_URL, url);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openUri", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openUri");
            }
        });
    }

    /**
     * The same path name is reused in the failure log.
     */
    public final String VALUE_TOON_PROTOCAL = "/isToonProtocal";
    public boolean isToonProtocal(Activity activity, String toonProtocalUrl){
        Map<String, Object> param = new HashMap<>(2);
        param.put(KEY_ACTIVITY, activity);
        param.put(KEY_URL, toonProtocalUrl);
        //路由打开方式
        Object value = AndroidRouter.open(scheme, host, VALUE_TOON_PROTOCAL, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, VALUE_TOON_PROTOCAL);
            }
        });
        boolean result = false;
        // Null, from a failed or empty route, and Boolean false both give false; only Boolean true
        // returns true.
        if(value != null && (boolean)value){
            result = true;
        }
        return result;
    }
}
