/*
 * A Runnable that opens a GATT connection without auto-connect to whatever device
 * owner.bluetoothDevice holds when it runs, and stores the result in owner.gatt.
 */
package com.calvotro.bleSdk;

import android.bluetooth.BluetoothDevice;

final class ConnectGattTask implements Runnable {
    private BaseDevice owner;
    ConnectGattTask(BaseDevice device){
        owner=device;
    }

    @Override
    public final void run() {
        BluetoothDevice device = owner.bluetoothDevice;
        owner.gatt = device.connectGatt(owner.context, false, owner.gattCallback);
    }
}
