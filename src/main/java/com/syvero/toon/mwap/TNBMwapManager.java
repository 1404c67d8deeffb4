/*
 * Static entry points that start and stop the local mwap layer through TNBStartMwapUtil. They log
 * any exception instead of passing it on. The Activity overload also saves a non-empty "userId"
 * from the given map into TNBAppSharedPref, and it does so even if startup threw.
 */
package com.syvero.toon.mwap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.mwap.utils.TNBLogUtil;
import com.syvero.toon.mwap.utils.natives.TNBStartMwapUtil;

import java.util.Map;

public class TNBMwapManager {

	/**
	 * 初始化mwap
	 * 
	 */
	public static void initMwap(Context context) {
		try {
			TNBStartMwapUtil.initMwap(context);
		} catch (Exception e) {
			TNBLogUtil.error(e);
		}
	}

	/**
	 * 初始化mwap，并保存传入的userId
	 * 
	 */
	public static void initMwap(Activity context, Map<String, String> userInfo) {
		try {
			TNBStartMwapUtil.initMwap(context);
		} catch (Exception e) {
			TNBLogUtil.error(e);
		}
		// A null or empty map, or a missing or empty userId, leaves any userId stored earlier
		// unchanged.
		if (userInfo != null && userInfo.size() > 0) {
			String userId = userInfo.get("userId");
			if (!TextUtils.isEmpty(userId)) {
				TNBAppSharedPref.getInstance(context).setData("userId", userId);
			}
		}
	}

	/**
	 * 停止本地web服务
	 * 
	 */
	public static void destoryMwap (){
		try {
			TNBStartMwapUtil.stopwebServer();
		}catch (Exception e){
			TNBLogUtil.error(e);
		}
	}
}
