package com.syvero.toongine.aewebview.jsbridge;

import com.syvero.toongine.aewebview.bean.CallbackObj;

/**
 * oc接口回调
 */
public interface ICallBackFunction {
	/**
	 * 回调js
	 * @param callbackObj 回调参数
	 */
	void onCallBack(CallbackObj callbackObj);
}
