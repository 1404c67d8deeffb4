/*
 * A holder for the reply status, filled through its setters. toString gives the status back as a
 * JSON object.
 */
package com.syvero.toon.common.toontnp.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "meta" block of a platform reply: code 0 means success, message explains any other code.
 */
public class MetaBean {

    /**
     * 0 until it is set.
     */
    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The block as JSON, e.g. {"code":0,"message":""}.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // org.json drops a key that is put with a null value, so a null message is written as
            // "" to keep the key. For example, code 5 with no message gives
            // {"code":5,"message":""}.
            json.put("message", message == null ? "" : message);
        } catch (JSONException e) {
            // If the put fails, the JSON built so far is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
