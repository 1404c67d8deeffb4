/*
 * Mutable holder for the caller's app id, app key, Android context, scene tag and optional server
 * address, passed to PriderexDidSdk.getDeviceId. The SDK writes OTHERS into an empty tag, and a
 * non-null server address overwrites ServerClient.serverUrl for every later request.
 */
package com.priderex.caesar.sdksync;

import android.content.Context;

public class PriderexBaseContext {

	private String appId;

	private String appKey;

	private Context context;

	/**
	 * 非必填，取值为EnumTag中的场景类型，为空时使用OTHERS
	 */
	private String tag;

	/**
	 * 服务器地址，非空时替换默认地址
	 */
	private String didServerUrl;

	public PriderexBaseContext(Context context) {
		this.context = context;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public Context getContext() {
		return context;
	}

	public String getDidServerUrl() {
		return didServerUrl;
	}

	public String getTag() {
		return tag;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setDidServerUrl(String serverUrl) {
		this.didServerUrl = serverUrl;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
