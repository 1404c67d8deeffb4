/*
 * Shared string codes for the wallet password flag, the user types and the inner-user marker;
 * because they are strings, a leading zero such as in "01" matters.
 */
package com.syvero.toonpay.baseutil;

public class ToonPayConst {

    //设置钱包密码-是 1
    public static final String PASSWORD_SET_YES = "1";

	//用户类型-个人
	public static final String USER_TYPE_CONSUMER = "01";
	//用户类型-商户
	public static final String USER_TYPE_SHOP = "02";
	//用户类型-服务号
	public static final String USER_TYPE_ORG = "99";

    //用户信息标识-圈内或圈外
    public static final String USER_TYPE_FLAG_INNER = "90";
}
