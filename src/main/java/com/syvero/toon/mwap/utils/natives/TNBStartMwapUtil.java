/*
 * Starts and stops the local web server singleton and keeps its address in shared preferences.
 * initMwap stores the default address before starting the server. The getters read the "current"
 * address keys and fall back to the stored defaults.
 */
package com.syvero.toon.mwap.utils.natives;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.mwap.TNBAppSharedPref;
import com.syvero.toon.mwap.browserhttpserver.config.TNBConfig;
import com.syvero.toon.mwap.browserhttpserver.server.LocalServer;

public class TNBStartMwapUtil {

	/**
	 * 启动webserver
	 *
	 */
	public static void initMwap(Context context) {
		// Loopback address with a fixed port; it is written as the default address on every start.
		String ip = "127.0.0.1";
		int port = 6780;
		keepDefaultIPPort(context, port, ip);
		// start must follow keepDefaultIPPort so the default keys are set by the time the server
		// runs.
		LocalServer.getInstance().start();
	}

	/**
	 * 结束mwap服务
	 */
	public static void stopwebServer(){
		LocalServer.getInstance().stop();
	}

	private static void keepDefaultIPPort(Context context, int port, String ip){
		TNBAppSharedPref.getInstance(context).setData("mwap_port", String.valueOf(port));
		TNBAppSharedPref.getInstance(context).setData("mwap_ip", ip);
	}
	private static void keepCurrentIPPort(Context context, int port, String ip){
		TNBAppSharedPref.getInstance(context).setData("current_mwap_port", String.valueOf(port));
		TNBAppSharedPref.getInstance(context).setData("current_mwap_ip", ip);
	}

	public static String getCurrentIP(Context context){
		String ip = TNBAppSharedPref.getInstance(context).getData("current_mwap_ip");
		if(TextUtils.isEmpty(ip)){
			ip = "127.0.0.1";
		}
		return ip;
	}

	/**
	 * Falls back in order: the current port, then the stored default port, then TNBConfig.PORT. A
	 * stored value that is not a number makes parseInt throw.
	 */
	public static int getCurrentPort(Context context){
		String port = TNBAppSharedPref.getInstance(context).getData("current_mwap_port");
		if(TextUtils.isEmpty(port)){
			return getDefaultPort(context);
		}
		return Integer.parseInt(port);
	}

	private static String getDefaultIP(Context context){
		String ip = TNBAppSharedPref.getInstance(context).getData("mwap_ip");
		if(TextUtils.isEmpty(ip)){
			ip = "127.0.0.1";
		}
		return ip;
	}

	private static int getDefaultPort(Context context){
		String port = TNBAppSharedPref.getInstance(context).getData("mwap_port");
		if(TextUtils.isEmpty(port)){
			return TNBConfig.PORT;
		}
		return Integer.parseInt(port);
	}

}
