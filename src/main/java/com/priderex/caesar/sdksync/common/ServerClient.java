/*
 * Starts a device-ID request on a new thread and turns the Message it gets back into
 * ObtainCallback calls. requestDeviceId builds the fixed parameters and a Handler bound to the
 * calling thread. DidRequestTask later posts its {code, message, data} JSON under "responseStr",
 * and handleMessage unpacks it on that thread.
 */
package com.priderex.caesar.sdksync.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerClient extends SystemInfo implements Handler.Callback {
    public static String serverUrl="https://api.sdk.example/did";
    private ObtainCallback callback;

    public final void requestDeviceId(String busId, String secretKey, String encryptedKey, Context context, ObtainCallback callback) {
        this.callback = callback;
        // new Handler(this) uses the calling thread's Looper, so the caller must be on a Looper
        // thread such as the main thread.
        Handler handler = new Handler(this);
        Map params = new HashMap();
        params.put("applicationId", "app");
        params.put("sessionId", String.valueOf(System.currentTimeMillis()));
        DeviceInfoCollector.debugEnabled = true;
        DidRequestTask task = new DidRequestTask(busId, secretKey, context, 
                serverUrl + "/rest/device/deviceId/syn/flatten", params, handler, "responseStr", encryptedKey);
        Thread thread = new Thread(task);
        thread.start();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int code = 0;
        String message = "";
        String deviceId = "";
        String score = "";
        try {
            JSONObject json = new JSONObject(String.valueOf(msg.getData().get("responseStr")));
            code = json.getInt("code");
            message = json.getString("message");
            // Code 20000 means DidRequestTask saw a server status of "1", and data holds the
            // decrypted response. Its deviceId is required: if it is missing, getString throws and
            // obtainFailed is called with code 20000.
            if (20000 == code) {
                json = new JSONObject(json.getString("data"));
                if ("1".equals(json.getString("status"))) {
                    deviceId = json.getString("deviceId");
                    if (json.has("repScore")) {
                        score = json.getString("repScore");
                    }
                    callback.obtainSucceed(deviceId, score, message);
                } else {
                    callback.obtainFailed(code, message);
                }
            } else {
                callback.obtainFailed(code, message);
            }
        } catch (JSONException e) {
            callback.obtainFailed(code, e.getMessage());
        }
        return false;
    }

    
}
