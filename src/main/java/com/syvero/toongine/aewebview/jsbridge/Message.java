/*
 * Converts bridge messages to and from JSON under the seven keys below, for both dispatches and
 * replies. toJson writes every field, and org.json drops a key whose value is null, so unset
 * fields do not appear. toObject reads leniently: missing keys become null and code becomes 0.
 * Malformed text gives a message with every field empty instead of an exception.
 */
package com.syvero.toongine.aewebview.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge message between the page and native code. A call carries handlerName, params and the
 * callbackId its reply goes to; a reply carries responseId and the result (code, msg, data).
 */
public class Message {

    private static final String HANDLER_NAME = "handlerName";
    private static final String PARAMS = "params";
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String CODE = "code";
    private static final String MSG = "msg";
    private static final String DATA = "data";

    private String handlerName;
    private String params;
    private String callbackId;
    private String responseId;
    private int code;
    private String msg;
    private Object data;

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * code is always written, even as 0, because an int cannot be null.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(HANDLER_NAME, handlerName);
            json.put(PARAMS, params);
            json.put(CALLBACK_ID, callbackId);
            json.put(RESPONSE_ID, responseId);
            json.put(CODE, code);
            json.put(MSG, msg);
            json.put(DATA, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static Message toObject(String jsonStr) {
        Message message = new Message();
        try {
            JSONObject json = new JSONObject(jsonStr);
            message.handlerName = json.optString(HANDLER_NAME, null);
            // Params may come as an object or as text; modules read them as JSON text.
            Object params = json.opt(PARAMS);
            // An object such as {"a":1} becomes its JSON text; a JSON null or a missing key both
            // give null.
            message.params = params == null || params == JSONObject.NULL ? null : params.toString();
            message.callbackId = json.optString(CALLBACK_ID, null);
            message.responseId = json.optString(RESPONSE_ID, null);
            // A missing or non-numeric code reads as 0, which the CallbackObj rule counts as
            // success.
            message.code = json.optInt(CODE);
            message.msg = json.optString(MSG, null);
            // data keeps the raw org.json value (JSONObject, JSONArray, string, number or
            // JSONObject.NULL), or null when the key is missing.
            message.data = json.opt(DATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }
}
