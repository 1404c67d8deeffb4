/*
 * Carries the result of a BleClient data command back to the thread blocked in sendAndWait. It
 * writes the outcome into BleClient's fields first and then counts down the latch, so the waiter
 * reads complete values once await returns.
 */
package com.calvotro.bleSdk;

import android.util.Log;

import com.calvotro.bleSdk.callback.DataCallback;

import java.util.concurrent.CountDownLatch;

final class DataResponseCallback extends DataCallback {
    private CountDownLatch latch;
    private BleClient owner;


    /**
     * @param commandType The type of command this callback is designed to process.
     */
    DataResponseCallback(BleClient owner, int commandType, CountDownLatch latch) {
        super(commandType);
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public final void onFailure(int errorCode) {
        // The error code is passed through unchanged, so -1 and -3 reach BleClient as
        // ConnectException and TransportException.
        owner.success = false;
        owner.errorCode =  errorCode;
        latch.countDown();
    }

    @Override
    public final void onSuccess(final byte[] response) {
        Log.d(owner.logTag, "onSuccess: " +  response);
        owner.success = true;
        owner.response=response;
        latch.countDown();
    }
}
