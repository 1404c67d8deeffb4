/*
 * Implements the blocking reader API on top of a BleClient. Each request sends a command code and
 * payload through transceive and waits for the reply, with a floor of 3500 on the caller's
 * timeout. The codes used (1000, 1001, 1003, 1005, 1006) are the same numbers
 * BleSdkFacade.dispatchCommand switches on. Several methods catch ConnectException or
 * TransportException, print it and return a default value, so callers must inspect the result to
 * tell success from failure.
 */
package com.calvotro.bleSdk;

import android.content.Context;
import android.util.Log;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;
import com.calvotro.bleSdk.callback.ConnectCallback;
import com.calvotro.bleSdk.exception.ConnectException;
import com.calvotro.bleSdk.exception.TimeoutException;
import com.calvotro.bleSdk.exception.TransportException;

import java.util.concurrent.CountDownLatch;

public class TPSDeviceServiceProvider implements CalvotroReader {

    private static CalvotroReader instance = null;
    private BleClient transport;
    private String tag = getClass().getSimpleName();

    private BleDeviceVisualInfo deviceInfo;
    private TPSDeviceServiceProvider() {
    }

    private TPSDeviceServiceProvider(Context context) {
        transport = new BleClient(context);
    }

    /**
     * Double-checked locking creates the instance once; setDebug runs only with that creation, so
     * later calls' Context and debugEnabled have no effect.
     */
    public static CalvotroReader getCalvotroReader(Context context, boolean debugEnabled) {
        if (instance == null) {
            synchronized (TPSDeviceServiceProvider.class) {
                if (instance == null) {
                    instance = new TPSDeviceServiceProvider(context);
                    TPSDeviceManager.setDebug(debugEnabled);
                }
            }
        }
        return instance;
    }

    @Override
    public byte[] requestRfmSentApduCmd(byte[] cmd, long timeout)
            throws TimeoutException,ConnectException, TransportException {
        // Math.max enforces the floor: a timeout of 1000 becomes 3500, while 5000 stays 5000.
        return transport.transceive(1000, cmd,
                Math.max(3500L, timeout));
    }

    @Override
    public byte[] requestRfmSearchCard(long timeout) throws ConnectException, TimeoutException {
        // One-byte payload; the facade's 1005 branch reads only cmd[0].
        byte[] request = new byte[]{0};
        byte[] response = null;
        try {
            response = transport.transceive(1005, request,
                    Math.max(3500L, timeout));
        } catch (ConnectException e) {
            throw e;
        } catch (TimeoutException e) {
            throw e;
        } catch (TransportException e) {
            // A TransportException is printed and null is returned in place of a response.
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public boolean requestRfmClose() {
        boolean result = false;
        try {
            byte[] response = new byte[0];
            try {
                // Sends no payload. Success requires a non-empty reply whose first byte is 0x00;
                // any caught exception leaves the result false.
                response = transport.transceive(1006, null, 3500L);
            } catch (TransportException e) {
                e.printStackTrace();
            }
            if (response != null && response.length > 0 && response[0] == 0x00) {
                result = true;
            }
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public BleDeviceVisualInfo requestGetDeviceVisualInfo()
            throws TimeoutException, ConnectException {
        // Cleared first, so if requestDeviceInfo throws, no info from an earlier call stays
        // cached; each call uses its own single-count latch.
        deviceInfo = null;
        deviceInfo = transport.requestDeviceInfo(new CountDownLatch(1),
                1007, null,
                3500L);
        return deviceInfo;
    }


    @Override
    public void requestDisConnectDevice() {
        transport.disconnect();
    }



    @Override
    public byte[] requestConnectBleDevice(String string, long timeout, byte[] responseData)
            throws TimeoutException {
        // getBytes uses the default charset, and a null string throws here before anything is
        // sent.
        byte[] request = string.getBytes();
        // Returned unchanged when a ConnectException or TransportException is caught; a
        // TimeoutException still propagates.
        byte[] response = new byte[]{0x01};

        try {
            response = transport.transceive(1001, request,
                    Math.max(3500L, timeout));
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (TransportException e) {
            e.printStackTrace();
        }

        return response;

    }

    @Override
    public boolean reConnectBleDevice(long timeout) throws TimeoutException {
        byte[] response = null;
        boolean result = false;
        try {
            response = transport.transceive(1003, null,
                    Math.max(3500L, timeout));
            // The result is true only when the reply's first byte is 0x00.
            if(response[0] == 0x00) {
                result = true;
                Log.i(tag, "reConnectBleDevice: true");

            } else{

                Log.i(tag, "reConnectBleDevice: false");
            }
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (TransportException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void registerConnectCallback(ConnectCallback connectCallback) {

        // Delegates to the manager held by the BleClient rather than keeping the callback here.
        transport.getManager().registerConnectCallback(connectCallback);
    }

}
