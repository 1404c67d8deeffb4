/*
 * A Runnable that opens a GATT connection to the given device without auto-connect, using the
 * owner's context and gattCallback, and stores the result in owner.gatt.
 */
package com.calvotro.bleSdk;

import android.bluetooth.BluetoothDevice;

final class ConnectDeviceTask implements Runnable {
    private BaseDevice owner;
    private BluetoothDevice device;

    ConnectDeviceTask(BaseDevice device, BluetoothDevice bluetoothDevice){
        owner=device; this.device=bluetoothDevice;
    }

    @Override
    public final void run() {
        owner.gatt = device.connectGatt(owner.context, false, owner.gattCallback);
    }
}
