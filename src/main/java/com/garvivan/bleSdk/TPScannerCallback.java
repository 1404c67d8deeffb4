/*
 * Receives results from TPScanner: one call per discovered device, and one call when scanning
 * stops.
 */
package com.garvivan.bleSdk;

import android.bluetooth.BluetoothDevice;

/**
 * Class containing TPScanner callback methods information
 */
public interface TPScannerCallback {	
	/**
	 * Whenever a device is discovered this method will be called
	 * @param device discovered device
	 * @param rssi signal strength
	 * @param scanRecord scan record data
	 */
	public void onReceiveScanDevice(BluetoothDevice device, int rssi,byte[] scanRecord);
	/**
	 * TPScanner.stopScan calls this only when a scan was running.
	 */
	public void onScanDeviceStopped();
}
