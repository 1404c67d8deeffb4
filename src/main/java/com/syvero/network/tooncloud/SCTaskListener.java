/*
 * Events a transfer task reports, from start through progress to one terminal outcome.
 */
package com.syvero.network.tooncloud;

interface SCTaskListener {
    void onStart(SCTask task);
    void onProgress(SCTask task);
    void onPause(SCTask task);
    void onFinish(SCTask task);
    void onCancel(SCTask task);
    void onFail(SCTask task);
    void onDetailFail(SCTask task, int errorCode);
}
