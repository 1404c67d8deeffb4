/*
 * Forwards main-module requests to the mainProvider route: a check whether the main activity
 * exists, and two ways to open it, by URI or by menu index. Each call builds the route from the
 * class's scheme and host plus a per-method path constant. On rejection it logs that address
 * through printLog from MwapBaseModuleRouter.
 */
package com.syvero.toon.router;

import android.content.Context;
import android.net.Uri;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * 主模块的MWAP实现,关于工作台、消息的跨模块调用
 */
public class MainModuleRouterMwap extends MwapBaseModuleRouter {
	private static final String scheme = "toon";
	private static final String host = "mainProvider";
	private static final String path_isExistMainActivity =  "/isExistMainActivity";       /**
	 * 检测是否存在主页activity
	 *
	 * @return
	 */
	public Boolean isExistMainActivity(){
		// The result is cast to the boxed Boolean and returned as is, so a null from getValue
		// reaches the caller. Unboxing it there would throw NullPointerException.
		return (Boolean) AndroidRouter.open(scheme, host, path_isExistMainActivity)
				.getValue(new Reject() {
					@Override
					public void call(Exception e) {
						printLog(MainModuleRouterMwap.class.getSimpleName(), scheme, host, path_isExistMainActivity);
					}
				});
	}

	private static final String path_openMainActivityForUri =  "/openMainActivityForUri";
	public void openMainActivity(Context context, Uri uri) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("context", context);
		map.put("uri", uri);
		AndroidRouter.open(scheme, host, path_openMainActivityForUri, map)
				.call(new Reject() {
					@Override
					public void call(Exception e) {
						printLog(MainModuleRouterMwap.class.getSimpleName(), scheme, host, path_openMainActivityForUri);
					}
				});
	}
	private static final String path_openMainActivityForMenu = "/openMainActivityForMenu" ;
	public void openMainActivityFromMenu(Context context,int selectedFragment) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("context", context);
		// The selectedFragment argument is sent under the key "index", so the receiving route sees
		// it only by that name.
		map.put("index",selectedFragment);
		AndroidRouter.open(scheme, host, path_openMainActivityForMenu, map)
				.call(new Reject() {
					@Override
					public void call(Exception e) {
						printLog(MainModuleRouterMwap.class.getSimpleName(), scheme, host, path_openMainActivityForMenu);
					}
				});
	}




}
