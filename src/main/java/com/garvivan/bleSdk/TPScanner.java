/*
 * Starts and stops Bluetooth LE discovery through BluetoothAdapter.startLeScan, reporting to a
 * TPScannerCallback. mScanning guards against starting twice. A timed scan posts stopTask on
 * handler, and stopScan removes that task before stopping, so a manual stop and a timeout do not
 * both run.
 */
package com.garvivan.bleSdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

public class TPScanner {
	private BluetoothAdapter bluetoothAdapter;

	TPScannerCallback callback;
	private boolean mScanning;

	private Runnable stopTask;

	private BluetoothAdapter.LeScanCallback leScanCallback = new LeScanListener(this);

	private final Handler handler = new ScanHandler(this); 
		
	public TPScanner(Context context, TPScannerCallback callback) {			
		bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		this.callback = callback;
		// The exception is thrown and caught at once, so construction still completes; with a null
		// adapter, every later start call returns false.
		if (bluetoothAdapter == null) {
			try {
				Toast.makeText(context, "设备不支持蓝牙!", Toast.LENGTH_LONG).show();
				throw new Exception("设备不支持蓝牙!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		stopTask = new ScanStopTask(this);
	}
	
	private boolean startScanInternal(long timeout, boolean delayStopScan) {
		if (bluetoothAdapter == null) {
			return false;
		}
		boolean scanSuccess;
		// A start call while a scan is running returns true without posting another timeout, so
		// the first timeout stays in force.
		if(!mScanning){
			mScanning = true;
			scanSuccess = bluetoothAdapter.startLeScan(leScanCallback);
			if(scanSuccess) {
				if(delayStopScan) {
					handler.postDelayed(stopTask, timeout);
				}
			} else {
				// The flag was set before startLeScan, so it must be cleared when that call fails.
				mScanning = false;
				Log.e("BLE start scan Failed", "scan Failed");
			}
		} else {
			Log.i("BLE is scanning", "status is scanning, don't need to startScan again");
			scanSuccess = true;
		}
		return scanSuccess;
	}
	
	/**
	 * 获取当前扫描状态，true：正在扫描 ，false：未在扫描
	 */
	public boolean isScanning() {
		return mScanning;
	}
	
	/**
	 * 开始扫描
	 */
	public boolean startScan() {		
		// The timeout of 0 is never used here, so the scan runs until stopScan is called.
		return startScanInternal(0, false);
	}
	
	public boolean startScan(long timeout) {
		return startScanInternal(timeout, true);
	}

	public void stopScan() {
		handler.removeCallbacks(stopTask);
		if(mScanning) {	
			try {
				mScanning = false;
				bluetoothAdapter.stopLeScan(leScanCallback);
				// The callback is told only when a scan was actually running.
				if(callback!=null)
					callback.onScanDeviceStopped();
			} catch (NullPointerException e) {
				e.printStackTrace();
				Log.e("Android L Bluetooth Bug: https://code.google.com/p/android/issues/detail?id=160503", "Can't stop scan, should stop bluetooth");
			}
		}
	}
}
