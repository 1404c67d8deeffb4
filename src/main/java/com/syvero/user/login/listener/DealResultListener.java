/*
 * Callback carrying a single boolean outcome, passed as isOK.
 */
package com.syvero.user.login.listener;

public interface DealResultListener {
    void dealStatus(boolean isOK);
}
