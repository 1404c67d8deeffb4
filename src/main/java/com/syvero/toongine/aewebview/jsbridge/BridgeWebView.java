/*
 * Runs both directions of the bridge over one WebView. dispatch may park a callback under a fresh
 * id in the ManageMessage, then sendToPage serialises the Message and runs it through a
 * javascript: URL on the view's thread. Messages from the page arrive in handleMessage. A reply
 * goes to ManageMessage for its parked callback; any other message asks ManageMessage to run a
 * native handler, whose result is sent back under the caller's callbackId.
 */
package com.syvero.toongine.aewebview.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.nativeapi.factory.ManageMessage;

import org.json.JSONObject;

/**
 * A WebView with the JS bridge. The page calls native handlers and answers native dispatches by
 * loading "toongine://message/" + the URL-encoded message (see {@link BridgeWebViewClient});
 * native code reaches the page through window.ToongineJSBridge, which the client puts into each
 * page when it has loaded.
 */
public class BridgeWebView extends WebView implements IWebViewJsBridge {

    /**
     * BridgeWebViewClient matches loads by this prefix and BRIDGE_JS builds its iframe sources
     * from it, so both sides must keep the same value.
     */
    public static final String MESSAGE_SCHEME = "toongine://message/";

    /** The page side of the bridge. */
    static final String BRIDGE_JS = "(function(){if(window.ToongineJSBridge)return;var id=0,cbs={};"
            + "function send(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + MESSAGE_SCHEME + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.ToongineJSBridge={handlers:{},"
            + "call:function(n,p,cb){var m={handlerName:n,params:p};"
            + "if(cb){m.callbackId='cb_'+(++id);cbs[m.callbackId]=cb;}send(m);},"
            + "register:function(n,h){this.handlers[n]=h;},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var cb=cbs[m.responseId];delete cbs[m.responseId];if(cb)cb(m);return;}"
            + "var h=this.handlers[m.handlerName];if(h)h(m.params,function(r){if(m.callbackId)"
            + "send({responseId:m.callbackId,code:r.code,msg:r.msg,data:r.data});});}};"
            + "document.dispatchEvent(new Event('ToongineJSBridgeReady'));})();";

    /**
     * Shared by dispatch and handleMessage: it holds the callbacks waiting for page replies and
     * runs the native handlers.
     */
    private final ManageMessage manageMessage = new ManageMessage();

    /**
     * Goes up by one for each dispatch that carries a callback.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ManageMessage getManageMessage() {
        return manageMessage;
    }

    /**
     * Calls the page's handler; its answer comes back to callback.
     */
    @Override
    public void dispatch(String handlerName, String data, ICallBackFunction callback) {
        Message message = new Message();
        message.setHandlerName(handlerName);
        message.setParams(data);
        if (callback != null) {
            // Ids join the counter and the clock, as in "native_cb_3_" followed by the current
            // milliseconds; the counter alone keeps ids distinct within this view.
            String callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            manageMessage.getDispatchCallbacks().put(callbackId, callback);
            message.setCallbackId(callbackId);
        }
        sendToPage(message);
    }

    /**
     * Handles one message from the page: the answer to a dispatch, or a call of a native handler,
     * whose result is sent back under the call's callbackId.
     */
    public void handleMessage(String json) {
        Message message = Message.toObject(json);
        // A reply whose id matches no waiting callback is dropped, so a late or repeated answer
        // does nothing.
        if (message.getResponseId() != null) {
            if (manageMessage.getDispatchCallbacks().containsKey(message.getResponseId())) {
                manageMessage.deserializeMessage(message);
            }
            return;
        }
        // Captured for the callback below; a call that has no callbackId gets no reply at all.
        final String callbackId = message.getCallbackId();
        manageMessage.handler(message, new ICallBackFunction() {
            @Override
            public void onCallBack(CallbackObj callbackObj) {
                if (callbackId == null) {
                    return;
                }
                Message response = new Message();
                response.setResponseId(callbackId);
                response.setCode(callbackObj.getCode());
                response.setMsg(callbackObj.getMsg());
                response.setData(callbackObj.getData());
                sendToPage(response);
            }
        });
    }

    private void sendToPage(final Message message) {
        // JSONObject.quote turns the JSON into a JS string literal. Each % becomes %25 because a
        // javascript: URL is percent-decoded before it runs, and a bare % in the data would
        // otherwise be misread.
        final String script = "javascript:window.ToongineJSBridge&&ToongineJSBridge._handleMessageFromNative("
                + JSONObject.quote(message.toJson()).replace("%", "%25") + ");";
        // post queues loadUrl on the view's thread, so sendToPage may be called from any thread.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(script);
            }
        });
    }
}
