/*
 * Runs blocking request/reply calls over a BleSdkFacade. Each public call clears the result fields
 * and hands the facade a callback that holds a CountDownLatch. It then waits on the latch up to
 * the timeout and turns the fields the callback filled in into a return value or an exception.
 * DataResponseCallback and DeviceInfoCallback write success, errorCode, response and deviceInfo
 * directly, so these fields carry one call's result at a time. A failure code of -1 becomes
 * ConnectException and -3 becomes TransportException.
 */
package com.calvotro.bleSdk;

import android.content.Context;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;
import com.calvotro.bleSdk.exception.ConnectException;
import com.calvotro.bleSdk.exception.TimeoutException;
import com.calvotro.bleSdk.exception.TransportException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BleClient {
    final String logTag;
    /**
     * Each exception is created once here, and the same object is thrown on every matching
     * failure.
     */
    private TransportException transportError = new TransportException();
    private ConnectException connectError = new ConnectException("Connect Exception Occurred!");
    byte[] response;
    int errorCode;
    Boolean success =true;
    BleDeviceVisualInfo deviceInfo;

    private BleSdkFacade manager;
    public BleClient(Context context) {
            this.logTag = this.getClass().getSimpleName();
        this.manager = new BleSdkFacade(context);
    }

    public final BleSdkFacade getManager() {
        return this.manager;
    }

    /**
     * After the wait, a null response or deviceInfo then means no callback delivered data during
     * this call. success is not touched here; the callback sets it before counting down.
     */
    private void reset() {
        this.errorCode = 0;
        this.response = null;
        this.deviceInfo = null;
    }

    /**
     * The caller supplies the latch, so it should have a count of 1; a higher count keeps await
     * blocked until the timeout even after the callback fires.
     */
    public final BleDeviceVisualInfo requestDeviceInfo(CountDownLatch latch, int logid, byte[] commandArr, long timeout) throws TimeoutException, ConnectException {
        this.reset();
        try {
            this.manager.openSession(logid, new DeviceInfoCallback(this, logid, latch));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // DeviceInfoCallback always reports -1, so any reported failure surfaces here as
            // ConnectException before the null check.
            if (!success && errorCode == -1) {
                throw this.connectError;
            }
            if (deviceInfo == null) {
                this.onCommandTimeout(logid);
                throw new TimeoutException("Timeout Exception Occurred!");
            }
            if (this.success) {
                return deviceInfo;
            }
            return null;
        }
    }
    /**
     * Only command 1001 resets the facade on timeout; any other command just throws.
     */
    private void onCommandTimeout(int logid) {

        switch (logid) {
            case 1001:
                this.manager.reset();
                break;
        }
    }

    public final byte[] transceive(int logid, byte[] commandArr,long timeout) throws TimeoutException, ConnectException,TransportException {
        CountDownLatch latch = new CountDownLatch(1);
        return this.sendAndWait(latch, logid, commandArr, timeout);
    }

    private byte[] sendAndWait(CountDownLatch latch, int logid, byte[] commandArr, long timeout) throws ConnectException, TransportException, TimeoutException {
        this.reset();

        try {
            this.manager.dispatchCommand(commandArr, logid, new DataResponseCallback(this, logid, latch));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!success) {
                if (errorCode == -1) {
                    throw this.connectError;
                }
                if (errorCode == -3) {
                    throw this.transportError;
                }
            }
            // A -1 or -3 failure has already thrown above, so a null response here means no
            // callback ran in time or one failed with another code. Command 1002 is exempt and may
            // return null.
            if (response == null && logid != 1002) {
                this.onCommandTimeout(logid);
                throw new TimeoutException("Timeout Exception Occurred!");
            }
            return response;
        }
    }

    public final void disconnect() {
        manager.close();
    }
}
