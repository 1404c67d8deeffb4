/*
 * Shared endpoint constants: LoginClient posts to WIFI_AUTH_URL plus APP_LOGIN and passes AUTHOK
 * to onSuccess.
 */
package com.pelvario.net;

/**
 * 接口
 */

public final class NetConstant {
	// wifi认证地址
	public static String WIFI_AUTH_URL = "http://203.0.113.10:83/";
	public static String WEB_URL = "http://203.0.113.10:83/";

	// 登录
	public static final String APP_LOGIN = "appLogin";

	public static final String AUTHOK = "authok";

	// 登出
	public static final String APP_LOGOUT = "appLogout";

}
