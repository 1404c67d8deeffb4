package com.pelvario.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 共享的认证信息：保存最近一次门户认证取得的 AuthenticationItem（存入 SharedPreferences，进程重启后仍可用）
 */
public class ShareAuthenticationItem {

	private static final String PREFS = "pelvario_authentication";
	private static ShareAuthenticationItem instance;

	private final SharedPreferences preferences;

	private ShareAuthenticationItem(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized ShareAuthenticationItem getInstance(Context context) {
		if (instance == null) {
			instance = new ShareAuthenticationItem(context);
		}
		return instance;
	}

	public void setShareAuthenticationItem(AuthenticationItem item) {
		SharedPreferences.Editor editor = preferences.edit().clear();
		for (Map.Entry<String, String> e : item.objectToMap().entrySet()) {
			editor.putString(e.getKey(), e.getValue());
		}
		editor.apply();
	}
}
