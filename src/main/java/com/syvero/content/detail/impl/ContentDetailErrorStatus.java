/*
 * String constants for the possible states of a detail page. Compare them with equals, since each
 * value is a String rather than an int.
 */
package com.syvero.content.detail.impl;

public class ContentDetailErrorStatus {
	//被删除
	public static  final String DETAIL_STATUS_DELETE="0"; 
	//正常
	public static  final String DETAIL_STATUS_NORMAL="1";
	//被篡改
	public static  final String DETAIL_STATUS_ILLEGAL="2";
	//无的状态（无网络）
	public static  final String DETAIL_STATUS_NO_NETWORD="-1";
	//TOON版本不支持
	public static  final String DETAIL_STATUS_VERSION_NOT_SUPPORT="10"; 
}
