/*
 * Carries a device-info result back to the thread blocked in BleClient.requestDeviceInfo. It sets
 * the result fields and then counts down the latch that the waiter is blocked on.
 */
package com.calvotro.bleSdk;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;
import com.calvotro.bleSdk.callback.CommandCallback;

import java.util.concurrent.CountDownLatch;

final class DeviceInfoCallback extends CommandCallback {
    private CountDownLatch latch;
    private BleClient owner;


    /**
     * @param commandType The type of command this callback is designed to process.
     */
    DeviceInfoCallback(BleClient owner, int commandType, CountDownLatch latch) {
        super(commandType);
        this.owner = owner;
        this.latch = latch;
    }
    @Override
    public final void onFailure(int errorCode) {
        owner.success = false;
        // Any failure code is replaced with -1, so requestDeviceInfo reports every failure as
        // ConnectException.
        owner.errorCode = -1;
        latch.countDown();
    }

    @Override
    public final void onDeviceInfo(BleDeviceVisualInfo visualInfo) {
        owner.success = true;
        owner.deviceInfo=visualInfo;
        latch.countDown();
    }

}
