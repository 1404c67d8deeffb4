/*
 * Holds the session and device settings that TNService.initService reads: token, user and device
 * ids, app version, toonType and a certificate path. It also keeps push settings and several
 * server address lists. Values sit in plain fields written by setters, with no validation or
 * copying. The platform name and SDK level are computed when read rather than stored.
 */
package com.solvotec.tnim.comm;

import android.os.Build;

import java.util.ArrayList;

public class TNConfiguration {
	private String[] feedIdList;
	private String userId;
	private String token;
	private String deviceId;
	private String appVersion;
	private int toonType;
	private String userName;
	/**
	 * Starts at 0, and it is the only field with an explicit initial value.
	 */
	private int pushServiceType=0;
	private String deviceToken;
	/**
	 * TNService.initService passes this to the native initConfig as its pem argument.
	 */
	private String cerPath;

	/**
	 * The setters store the caller's list reference itself, so later changes made by the caller
	 * show through the getters.
	 */
	private ArrayList<String> normalIps;
	private ArrayList<String> sslIps;

	private ArrayList<String> chatIps;
	private ArrayList<String> appIps;
	private ArrayList<String> contactIps;


	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * Reads Build.VERSION.SDK_INT on each call, and initService sends this value to native code as
	 * sdkVersion.
	 */
	public int getPlatformVersion() {
		return Build.VERSION.SDK_INT;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public int getToonType() {
		return toonType;
	}

	public String getPlatform() {
		return "android";
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setToonType(int toonType) {
		this.toonType = toonType;
	}

	public int getPushServiceType() {
		return pushServiceType;
	}

	public void setPushServiceType(int pushServiceType) {
		this.pushServiceType = pushServiceType;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getCerPath() {
		return cerPath;
	}

	public void setCerPath(String cerPath) {
		this.cerPath = cerPath;
	}

	public String[] getFeedIdList() {
		return feedIdList;
	}

	public void setFeedIdList(String[] feedIdList) {
		this.feedIdList = feedIdList;
	}

	public ArrayList<String> getNormalIps() {
		return normalIps;
	}

	public void setNormalIps(ArrayList<String> normalIps) {
		this.normalIps = normalIps;
	}

	public ArrayList<String> getSslIps() {
		return sslIps;
	}

	public void setSslIps(ArrayList<String> sslIps) {
		this.sslIps = sslIps;
	}

	public ArrayList<String> getChatIps() {
		return chatIps;
	}

	public void setChatIps(ArrayList<String> chatIps) {
		this.chatIps = chatIps;
	}

	public ArrayList<String> getAppIps() {
		return appIps;
	}

	public void setAppIps(ArrayList<String> appIps) {
		this.appIps = appIps;
	}

	public ArrayList<String> getContactIps() {
		return contactIps;
	}

	public void setContactIps(ArrayList<String> contactIps) {
		this.contactIps = contactIps;
	}

	/**
	 * Covers only userName, token, userId, deviceId and appVersion, and the token appears in plain
	 * text. The address lists, deviceToken and cerPath are left out.
	 */
	@Override
	public String toString() {
		return "userName=" + userName + ";token=" + token
				+ " ;userId=" + userId + " ;deviceId=" + deviceId
				+ ";appVersion=" + appVersion;
	}
}
