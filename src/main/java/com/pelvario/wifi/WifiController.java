/*
 * Wraps the system WifiManager to turn Wi-Fi on and off, store network profiles, connect by
 * network id, read scan results and report connection details, and it uses ConnectivityManager for
 * the mobile-data checks. Connecting by SSID runs CreateWifiInfo, which drops any stored profile
 * with the same quoted SSID, then addNetwork, then a reflective connect call chosen by API level,
 * and it falls back to enableNetwork when that call yields null. Stored profiles keep SSIDs in
 * double quotes while ScanResult SSIDs are bare, so helpers add or strip quotes before comparing.
 * Both scan-filter methods write their result into the shared arraySource field.
 */
package com.pelvario.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WifiController {
	/**
	 * Holds the list most recently returned by either getScanResults overload; each call reassigns
	 * it, so nothing carries over between calls.
	 */
	private List<ScanResult> arraySource = null;

	private WifiManager wifiManager = null;
	private Context context = null;

	/**
	 * Bounds in dBm for calculateSignalLevel: readings at or below MIN_RSSI map to level 0, and
	 * readings at or above MAX_RSSI map to the top level.
	 */
	private static final int MIN_RSSI = -100;
	private static final int MAX_RSSI = -55;

	/**
	 * 构造函数
	 */
	public WifiController(Context context) {
		// The given context is kept for the later ConnectivityManager lookups, while the
		// WifiManager comes from its application context.
		this.context = context;
		wifiManager = (WifiManager) this.context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
	}

	public void closeWifi() {
		// When Wi-Fi is already off, no call is made, and the result of setWifiEnabled is ignored.
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
	}

	/**
	 * 开启wifi，已开启时直接返回true
	 */
	public boolean openWifi() {

		boolean bRet = true;
		if (!wifiManager.isWifiEnabled()) {
			// The flag only says whether the request was accepted; the finished state change
			// arrives later as WIFI_STATE_CHANGED_ACTION, which WifiReceiver handles.
			bRet = wifiManager.setWifiEnabled(true);
		}
		return bRet;
	}

	/**
	 * 添加指定WIFI的配置信息,原列表不存在此SSID
	 * 
	 * @param SSID
	 * @return
	 */
	private WifiConfiguration CreateWifiInfo(String SSID) {
		WifiConfiguration config = new WifiConfiguration();
		// Every allowed set is cleared first, so after setup the only bit left is KeyMgmt.NONE.
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		// Stored profiles expect the SSID wrapped in double quotes, e.g. Home becomes "Home" with
		// the quotes included.
		config.SSID = "\"" + SSID + "\"";

		// Because the old profile with the same quoted SSID is removed here, connectWifi(String)
		// ends up with one fresh entry for the SSID rather than a duplicate.
		WifiConfiguration tempConfig = this.IsExsits(config.SSID);
		if (tempConfig != null) {
			wifiManager.removeNetwork(tempConfig.networkId);
		}

		// Key management NONE, with WEP slot 0 selected as the transmit key, gives a profile with
		// no passphrase for whatever SSID is passed in.
		config.wepKeys[0] = "\"\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		config.wepTxKeyIndex = 0;

		return config;

	}

	/**
	 * 提供一个外部接口，传入要连接的无线网
	 * 
	 * @param SSID
	 * @return
	 */
	public boolean connectWifi(String SSID) {

		boolean bRet = true;
		// This call already deletes any matching stored profile, even if addNetwork below then
		// fails.
		WifiConfiguration wifiConfig = CreateWifiInfo(SSID);

		// addNetwork returns the new network id, or -1 when the framework rejects the profile.
		int wcgID = wifiManager.addNetwork(wifiConfig);
		// A non-null Method means a reflective connect ran without throwing, and bRet then stays
		// true; only a null result leads to enableNetwork.
		if (connectWifiByReflectMethod(wcgID) == null) {
			// With the second argument true, enableNetwork also disables the other stored networks
			// so the system tries this one.
			boolean flag = wifiManager.enableNetwork(wcgID, true);
			bRet = flag;
			Log.i("z11", "connectWifi: enableNetwork = " + flag);
		}
		return bRet;
	}

	/**
	 * 利用反射机制连接WIFI connectWifiByReflectMethod
	 *
	 * @param netId
	 * @return 成功调用的反射方法，未找到或调用失败时返回 null
	 */
	private Method connectWifiByReflectMethod(int netId) {
		// Stays null when no matching method is found or no branch applies, and callers treat null
		// as a signal to use enableNetwork.
		Method connectMethod = null;
		// 反射方法： connect(int, listener) ，4.2 <= phone's android version
		if (Build.VERSION.SDK_INT >= 17) {
			// On API 17 and up, WifiManager's declared methods are searched for connect with an
			// int first parameter; the loop keeps overwriting, so when several match, the last one
			// in declaration order wins.
			Log.i("z11", "connectWifiByReflectMethod road 1");
			for (Method methodSub : wifiManager.getClass()
					.getDeclaredMethods()) {
				if ("connect".equalsIgnoreCase(methodSub.getName())) {
					Class<?>[] types = methodSub.getParameterTypes();
					if (types != null && types.length > 0) {
						// For the primitive int, Class.getName returns "int", which skips
						// overloads whose first parameter is a WifiConfiguration.
						if ("int".equalsIgnoreCase(types[0].getName())) {
							connectMethod = methodSub;
						}
					}
				}
			}
			if (connectMethod != null) {
				try {
					// The listener argument is null, so no completion callback is given; any
					// exception, including an argument-count mismatch, returns null so the caller
					// falls back.
					connectMethod.invoke(wifiManager, netId, null);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("z11", "connectWifiByReflectMethod Android "
							+ Build.VERSION.SDK_INT + " error!");
					return null;
				}
			}
			// 4.1 不使用反射，返回 null
		} else if (Build.VERSION.SDK_INT == 16) {
			// API 16 does no reflection and connectMethod stays null, so callers go straight to
			// enableNetwork.
			Log.i("z11", "connectWifiByReflectMethod road 2");
			// 反射方法：connectNetwork(int) ，4 <= phone's android version < 4.1
		} else if (Build.VERSION.SDK_INT >= 14) {
			// API 14 and 15 look for connectNetwork with an int first parameter and pass only the
			// id; below API 14 no branch runs at all.
			Log.i("z11", "connectWifiByReflectMethod road 3");
			for (Method methodSub : wifiManager.getClass()
					.getDeclaredMethods()) {
				if ("connectNetwork".equalsIgnoreCase(methodSub.getName())) {
					Class<?>[] types = methodSub.getParameterTypes();
					if (types != null && types.length > 0) {
						if ("int".equalsIgnoreCase(types[0].getName())) {
							connectMethod = methodSub;
						}
					}
				}
			}
			if (connectMethod != null) {
				try {
					connectMethod.invoke(wifiManager, netId);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("z11", "connectWifiByReflectMethod Android "
							+ Build.VERSION.SDK_INT + " error!");
					return null;
				}
			}
		}
		// A non-null return means the found method was invoked without throwing.
		return connectMethod;
	}

	/**
	 * 判断指定的WIFI是否已经配置好,
	 * 
	 * @param SSID
	 * @return 如果配置则返回此配置的结构信息,否则返回 null
	 */
	private WifiConfiguration IsExsits(String SSID) {
		List<WifiConfiguration> existingConfigs = wifiManager
				.getConfiguredNetworks();
		// A null configured list is treated the same as no match.
		if (existingConfigs != null) {
			for (WifiConfiguration existingConfig : existingConfigs) {
				// The argument must already carry quotes, because only it is trimmed and the match
				// is exact; passing Home without quotes does not match a stored SSID of "Home"
				// with quotes.
				if (existingConfig.SSID.equals(SSID.trim())) {
					return existingConfig;
				}
			}
		}
		return null;
	}

	/**
	 * 删除指定SSID的配置并断开连接
	 *
	 * @param SSID
	 */
	public void clearSSID(String SSID) {
		// The quotes are added here, so callers pass the bare SSID.
		WifiConfiguration config = IsExsits("\"" + SSID + "\"");
		if (config != null) {
			// The profile is disabled and removed, the current link is dropped, and
			// saveConfiguration then persists the removal.
			wifiManager.disableNetwork(config.networkId);
			wifiManager.removeNetwork(config.networkId);
			wifiManager.disconnect();
			wifiManager.saveConfiguration();
		}
	}

	/**
	 * 把信号强度换算成 0 ~ numLevels-1 的等级
	 *
	 * @param rssi
	 * @param numLevels
	 * @return
	 */
	public static int calculateSignalLevel(int rssi, int numLevels) {
		// Example with numLevels 5: rssi -80 gives 4 * 20 / 45 = 1.77, truncated to 1; rssi -100
		// gives 0 and rssi -55 gives 4. A numLevels of 1 gives 0 for every input.
		if (rssi <= MIN_RSSI) {
			return 0;
		} else if (rssi >= MAX_RSSI) {
			return numLevels - 1;
		} else {
			// The float cast comes before the division so the fraction is kept, and the int cast
			// then truncates toward zero.
			return (int) ((float) (numLevels - 1) * (rssi - MIN_RSSI) / (MAX_RSSI - MIN_RSSI));
		}
	}

	/**
	 * 提供一个外部接口，传入要连接的无线网
	 * 
	 * @param wcgID
	 * @return
	 */
	public boolean connectWifi(int wcgID) {

		boolean bRet = true;
		// When already connected to this id, as judged by WifiInfo.getNetworkId, the method
		// returns true and makes no calls.
		if (!isConnectedWifi(wcgID)) {
			// 先断开
			wifiManager.disconnect();
			// The fallback rule is the same as in connectWifi(String): only a null Method leads to
			// enableNetwork.
			Method connectMethod = connectWifiByReflectMethod(wcgID);
			if (connectMethod == null) {
				boolean flag = wifiManager.enableNetwork(wcgID, true);
				bRet = flag;
				Log.i("z11", "connectWifi: enableNetwork = " + flag);
			}
			// bRet is reassigned here, so whenever a connection is attempted the return value is
			// the reassociate result, whichever path ran above.
			bRet = wifiManager.reassociate();
		}
		return bRet;
	}

	/**
	 * 断开当前连接的WiFi
	 */
	public boolean disconnectWifi() {
		return wifiManager.disconnect();
	}

	/**
	 * @return 查询当前连接的wifi
	 */
	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}

	private int addWifi(WifiConfiguration wcg) {
		// -1 matches the id addNetwork uses for failure, and it is returned as is for a null
		// profile or a null SSID.
		int wcgID = -1;
		if (wcg == null || wcg.SSID == null)
			return wcgID;

		String SSID = wcg.SSID;
		List<WifiConfiguration> wifiConfigurations = wifiManager
				.getConfiguredNetworks();
		// A null or empty configured list goes straight to addNetwork.
		if (wifiConfigurations != null && wifiConfigurations.size() > 0) {
			boolean isAdded = false;
			for (WifiConfiguration mwc : wifiConfigurations) {
				// A stored profile counts as the same network only when both the quoted SSID and
				// the BSSID match.
				if (SSID.equals(mwc.SSID) && wcg.BSSID.equals(mwc.BSSID)) {
					wcgID = mwc.networkId;
					// updateNetwork finds the entry by networkId, so the stored id must be copied
					// in first; the returned id is then the existing one.
					wcg.networkId = wcgID;
					wifiManager.updateNetwork(wcg);
					isAdded = true;
					break;
				}
			}
			if (!isAdded) {
				wcgID = wifiManager.addNetwork(wcg);
				Log.i("z11", "addWifi: netId = " + wcgID);
			}
		} else {
			wcgID = wifiManager.addNetwork(wcg);
			Log.i("z11", "addWifi: netId = " + wcgID);
		}
		return wcgID;
	}

	/**
	 * addWifi 添加WIFI，已配置过的同一 SSID/BSSID 则更新
	 *
	 * @param result
	 * @return 网络ID
	 */
	public int addWifi(ScanResult result) {
		WifiConfiguration wf = new WifiConfiguration();
		// The quotes are added so the SSID matches the form kept in stored profiles and compared
		// in addWifi(WifiConfiguration).
		wf.SSID = convertToQuotedString(result.SSID);
		Log.i("z11", "addWifi: wf.SSID = " + wf.SSID);
		// The BSSID is copied because addWifi(WifiConfiguration) matches stored profiles on both
		// SSID and BSSID.
		wf.BSSID = result.BSSID;
		// -1 marks a profile that has not yet been stored.
		wf.networkId = -1;
		wf.status = WifiConfiguration.Status.ENABLED;
		// Only one key-management bit is set, taken from getSecurity; no passphrase or cipher sets
		// are filled in.
		wf.allowedKeyManagement.set(getSecurity(result));
		return addWifi(wf);
	}

	/**
	 * 开始扫描WiFi
	 */
	public void startScan() {
		// Results are not returned here; SCAN_RESULTS_AVAILABLE_ACTION, handled in WifiReceiver,
		// signals when they are ready.
		wifiManager.startScan();
	}

	/**
	 * @return 扫描结果中指定SSID信号最强的一个
	 */
	public List<ScanResult> getScanResults(String SSID) {
		List<ScanResult> resultArray = null;

		resultArray = wifiManager.getScanResults();

		// Logs the size of the scan list, or null when none was returned.
		Log.d("zll", "scanResult wifi : " + (resultArray == null ? null : resultArray.size()));

		// A new list replaces arraySource, and it ends up holding at most one entry.
		arraySource = new ArrayList<ScanResult>();
		ScanResult sameScan = null;
		// A null scan list, or a null or empty SSID, returns an empty list.
		if (resultArray != null && SSID != null && !"".equals(SSID)) {
			for (ScanResult oneScan : resultArray) {
				// The match is exact against the bare scan SSID. compareSignalLevel below 0 means
				// the new entry is stronger, e.g. levels -70 then -60 keep -60; on ties the first
				// one seen stays.
				if (oneScan.SSID.equals(SSID))
					if (sameScan == null
							|| WifiManager.compareSignalLevel(sameScan.level,
									oneScan.level) < 0) {
						sameScan = oneScan;
					}
			}
		}
		if (sameScan != null)
			arraySource.add(sameScan);
		return arraySource;
	}

	/**
	 * @return 扫描结果；给出SSID列表时只保留其中信号最强的一个
	 */
	public List<ScanResult> getScanResults(String[] SSIDs) {
		// When SSIDs are given, arraySource is cleared and refilled with the filtered entries.
		arraySource = wifiManager.getScanResults();
		if (arraySource == null) {
			arraySource = new ArrayList<ScanResult>();
		} else {
			// A null or empty SSIDs array returns every scan result unfiltered.
			if (SSIDs != null && SSIDs.length > 0) {
				List<ScanResult> arrayLimit = new ArrayList<ScanResult>();
				boolean Exist = false;
				// Only one entry survives across all listed SSIDs, not one per SSID; e.g. A at -70
				// and B at -50 leave just B.
				for (ScanResult oneScan : arraySource) {
					for (String sSrr : SSIDs) {
						if (oneScan.SSID.equals(sSrr)) {
							Exist = true;
							break;
						}
					}
					if (Exist) {
						if (arrayLimit.size() > 0) {
							if (WifiManager.compareSignalLevel(
									arrayLimit.get(0).level, oneScan.level) < 0) {
								arrayLimit.clear();
								arrayLimit.add(oneScan);
							}
						} else {
							arrayLimit.add(oneScan);
						}
						// Exist is declared outside the loop, so it must be reset for each scan
						// result.
						Exist = false;
					}
				}
				arraySource.clear();
				arraySource.addAll(arrayLimit);
			}
		}
		return arraySource;
	}

	/**
	 * 判断wifi 连接状态
	 *
	 * @param
	 */
	public boolean isConnectedWifi(ScanResult scanResult) {
		boolean returnValue = false;
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null && scanResult != null) {
			// getSSID wraps a UTF-8 name in quotes, so they are stripped before comparing with the
			// bare scan SSID; the BSSID must also match, so another access point with the same
			// SSID gives false.
			String SSID = removeDoubleQuotes(wifiInfo.getSSID());
			returnValue = scanResult.SSID.equals(SSID)
					&& scanResult.BSSID.equals(wifiInfo.getBSSID());
		}
		return returnValue;
	}

	/**
	 * 判断当前是否已连接到指定网络ID
	 *
	 * @param netId
	 */
	private boolean isConnectedWifi(int netId) {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// getNetworkId returns -1 when no network is associated, so passing -1 while disconnected
		// yields true.
		return wifiInfo != null && netId == wifiInfo.getNetworkId();
	}

	/**
	 * 判断移动网络是否可用
	 *
	 * @return
	 */
	public boolean isGPRSAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo returns null when the device has no mobile network type, and that case
		// gives false. isAvailable tells whether a connection is possible, not whether one exists.
		if (networkInfo == null)
			return false;
		return networkInfo.isAvailable();
	}

	/**
	 * 判断是否是wifi连接
	 *
	 * @param
	 */
	public boolean isWifiType() {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only the active default network is checked; with no active network the result is false.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null)
			return false;
		return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 判断是否是gprs连接
	 *
	 * @param
	 */
	public boolean isGPRSType() {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null)
			return false;
		return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * @param result
	 * @return Scanresult中的wifi类型（对应的 KeyMgmt 值）
	 */
	private int getSecurity(ScanResult result) {
		// Capabilities are tested in the order WEP, PSK, EAP, and the first match wins, e.g. a
		// string with both PSK and EAP gives WPA_PSK; WEP and unmatched strings both give NONE.
		int Security = WifiConfiguration.KeyMgmt.NONE;
		if (result.capabilities.contains("WEP")) {
			Security = WifiConfiguration.KeyMgmt.NONE;
		} else if (result.capabilities.contains("PSK")) {
			Security = WifiConfiguration.KeyMgmt.WPA_PSK;
		} else if (result.capabilities.contains("EAP")) {
			Security = WifiConfiguration.KeyMgmt.WPA_EAP;
		}
		return Security;
	}

	/**
	 * 获取BSSID
	 *
	 */

	public String getBSSID() {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo == null ? null : wifiInfo.getBSSID();
	}

	/**
	 * 获取当前的IP地址
	 *
	 */
	public String getCurrentIp() {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo == null ? null : covertIntIp2StrIp(wifiInfo
				.getIpAddress());
	}

	/**
	 * 获取wifi状态
	 *
	 */
	public boolean getWifiState() {

		return wifiManager.isWifiEnabled();

	}

	/**
	 * 打开GPRS
	 */
	public boolean openGPRS() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile data is only touched when no network is active; otherwise the method returns
		// false right away.
		if (connectivityManager.getActiveNetworkInfo() == null) {
			Class<? extends ConnectivityManager> connectivityManagerClass = connectivityManager
					.getClass();

			try {
				// setMobileDataEnabled is looked up by name with one boolean parameter; each
				// reflection failure is printed, and the method goes on to re-check the active
				// network.
				Method setMobileDataEnabledMethod = connectivityManagerClass
						.getMethod("setMobileDataEnabled", boolean.class);
				setMobileDataEnabledMethod.invoke(connectivityManager, true);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			// The check runs right after the call, so it returns true only if mobile is already
			// the active network at that moment.
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo == null)
				return false;
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				return true;
			else
				return false;
		} else
			return false;
	}

	public WifiManager getWifiManager() {
		return wifiManager;
	}

	// 把小端序的 int 地址转成点分十进制字符串
	private String covertIntIp2StrIp(int ip) {

		// Example: 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF after each arithmetic shift
		// removes the sign bits, so a high byte of 200 still prints as 200.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
				+ "." + (ip >> 24 & 0xFF);
	}

	/**
	 * 将双引号包围的代码去掉
	 *
	 * @param string
	 * @return
	 */
	private String removeDoubleQuotes(String string) {
		// One pair of quotes is stripped only when both ends have one; null passes through
		// unchanged.
		if (string != null && string.startsWith("\"")
				&& string.endsWith("\"")) {
			return string.substring(1, string.length() - 1);
		} else {
			return string;
		}
	}

	private String convertToQuotedString(String string) {
		// No check is made, so a name that is already quoted gets a second pair.
		return "\"" + string + "\"";
	}

}
