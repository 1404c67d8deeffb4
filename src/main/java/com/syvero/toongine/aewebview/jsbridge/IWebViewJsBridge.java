/*
 * Contract for sending data to a named JavaScript handler, answered through a callback.
 */
package com.syvero.toongine.aewebview.jsbridge;

interface IWebViewJsBridge {
	/**
	 * 发送请求给js
	 * @param handlerName js band方法名
	 * @param data 传送js数据
	 */
	void dispatch(String handlerName, String data, ICallBackFunction callback);
}
