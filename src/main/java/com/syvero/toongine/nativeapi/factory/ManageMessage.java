/*
 * Routes bridge messages through two string-keyed maps. registerHandlers maps handler names to
 * IBridgeHandler for incoming calls, and dispatchCallbacks maps response ids to pending
 * ICallBackFunction replies. handler() looks a name up and passes the params along with the
 * response function. deserializeMessage completes a pending callback and then drops it. Both maps
 * are returned live by the getters, so other code fills dispatchCallbacks.
 */
package com.syvero.toongine.nativeapi.factory;

import android.text.TextUtils;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.IBridgeHandler;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.Message;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

public class ManageMessage {

    public static final String TAG = ManageMessage.class.getSimpleName();

    private Map<String, ICallBackFunction> dispatchCallbacks = new HashMap<>();

    private Map<String, IBridgeHandler> registerHandlers = new HashMap<>();

    public void deserializeMessage(Message message) {
        String responseId = message.getResponseId();
        // The response id must match a stored callback; for an unknown id the map returns null and
        // the call on it throws.
        ICallBackFunction function = dispatchCallbacks.get(responseId);
        function.onCallBack(new CallbackObj(message.getCode(), message.getMsg(), message.getData()));
        // The callback is removed after it runs, so each response id completes once; a repeated id
        // no longer finds an entry.
        dispatchCallbacks.remove(responseId);
    }

    public void handler(Message message, ICallBackFunction responseFunc) {
        IBridgeHandler handler;
        // An empty or unregistered name is only logged, and responseFunc is never called, so the
        // sender receives no reply.
        if(TextUtils.isEmpty(message.getHandlerName()) || !registerHandlers.containsKey(message.getHandlerName())) {
            ToonLog.log_e(TAG, "HandlerName is null");
        } else {
            handler = registerHandlers.get(message.getHandlerName());
            if(handler != null) {
                handler.handler(message.getParams(), responseFunc);
            } else {
                ToonLog.log_e(TAG, "handler is null");
            }
        }
    }

    public void register(String handlerName, IBridgeHandler handler) {
        if(handler != null) {
            // Registering the same name again replaces the earlier handler; a null handler is
            // ignored without any log.
            registerHandlers.put(handlerName, handler);
            ToonLog.log_d("BridgeWebView", "register handler != null");
        }
    }

    public Map<String, ICallBackFunction> getDispatchCallbacks() {
        return dispatchCallbacks;
    }

    public Map<String, IBridgeHandler> getRegisterHandlers() {
        return registerHandlers;
    }
}
