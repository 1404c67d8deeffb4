/*
 * Connection callbacks for login status, being kicked out and network status changes.
 */
package com.solvotec.tnim.listener;

public interface IMStatusListener {
    void onLogin(int status);
    void onKickOut();
    /**
     * 网络状态变更
     * @param status 连接状态 
     */
    void onNetStatusChanged(int status);
}
