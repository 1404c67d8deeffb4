/*
 * Turns BluetoothGattCallback events into android.os.Message objects posted to the owner's
 * handler, so BaseDevice handles them on its handler's thread. Each event builds a fresh Message,
 * stores it in owner.message and sends it. The event kind is set in what and the payload in obj.
 * Notifications use 4 with the value bytes. Connection changes use 1 or 2 on success, and 7 or 6
 * on failure depending on owner.connectState. Service discovery uses 3 or 8. The last three kinds
 * carry the gatt object.
 */
package com.calvotro.bleSdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Message;
import android.util.Log;

import com.calvotro.bleSdk.utils.HexAscByteUtil;

final class GattEventHandler extends BluetoothGattCallback {
    private BaseDevice owner;
    GattEventHandler(BaseDevice device){
        owner=device;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt mGatt, BluetoothGattCharacteristic characteristic) {
        // Notifications are dropped entirely while BaseDevice.enabled is false; otherwise the raw
        // value bytes travel as message 4.
        if (BaseDevice.enabled) {
            owner.message = new Message();
            owner.message.what = 4;
            BluetoothGattCharacteristic bluetoothGattCharacteristic = characteristic;
            byte[] mDataRecieved = bluetoothGattCharacteristic.getValue();
            if (BaseDevice.debugLog) {
                Log.i("onCharacteristicChanged", HexAscByteUtil.byteArr2HexStr(mDataRecieved));
            }
            owner.message.obj = mDataRecieved;
            owner.handler.sendMessage(owner.message);
        }
    }

    @Override
    // 特征值写入后回调的方法
    public final void onCharacteristicWrite(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic,
            int status) {

    }


    // 作为 central连接 peripheral设备 的时状态改变回调函数
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status,
                                              int newState) {
        Log.i("onConnectionStateChange", "oldStatus=" + status + " NewStates=" + newState);
        // With GATT_SUCCESS, a newState other than connected or disconnected leaves what at its
        // default of 0, and the message is still sent.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            owner.message = new Message();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                owner.message.what = 1;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("onConnectionStateChange", "Disconnected from GATT server.");
                owner.message.what = 2;
            }
            owner.message.obj = gatt;
            owner.handler.sendMessage(owner.message);
        } else if (owner.connectState == 2) {
            Log.i("onConnectionStateChange", "disConnect failed.");
            owner.message = new Message();
            owner.message.what = 7;
            owner.message.obj = gatt;
            owner.handler.sendMessage(owner.message);
        } else if (owner.connectState == 0) {
            owner.message = new Message();
            Log.i("onConnectionStateChange", "Connect failed.");
            owner.message.what = 6;
            owner.message.obj = gatt;
            owner.handler.sendMessage(owner.message);
        }
    }

    // Gatt服务
    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The message is built before the status check, so both the success code 3 and the failure
        // code 8 carry the gatt.
        owner.message = new Message();
        owner.message.obj = gatt;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.w("onServicesDiscovered",
                    "received: " + status);
            owner.message.what = 3;
        } else {
            Log.e("onServicesDiscovered",
                    "received: failed");
            owner.message.what = 8;
        }
        owner.handler.sendMessage(owner.message);
    }

}
