/*
 * Accepts the response as a raw string, parses it into a JSONObject and runs it through the
 * inherited meta handling.
 */
package com.syvero.network.common;

import com.syvero.toon.common.toontnp.common.ToonCallback;

import org.json.JSONObject;

public abstract class CallBackStringWrapper<T> extends CallBackJsonWrapper<T> {
    public CallBackStringWrapper(ToonCallback<T> callback) {
        super(callback);
    }

    public final void onDataSuccess(String response) {
        // With no callback the string is not parsed at all; bad JSON is reported as code -1.
        if (mCallback != null) {
            try {
                JSONObject jsonResponse = new JSONObject(response);
                onSuccess(jsonResponse);
            } catch (Exception e) {
                e.printStackTrace();
                mCallback.onFail(-1, e.getMessage());
            }
        }
    }
}
