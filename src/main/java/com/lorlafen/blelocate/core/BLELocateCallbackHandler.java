/*
 * Routes messages to the registered listener by their what code. Code 4 carries a LocPoint to
 * onSuccess, and the error codes carry a LocationError to onFail. Codes -1, -3 and -9 also stop
 * navigation on the service given to the constructor.
 */
package com.lorlafen.blelocate.core;

import android.os.Handler;
import android.os.Message;

import com.lorlafen.blelocate.BLELocateListener;
import com.lorlafen.blelocate.BLELocateService;
import com.lorlafen.blelocate.LocationError;

/**
 * 定位回调消息处理类
 */
public class BLELocateCallbackHandler extends Handler{

	private BLELocateListener callback = null;
	private BLELocateService service = null;

	public BLELocateCallbackHandler(BLELocateService service){
		this.service = service;
	}
	
	/**
	 * May be set or replaced at any time. While it is null, results are dropped, but codes -1, -3
	 * and -9 still stop navigation.
	 */
	public void setCallback(BLELocateListener paramLocationCallback){
		this.callback = paramLocationCallback;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg){
		switch (msg.what){
		case 4:
			LocPoint locpoint = (LocPoint) msg.obj;
			if(this.callback != null){
				this.callback.onSuccess(locpoint);
			}
			break;
		case -2:
		case -5:
		case -6:
		case -7:
		case -8:
			if(this.callback != null){
				this.callback.onFail((LocationError) msg.obj);
			}
			break;
		case -1:
		case -3:
		case -9:
			// 严重错误：通知后停止导航
			if(this.callback != null){
				this.callback.onFail((LocationError) msg.obj);
			}
			this.service.stopNavigation();
			break;
		case 100:
			// For code 100, obj must be an Integer. It is sent as text inside an
			// OUTDOOR_INDOOR_CHANGE error.
			int res = (Integer) msg.obj;
			if(this.callback != null){
				this.callback.onFail(new LocationError(LocationError.OUTDOOR_INDOOR_CHANGE, res + ""));
			}
			break;
		case 5:
			if(this.callback != null){
				this.callback.onFail((LocationError) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
