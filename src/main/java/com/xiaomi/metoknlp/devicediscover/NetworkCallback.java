/*
 * Receives connect and disconnect events and stamps each with the current time. A connect starts
 * the discoverer only when its stage is 0. The two stored times can be read back for a report.
 */
package com.xiaomi.metoknlp.devicediscover;

/**
 * Network changes seen by the watcher: the times of the last connect and disconnect; a connect
 * starts discovery.
 */
final class NetworkCallback {

    private final DeviceDiscoverer discoverer;
    private long connectTime;
    private long disconnectTime;

    NetworkCallback(DeviceDiscoverer discoverer) {
        this.discoverer = discoverer;
    }

    void onConnected() {
        connectTime = System.currentTimeMillis();
        // The stage check and advance happen under the discoverer's lock, which DiscoverHandler
        // also holds. A connect while stage is non-zero only records the time.
        synchronized (discoverer.lock) {
            if (discoverer.stage == 0) {
                discoverer.advance();
            }
        }
    }

    void onDisconnected() {
        disconnectTime = System.currentTimeMillis();
    }

    long getConnectTime() {
        return connectTime;
    }

    long getDisconnectTime() {
        return disconnectTime;
    }
}
