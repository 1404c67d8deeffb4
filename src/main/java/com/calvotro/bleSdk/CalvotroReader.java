/*
 * Blocking reader API: each request waits for the device's reply up to a timeout and returns raw
 * response bytes, a success flag or parsed device info. Failures are reported as TimeoutException,
 * ConnectException or TransportException, depending on the method.
 */
package com.calvotro.bleSdk;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;
import com.calvotro.bleSdk.callback.ConnectCallback;
import com.calvotro.bleSdk.exception.ConnectException;
import com.calvotro.bleSdk.exception.TimeoutException;
import com.calvotro.bleSdk.exception.TransportException;

public interface CalvotroReader {

    /**
     * send raw apdu
     **/
    byte[] requestRfmSentApduCmd(byte[] cmd, long timeout) throws TimeoutException, ConnectException, TransportException;

    /**
     * enable search card
     */  byte[] requestRfmSearchCard(long timeout) throws ConnectException, TimeoutException;
    /**
     * disable rfm
     */
      boolean requestRfmClose();

    /**
     * get device visual info
     */
     BleDeviceVisualInfo requestGetDeviceVisualInfo() throws TimeoutException, ConnectException;

    /***
     * 断开设备
     */
    void requestDisConnectDevice();

    /***
     * 连接设备
     */
     byte[] requestConnectBleDevice(String string, long timeout, byte[] responseData) throws TimeoutException;

    /***
     * 重连设备
     */
     boolean reConnectBleDevice(long timeout) throws TimeoutException;

     /**
      * Registers a listener for connection events that is not tied to any single request.
      */
     void registerConnectCallback(ConnectCallback connectCallback);
}
