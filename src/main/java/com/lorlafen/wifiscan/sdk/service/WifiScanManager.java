/*
 * Singleton that runs repeated Wi-Fi scans and reports each result set to a listener as a JSON
 * string. startWifiScaning turns Wi-Fi on, requests a scan and registers a broadcast receiver.
 * Each scan-results broadcast replaces the shared result list and requests the next scan.
 * Meanwhile a Handler tick loop calls processBeacon every SCAN_PERIOD milliseconds while mScanning
 * is true, serializing the latest list. stopWifiScaning unregisters the receiver and clears
 * mScanning, which ends the loop at its next tick.
 */
package com.lorlafen.wifiscan.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;
import com.lorlafen.beaconscan.utils.CheckPermissionUtils;
import com.lorlafen.wifiscan.interfaces.WifiScanManagerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiScanManager {
	public static final String TAG = "WifiScanManager";

	private Context mContext;
	private static WifiScanManager wifiScanManager;

	private WifiManager mWifiManger;
	private Handler mHandler;
	/**
	 * Delay between ticks in milliseconds; it is read on each post, so a change applies from the
	 * next tick.
	 */
	private static long SCAN_PERIOD = 1000;
	/**
	 * Gates both the tick loop and processBeacon; only updateWife(false) clears it.
	 */
	private boolean mScanning = false;
	private List<ScanResult> wifiScanResultList;
	public WifiScanManagerListener mWifiScanManagerListener;
	boolean isStop = false;

	ScanResultReceiverPoint resultreceiverpoint = new ScanResultReceiverPoint();

	private WifiScanManager(Context context) {
		mContext = context;
		mHandler = new Handler();
		// Starts empty, so ticks before the first broadcast report an empty wifis array.
		wifiScanResultList = Collections.synchronizedList(new ArrayList<ScanResult>());
		mWifiManger = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

	}

	/**
	 * 单例模式
	 */
	public synchronized static WifiScanManager getInstance(Context context) {
		// Built once from the first caller's context; contexts passed on later calls are ignored.
		if (wifiScanManager == null) {
			wifiScanManager = new WifiScanManager(context);
		}
		return wifiScanManager;
	}

	protected void processBeacon() {
		if (mScanning) {
			// Copies the list so this tick's JSON is built from a snapshot, unaffected if the
			// receiver swaps the list meanwhile.
			ArrayList<ScanResult> wifisUpdate = new ArrayList<ScanResult>();
			Iterator<ScanResult> iterator = wifiScanResultList.iterator();
			while (iterator.hasNext()) {
				ScanResult wifi = iterator.next();
				wifisUpdate.add(wifi);
			}
			// An empty list while Wi-Fi is on raises the -6 error when the CheckPermissionUtils
			// checks fail; the update below is still sent.
			if (wifiScanResultList.size() == 0
					&& mWifiManger.isWifiEnabled()
					&& mWifiScanManagerListener != null) {
				if (CheckPermissionUtils.IsAndroidM(mContext)
						&& !CheckPermissionUtils.isOPen(mContext)) {
					mWifiScanManagerListener.onError(new StatusThrowable(
							"请打开定位服务开关", -6));
				}
			}
			if (mWifiScanManagerListener != null) {
				JSONObject result = new JSONObject();
				try {
					JSONArray wifisJson = new JSONArray();
					// Example: one result with SSID "net" and level -55 gives
					// {"wifis":[{"mac":...,"ssid":"net","rssi":-55}]}.
					for (ScanResult scanResult : wifisUpdate) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("mac", scanResult.BSSID);
						jsonObject.put("ssid", scanResult.SSID);
						jsonObject.put("rssi", scanResult.level);
						wifisJson.put(jsonObject);
					}
					result.put("wifis", wifisJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent even after a JSONException, possibly without the wifis key.
				mWifiScanManagerListener.onUpdateWifis(result.toString());
			}
		}
	}

	public void setScanPeriodTime(long time) {
		// Zero or negative values are ignored, keeping the previous period.
		if (time > 0) {
			SCAN_PERIOD = time;
		}
	}

	/***
	 * 获取wifi状态（wifi未打开时会尝试打开）
	 * 
	 * @return 状态码 1 表示 wifi 可用，-2 表示 wifi 未打开，-6 表示定位服务未打开
	 */
	public StatusThrowable getWifiStatus() {
		StatusThrowable wifiScanThrowable = new StatusThrowable("wifi可用！",
				1);

		if (mWifiManger != null) {
			// Requesting Wi-Fi on still reports -2; the -6 check runs afterwards and overrides
			// either earlier code.
			if (!mWifiManger.isWifiEnabled()) {
				mWifiManger.setWifiEnabled(true);
				wifiScanThrowable = new StatusThrowable("wifi未打开！",
						-2);
			}
			if (CheckPermissionUtils.IsAndroidM(mContext)
					&& !CheckPermissionUtils.isOPen(mContext)) {
				wifiScanThrowable = new StatusThrowable("请打开定位服务开关",
						-6);
			}
		}
		return wifiScanThrowable;
	}

	/***
	 * 开启扫描
	 */
	public void startWifiScaning() {
		if (mWifiManger != null) {
			if (!mWifiManger.isWifiEnabled()) {
				mWifiManger.setWifiEnabled(true);
			}
			// Prevents registering the same receiver twice while already scanning.
			if (!mScanning) {
				isStop = false;
				mScanning = true;
				mWifiManger.startScan();
				mContext.registerReceiver(resultreceiverpoint,
						new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			}
			// Runs on every call, including when already scanning, and each call starts its own
			// tick chain.
			updateWife(true);
		}
	}

	private void updateWife(final boolean enable) {
		if (enable) { // 判断否开启
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Posted callbacks are not removed on stop; the chain ends at the first tick
					// after mScanning is cleared.
					if (mScanning) {
						processBeacon();
						updateWife(enable);
					}
				}
			}, SCAN_PERIOD);
		} else {
			mScanning = false;
			wifiScanResultList.clear();
		}
	}

	/***
	 * 关闭扫描
	 */
	public void stopWifiScaning() {
		try {
			// Unregistering a receiver that is not registered throws; swallowing it lets stop be
			// called at any time.
			mContext.unregisterReceiver(resultreceiverpoint);
		} catch (Exception e) {

		}
		updateWife(false);
	}

	/***
	 * 设置监听
	 * 
	 * @param listener
	 *            WifiScanManagerListener
	 */
	public void setWifiScanManagerListener(WifiScanManagerListener listener) {
		mWifiScanManagerListener = listener;
	}

	public class ScanResultReceiverPoint extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the shared list with the latest results, then requests another scan so
			// broadcasts keep arriving while registered.
			wifiScanResultList.clear();
			wifiScanResultList = mWifiManger.getScanResults();
			mScanning = true;
			mWifiManger.startScan();
		}
	}
}
