/*
 * Keeps strings and integer zoom values in one private preferences store, opened once through a
 * lazily created shared instance. Zoom values are read once: each zoom getter returns the stored
 * int and then writes the default back (1 or 0). A second read with no write in between returns
 * that default.
 */
package com.syvero.toon.mwap;

import android.content.Context;
import android.content.SharedPreferences;

public class TNBAppSharedPref {

	private static final String SHARE_PREFERENCES_NAME = "ToonBrowser";

	private SharedPreferences sharedPreferences = null;
	/**
	 * Shared for the whole process, so the Context given on the first getInstance call picks the
	 * store, and later contexts are ignored.
	 */
	private static TNBAppSharedPref sAsp = null;

	private TNBAppSharedPref(Context context) {
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
	}

	public static TNBAppSharedPref getInstance(Context context) {
		if (sAsp == null) {
			sAsp = new TNBAppSharedPref(context);
		}
		return sAsp;
	}

	public void setData(String key, String value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void setZoomParams(String key, Integer value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if( editor != null ){
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public int getZoomParam(String key){
		// Example: the key holds 3, so this returns 3 and the key becomes 1; the next call returns
		// 1.
		int value = sharedPreferences.getInt( key, 1 );
		setZoomParams(key,1);
		return value;
	}

	public int getZoomParamType(String key){
		int value = sharedPreferences.getInt( key, 0 );
		setZoomParams(key,0);
		return value;
	}

	public String getData(String key) {
		return sharedPreferences.getString(key, null);
	}

	public int getcolor(String key) {
		return sharedPreferences.getInt(key, -1);
	}
}
