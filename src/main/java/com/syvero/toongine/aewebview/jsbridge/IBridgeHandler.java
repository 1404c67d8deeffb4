package com.syvero.toongine.aewebview.jsbridge;

/**
 * oc暴露接口类
 */
public interface IBridgeHandler {
	/**
	 * 调用oc方法
	 * @param data 数据
	 * @param function 监听函数
	 */
	void handler(String data, ICallBackFunction function);
}
