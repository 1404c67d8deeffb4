/*
 * Turns the result of a binder's clear-token request into an EGISActionCallback report: success
 * becomes an EGISMessage with status 0, and failure one with status 101 that carries the Volley
 * error text when there is one. A null callback makes both outcomes silent.
 */
package com.dorsatec.tsc.sdk.base;

import com.dorsatec.tsc.EGISActionCallback;
import com.dorsatec.tsc.EGISMessage;
import com.priderex.tsc.sdk.net.volley.VolleyError;

final class ClearTokenCallback implements EGISTSCSDKBaseController.ObtainCallback {
    /**
     * May be null; every report checks it first.
     */
    private EGISActionCallback callback;

    ClearTokenCallback(final EGISActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void obtainSucceed(final String message) {
        if (callback != null) {
            final EGISMessage egisMessage = new EGISMessage();
            egisMessage.setStatus(0);
            callback.actionSucceed(egisMessage);
        }
    }

    @Override
    public void obtainFailed(final VolleyError message) {
        final EGISMessage egisMessage = new EGISMessage();
        // A null error still yields a failure report, just without message text.
        if (message != null) {
            egisMessage.setMessage(message.getMessage());
        }
        egisMessage.setStatus(101);
        if (callback != null) {
            callback.actionFailed(egisMessage);
        }
    }
}
