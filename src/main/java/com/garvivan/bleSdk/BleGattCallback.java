/*
 * Turns GATT callbacks for one BleDeviceBase into Message objects sent to its handler, so the work
 * runs on the handler's thread and not on the Bluetooth callback thread. Each event stores a fresh
 * Message in bleDevice.message and sets a what code. It attaches either the BluetoothGatt or, for
 * notifications, the characteristic bytes. Connection failures are sorted by the device's
 * connectState, and notifications pass only while BleDeviceBase.isCmdPending is set.
 */
package com.garvivan.bleSdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Message;
import android.util.Log;

final class BleGattCallback extends BluetoothGattCallback {
	private BleDeviceBase bleDevice;

	BleGattCallback(BleDeviceBase bleDevice) {
		this.bleDevice = bleDevice;
	}

	@Override
	public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		Log.i("onConnectionStateChange", "oldStatus=" + status + " NewStates=" + newState);
		// Status 0 is BluetoothGatt.GATT_SUCCESS, and newState 2 and 0 are
		// BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED. Any other new state is still
		// sent, with what left at 0.
		if(status == 0) {
			// A new Message is needed each time, because one already passed to sendMessage belongs
			// to the queue until it is delivered.
			this.bleDevice.message = new Message();
			if(newState == 2) {
				this.bleDevice.message.what = 1;
			} else if(newState == 0) {
				Log.i("onConnectionStateChange", "Disconnected from GATT server.");
				this.bleDevice.message.what = 2;
			}

			this.bleDevice.message.obj = gatt;
			this.bleDevice.handler.sendMessage(this.bleDevice.message);
		} else if(this.bleDevice.connectState == 2) {
			Log.i("onConnectionStateChange", "disConnect failed.");
			this.bleDevice.message = new Message();
			this.bleDevice.message.what = 7;
			this.bleDevice.message.obj = gatt;
			this.bleDevice.handler.sendMessage(this.bleDevice.message);
		} else if(this.bleDevice.connectState == 0) {
			this.bleDevice.message = new Message();
			Log.i("onConnectionStateChange", "Connect failed.");
			this.bleDevice.message.what = 6;
			this.bleDevice.message.obj = gatt;
			this.bleDevice.handler.sendMessage(this.bleDevice.message);
		}

	}

	@Override
	public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
		this.bleDevice.message = new Message();
		this.bleDevice.message.obj = gatt;
		if(status == 0) {
			Log.w("onServicesDiscovered", "received: " + status);
			this.bleDevice.message.what = 3;
		} else {
			Log.e("onServicesDiscovered", "received: failed");
			this.bleDevice.message.what = 8;
		}

		this.bleDevice.handler.sendMessage(this.bleDevice.message);
	}

	@Override
	public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// Notifications that arrive with no command pending are dropped.
		if(BleDeviceBase.isCmdPending) {
			this.bleDevice.message = new Message();
			this.bleDevice.message.what = 4;
			byte[] value = characteristic.getValue();
			if(BleDeviceBase.logEnabled) {
				Log.i("onCharacteristicChanged", HexAscByteUtil.byteArr2HexStr(value));
			}

			this.bleDevice.message.obj = value;
			this.bleDevice.handler.sendMessage(this.bleDevice.message);
		}

	}
}
