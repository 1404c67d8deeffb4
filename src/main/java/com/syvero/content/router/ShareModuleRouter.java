/*
 * Opens the share panel through the router under scheme "toon" and host "shareProvider", passing
 * the activity and share bean in a two-entry map. When the route is rejected, the inherited
 * printLog records the scheme, host and path.
 */
package com.syvero.content.router;

import android.app.Activity;

import com.syvero.content.bean.ShareBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class ShareModuleRouter extends BaseModuleRouter {
	private final String scheme;
	private final String host;

	public ShareModuleRouter() {
		scheme = "toon";
		host = "shareProvider";
	}

	/**
	 * 打开分享面板
	 *
	 * @param activity
	 * @param shareBean
	 */
	public void openSharePanel(Activity activity, ShareBean shareBean) {
		Map<String, Object> params = new HashMap<>(2);
		params.put("activity", activity);
		params.put("bean", shareBean);
		// The call takes only a Reject, so there is no success callback and the caller gets no
		// result back.
		AndroidRouter.open(scheme, host, "/openSharePanel", params).call(new Reject() {
			@Override
			public void call(Exception reasonObj) {
				printLog(scheme, host, "/openSharePanel");
			}
		});
	}
}
