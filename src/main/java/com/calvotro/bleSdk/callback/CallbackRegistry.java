/*
 * Declares what BaseDevice reports about the link, the card and the reader, plus registration of
 * callbacks by command number.
 */
package com.calvotro.bleSdk.callback;

import com.calvotro.bleSdk.bean.BleDeviceVisualInfo;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Events of the reader, and the callbacks waiting for them: one FIFO queue per command
 * (1000 APDU, 1001 connect, 1003 reconnect, 1004 connection watch, 1005 search card,
 * 1006 close RF, 1007 device info).
 */
public interface CallbackRegistry {

    /**
     * As an interface field this map is public, static and final: one table shared by every
     * implementation, with raw LinkedList queues as values.
     */
    Map<Integer, LinkedList> callbacks = new ConcurrentHashMap<>();

    /** Link states of the facade (BleSdkFacade.State). */
    int IDLE = 1;
    /**
     * IDLE and ACTIVE are shared constants too, not per-instance state.
     */
    int ACTIVE = 2;

    void onStart();

    /** 2 connected, 0 disconnected (BluetoothProfile states). */
    void onConnectionStateChange(int state);

    void registerConnectCallback(int command, ConnectCallback callback);

    void registerDeviceInfoCallback(int command, CommandCallback callback);

    void registerDataCallback(int command, DataCallback callback);

    void onDeviceInfo(BleDeviceVisualInfo deviceInfo);

    void onBtPowerChanged(boolean powerOn);

    void onRfmSearchCard(boolean success, byte[] searchCard, byte[] ats);

    void onApduResponse(byte[] response);

    void onStop();

    void onConnectionChanged(boolean isConnected);

    void onPause();

    void onReaderStatus(boolean isOpen);

    void onResume();

    void onClose();
}
