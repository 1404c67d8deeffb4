/*
 * Runs one device-ID request on whatever thread executes it and reports every outcome to a Handler
 * as a Message whose Bundle holds one JSON string, {code, message, data}, under responseKey. run
 * collects device parameters, encrypts them into params and queues an HttpRequest. Network
 * failures come back through ErrorCallbackAdapter to handleError, and the server's JSON is handled
 * by handleResponse. Success is reported as code 20000 with the decrypted response as data, and
 * failures carry a 21xxx code or the server's own status. After a successful reply, changed
 * identity values are written back through IdentityHelper.
 */
package com.priderex.caesar.sdksync.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priderex.caesar.sdksync.PriderexDidSdk;
import com.priderex.caesar.sdksync.network.RequestQueue2;
import com.priderex.caesar.sdksync.network.toolbox.HttpRequest;
import com.priderex.caesar.sdksync.network.toolbox.RequestQueues;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public final class DidRequestTask implements Runnable {

    private Handler handler;

    private RequestQueue2 requestQueue;
    private Context context;

    private String path;
    private String url;
    /**
     * Holds the caller's plain parameters until run replaces them with the map returned by
     * fillEncryptedParams.
     */
    private Map params;
    /**
     * Bundle key under which every Message built here stores its JSON string; ServerClient passes
     * "responseStr".
     */
    private String responseKey;
    private String method;
    /**
     * Holds the constructor's encryptedKey, which run sends as the "tag" parameter, or "UNKNOW"
     * when it is null or empty.
     */
    private String tag;

    public DidRequestTask(String method,String path, Context context,
                   String server_url, Map params, Handler handler,
                   String responseKey, String encryptedKey) {
        this.handler = handler;
        this.method = method;
        this.path = path;
        this.url = server_url;
        this.params = params;
        this.responseKey = responseKey;
        this.context = context;
        this.tag = encryptedKey;
    }

    /**
     * Wraps a result as {code, message, data} JSON under responseKey. JSONObject.put drops a key
     * whose value is null, so a null error_message leaves "message" out.
     */
    private static Message buildMessage(String responseKey, int status_code,
                                       String error_message, String data) {
        Message msg = new Message();
        Bundle bd = new Bundle();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("code", status_code);
            jsonData.put("message", error_message);
            jsonData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bd.putString(responseKey, jsonData.toString());
        msg.setData(bd);
        return msg;
    }

    void handleError(Throwable error) {
        new StringBuilder("Exception.").append(error.getCause())
                .append(error.getMessage());
        Message msg;
        String error_message = error.getMessage();
        // Fallback for any Throwable not matched below, such as a NumberFormatException raised in
        // handleResponse. Each class matched below replaces it; for example, UnknownHostException
        // gives 21000.
        int error_code = 21002;
        if ((error instanceof HttpHostConnectException)
                || error instanceof UnknownHostException) {
            error_code = 21000;
        } else if (error instanceof SocketTimeoutException) {
            error_code = 21005;
        } else if (error instanceof ConnectTimeoutException) {
            error_code = 21006;
        } else if (error instanceof JSONException) {
            error_code = 21001;
        }
        msg = buildMessage(responseKey, error_code, error_message, "");
        handler.sendMessage(msg);
    }

    /**
     * Turns the server JSON into a result Message and, on success, works out which identity values
     * must be stored. Any exception thrown along the way, including one from saving, is reported
     * through handleError.
     */
    public final void handleResponse(JSONObject json) {

        try {
            new StringBuilder("caesar did server response: ")
                    .append(json.toString()).append(" ")
                    .append(new Date().toString());
            // status is 0 only when the server's "status" is the string "1" (optString also turns
            // a numeric 1 into "1"). Any other value, or a missing field, gives 1, the failure
            // path.
            int status = (!"1".equals(json.optString("status")) ? 1 : 0);
            Map saveParamsMap = new HashMap();

            if (status == 0) {
                String uuid, deviceid, score, key;
                boolean forceSave = false;
                String[] param = {"app_type", IdentityHelper.uuidKey, IdentityHelper.deviceIdKey};
                ArrayList<String> list = new ArrayList<String>();
                for (String s : param) {
                    list.add(s);
                }
                Map savedParams = IdentityHelper.toParamMap(list);
                // without a stored app_type everything is collected and saved again
                if (savedParams.get("app_type") == null
                        || "".equals(savedParams.get("app_type"))) {
                    forceSave = true;
                    saveParamsMap = IdentityHelper.collectDeviceInfo(context);
                    DeviceInfoCollector.getInstance(context).setAppType(
                            (String) saveParamsMap.get("app_type"));
                }

                // Each encrypted field is decrypted and written back into json, so the data sent
                // to the Handler carries plain values.
                if (json.has("uuid")) {
                    key = json.getString("uuid");
                    uuid = PriderexDidSdk.getInstance().decrypted(key);
                    json.put("uuid", uuid);
                    new StringBuilder("\"uuid: ")
                            .append(uuid).append("\"");
                    String key2savedParams = (String) savedParams.get(IdentityHelper.uuidKey);
                    // The uuid is queued for saving and pushed to the collector when none is
                    // stored, when it differs, or when forceSave is set. An identical stored uuid
                    // with app_type present is left alone.
                    if (key2savedParams == null || !key2savedParams.equals(uuid) || forceSave) {
                        saveParamsMap.put(IdentityHelper.uuidKey, uuid);
                        DeviceInfoCollector.getInstance(context).setUuid(uuid);
                    }
                }
                if (json.has("repScore")) {
                    key = json.getString("repScore");
                    score = PriderexDidSdk.getInstance().decrypted(key);
                    json.put("repScore", score);
                    new StringBuilder("\"score: ").append(score).append("\"");
                    // repScore is queued for saving on every reply that has it, with no
                    // comparison.
                    saveParamsMap.put("repScore", score);
                }
                if (json.has("deviceId")) {
                    key = json.getString("deviceId");
                    deviceid = PriderexDidSdk.getInstance().decrypted(key);
                    json.put("deviceId", deviceid);
                    new StringBuilder("\"deviceid: ").append(deviceid)
                            .append("\"");
                    String key2savedParams = (String) savedParams.get(IdentityHelper.deviceIdKey);
                    if (key2savedParams == null || !key2savedParams.equals(deviceid) || forceSave) {
                        saveParamsMap.put(IdentityHelper.deviceIdKey, deviceid);
                    }
                    // The save time is added whenever deviceId is present, so such a reply always
                    // leads to saveParams even when the deviceId itself is unchanged.
                    saveParamsMap.put(IdentityHelper.timeSaveDidKey, System.currentTimeMillis() + "");

                }
            }
            Message msg;

            if (status == 0) {
                msg = buildMessage(responseKey, 20000, "Success", json.toString());
            } else {
                // The server's status must be numeric: a missing status gives "", parseInt throws,
                // and the catch reports 21002 through handleError instead.
                msg = buildMessage(responseKey,
                        Integer.parseInt(json.optString("status")),
                        json.optString("errorMessage"), "");
            }

            // The reply is sent before saving, so a slow save does not hold back this Message.
            handler.sendMessage(msg);

            // On the failure path saveParamsMap stays the empty HashMap and nothing is written.
            if (!saveParamsMap.isEmpty()) {
                IdentityHelper.saveParams(context, saveParamsMap);
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    @Override
    public final void run() {
        DeviceInfoCollector collector = DeviceInfoCollector.getInstance(context);
        new StringBuilder("collect params start ").append(new Date().toString());
        Map mapToSign = null;
        try {
            mapToSign = collector.getParams();
            mapToSign.put("tag", TextUtils.isEmpty(tag) ? "UNKNOW" : tag);
            new StringBuilder("collect params end ").append(new Date().toString());
            try {
                // If encoding fails, the exception is dropped and params keeps the caller's map,
                // so the request goes out with those values.
                params = collector.fillEncryptedParams(mapToSign, params);
            } catch (UnsupportedEncodingException ignore) {
            }
            HttpRequest httpRequest = new HttpRequest(method, path, url, params,
                    new SystemInfo(this), new ErrorCallbackAdapter(this));
            if (requestQueue == null) {
                requestQueue = RequestQueues.newRequestQueue(context);
            }
            httpRequest.prepare();
            requestQueue.add(httpRequest);
        } catch (Throwable e) {
            // Any Throwable while collecting, encrypting or queueing is reported as 21007, with
            // "unknow error" when the exception has no message.
            int errorCode = 21007;
            String errorMessage = TextUtils.isEmpty(e.getMessage()) ?
                    "unknow error" : e.getMessage();
            handler.sendMessage(buildMessage(
                    responseKey, errorCode, errorMessage, ""));
        }
    }
}
