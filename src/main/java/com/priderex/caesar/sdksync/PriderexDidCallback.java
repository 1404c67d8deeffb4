/*
 * Listener through which getDeviceId reports success or failure with a PriderexDidMessage.
 */
package com.priderex.caesar.sdksync;

public interface PriderexDidCallback {

	/**
	 * 请求失败时候会回调该方法
	 * @param message
	 */
	void actionFailed(PriderexDidMessage message);

	/**
	 * 请求成功时会回调该方法
	 * @param message
	 */
	void actionSucceed(PriderexDidMessage message);

}
