/*
 * Receives selfCheck's outcome on the Handler's thread: a pass flag and the message text.
 */
package com.priderex.tsc.sdk.net.volley.sm;

public interface SelfCheckCallback {
    void selfCheckComplete(boolean succeed, String message);
}
