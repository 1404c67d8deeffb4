/*
 * Opens screens in other modules through AndroidRouter. Each method packs the calling Activity and
 * its arguments into a string-keyed map, then passes that map to AndroidRouter.open with "toon", a
 * fixed provider name and a fixed path, and invokes call(). Nothing is returned; results can only
 * come back through the request codes placed in the map.
 */
package com.syvero.topline.util;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class TransitionUtils {

	/**
	 * 通过路由打开应用
	 *
	 * @param activity
	 * @param appId     应用ID
	 * @param appTitle  应用标题
	 * @param appUrl    webUrl
	 * @param appType   应用类型
	 * @param androidUrl 原生应用的uri
	 * @param isAuthentication  认证要求
	 */
	public static void jumpAppService(Activity activity, Long appId, String appTitle,
									 String appUrl, int appType, String androidUrl,int isAuthentication) {
		// The app fields go into a nested map stored under "map" next to the Activity, instead of
		// as top-level entries as in the other two methods; a null appId is stored as null.
		Map<String, Object> maps= new HashMap<String, Object>();
		maps.put("appId", appId);
		maps.put("appTitle", appTitle);
		maps.put("appUrl", appUrl);
		maps.put("appType", appType);
		maps.put("androidUrl", androidUrl);
		maps.put("isAuthentication", isAuthentication);

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("activity", activity);
		paramsMap.put("map", maps);
		AndroidRouter.open("toon","homeProvider", "/jumpAppForMap",paramsMap).call();
	}

	/**
	 * 跳转群组
	 * @param activity
	 * @param visitFeedId 群feedId
	 * @param forumId
	 */
	public static void jumpGroup(Activity activity, String visitFeedId, String forumId){
		HashMap<String, Object> intentParams = new HashMap<>();
		intentParams.put("activity", activity);
		intentParams.put("visitFeedId", visitFeedId);
		intentParams.put("forumId", forumId);
		// group_source and requestCode are the same for every call; only the Activity and the two
		// ids vary.
		intentParams.put("group_source", "topline");
		intentParams.put("requestCode", 111);
		AndroidRouter.open("toon","forumFeedProvider","/toForumMainActivity_1",intentParams).call();
	}

	public static void openSearchNoticeActivity(Activity activity, String scene, String feedId, int requestCode){
		Map<String, Object> params = new ArrayMap<>();
		params.put("activity", activity);
		params.put("feedId", feedId);
		params.put("scene", scene);
		params.put("requestCode", requestCode);
		AndroidRouter.open("toon","searchProvider","/openGreatSearchActivity",params).call(new Reject() {
					@Override
					public void call(Exception e) {
					}
				});
	}
}
