/*
 * Runnable that starts a GATT connection to device with autoConnect false, routing callbacks to
 * bleDevice.gattCallback and storing the returned BluetoothGatt on bleDevice.
 */
package com.garvivan.bleSdk;

import android.bluetooth.BluetoothDevice;

final class GattConnectTask implements Runnable {
    private BleDeviceBase bleDevice;
    private final BluetoothDevice device;

    GattConnectTask(BleDeviceBase bleDevice, BluetoothDevice device) {
        this.bleDevice = bleDevice;
        this.device = device;
    }

    @Override
    public final void run() {
        bleDevice.bluetoothGatt = device.connectGatt(bleDevice.context, false, bleDevice.gattCallback);
    }
}
