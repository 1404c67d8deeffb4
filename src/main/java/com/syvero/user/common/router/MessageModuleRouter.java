/*
 * Forwards message-module requests to the toon messageProvider host. Methods that need no answer
 * fire their route with call(). getIMLogPath and getAtSwitchState instead return the unfired
 * CPromise, so the caller decides how to run it and read its value.
 */
package com.syvero.user.common.router;

import android.app.Application;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class MessageModuleRouter {

    public void unregisterActivityListener(Application application) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("application", application);
        AndroidRouter.open("toon", "messageProvider", "/unregisterActivityListener", params).call();
    }

    public void destroyTMTP() {
        AndroidRouter.open("toon", "messageProvider", "/destroyTMTP").call();
    }

    //获取IM日志存储路径
    public CPromise getIMLogPath(){
        return AndroidRouter.open("toon", "messageProvider", "/getIMLogPath");
    }

    public void clearCache(Resolve<Integer> resolve){
        // returnOnMainThread is set before call(resolve) so that resolve is invoked on the main
        // thread.
        AndroidRouter.open("toon", "messageProvider", "/clearImLocalCache").returnOnMainThread().call(resolve);
    }

    public void saveAtSwitchState(boolean status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        // getAtSwitchState sends the same type value "2", which keeps this setter and that getter
        // on the same switch.
        params.put("type", "2");
        AndroidRouter.open("toon", "messageProvider", "/setImportantSwitch", params).call();
    }

    public CPromise getAtSwitchState() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "2");
        return AndroidRouter.open("toon", "messageProvider", "/getImportantSwitch", params);
    }

}
