/*
 * Reads crop settings from a JSON request and stores them in shared preferences, where a later
 * crop step can pick them up. Missing or non-integer fields fall back to type 0 and a 1:1 ratio
 * and size.
 */
package com.syvero.toon.mwap.utils.natives;

import android.app.Activity;

import com.syvero.toon.mwap.TNBAppSharedPref;

import org.json.JSONObject;

/**
 * 保存裁剪缩放参数
 * 
 * 
 */
public class TNBZoomParamUtils {
	
	public static void saveZoomParams(Activity mActivity,JSONObject json) {
		int type = 0, aspectX = 1, aspectY = 1, xLength = 1, yLength = 1;// 默认宽高比为1，输出尺寸为1*1像素
		try {
			type = json.getInt("type");
		} catch (Exception e) {
		}
		// If either key of a pair fails, both end up 1. For example, aspectX 4 with no aspectY
		// resets aspectX to 1, and aspectY keeps its default of 1.
		try {
			aspectX = json.getInt("aspectX");
			aspectY = json.getInt("aspectY");
		} catch (Exception e) {
			aspectX = 1;
		}
		try {
			xLength = json.getInt("xLength");
			yLength = json.getInt("yLength");
		} catch (Exception e) {
			xLength = 1;
		}
		// 保存缩放参数
		TNBAppSharedPref.getInstance(mActivity).setZoomParams("albumtype", type);
		TNBAppSharedPref.getInstance(mActivity).setZoomParams("aspectX", aspectX);
		TNBAppSharedPref.getInstance(mActivity).setZoomParams("aspectY", aspectY);
		TNBAppSharedPref.getInstance(mActivity).setZoomParams("xLength", xLength);
		TNBAppSharedPref.getInstance(mActivity).setZoomParams("yLength", yLength);
	}
}
