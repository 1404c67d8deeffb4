package com.dh.bluelock.object;

import android.bluetooth.BluetoothDevice;

/*
 * Stand-in for the DH BLE lock SDK's LEDevice (the SDK is not here): a lock seen in a BLE scan.
 * The lock advertises its name as device type (2 hex digits) followed by its device id.
 */
public class LEDevice {

    private final BluetoothDevice device;
    private final String deviceType;
    private final String deviceId;
    private final int rssi;

    public LEDevice(BluetoothDevice device, String advertisedName, int rssi) {
        this.device = device;
        this.rssi = rssi;
        if (advertisedName != null && advertisedName.length() > 2) {
            deviceType = advertisedName.substring(0, 2);
            deviceId = advertisedName.substring(2);
        } else {
            deviceType = "";
            deviceId = advertisedName == null ? "" : advertisedName;
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getRssi() {
        return rssi;
    }
}
