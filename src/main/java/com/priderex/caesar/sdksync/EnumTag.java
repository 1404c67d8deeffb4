/*
 * Scene types a caller may set as the tag. getDeviceId accepts only a tag equal to one of these
 * constant names and substitutes OTHERS when the tag is empty.
 */
package com.priderex.caesar.sdksync;

public enum EnumTag {
	/**
	 * 初始化
	 */
	INIT,
	/**
	 * 注册
	 */
	REGISTER,
	/**
	 * 登录
	 */
	LOGIN,
	/**
	 * 修改密码
	 */
	MODIFY_PWD,
	/**
	 * 发送验证码
	 */
	IDENTIFY_CODE,
	/**
	 * 实名认证
	 */
	CAERTIFICATE,
	/**
	 * 绑定银行卡
	 */
	TIE_CARD,
	/**
	 * 充值
	 */
	RECHARGE,
	/**
	 * 提现
	 */
	CASH,
	/**
	 * 转账
	 */
	TRANSFER,
	/**
	 * 创建订单
	 */
	ORDER,
	/**
	 * 支付
	 */
	PAY,
	/**
	 * 评价
	 */
	ASSESS,
	/**
	 * 领取优惠券
	 */
	ACTIVATE,
	/**
	 * 发帖
	 */
	POST,
	/**
	 * 呼叫打车
	 */
	CALL_CAR,
	/**
	 * 接收订单
	 */
	RECEIVE_ORDER,
	/**
	 * 其他类型
	 */
	OTHERS
}
