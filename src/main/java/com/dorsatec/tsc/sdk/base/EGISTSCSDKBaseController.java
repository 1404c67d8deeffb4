package com.dorsatec.tsc.sdk.base;

import com.priderex.tsc.sdk.net.volley.VolleyError;

/**
 * Callbacks of the SDK's server calls.
 */
final class EGISTSCSDKBaseController {

    private EGISTSCSDKBaseController() {
    }

    /** Result of a token call: the token text, or the request's error. */
    interface ObtainCallback {
        void obtainSucceed(String message);

        void obtainFailed(VolleyError message);
    }
}
