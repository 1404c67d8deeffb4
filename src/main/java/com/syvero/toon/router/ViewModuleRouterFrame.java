/*
 * Builds parameter maps for two dialog routes on the "viewProvider" host of the "toon" scheme and
 * returns the AndroidRouter CPromise unchanged, so the caller attaches any success or failure
 * handling. dialogUtils sends only the values that are set, while dialogOperate forwards every
 * argument as given.
 */
package com.syvero.toon.router;

import android.content.Context;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewModuleRouterFrame extends BaseModuleRouter {

	private final String scheme = "toon";
	private final String host = "viewProvider";
	private final String path_dialogUtils = "/dialogUtils";
	private final String path_dialogOperate = "/dialogOperate";

	public CPromise dialogUtils(Context context, String title, String message, String btnLeftContent, String btnRightContent, boolean isNotCancel,
								String hintContent, int btnRightTextColor, int btnLeftTextColor, boolean isVersionUpdate) {
		Map<String, Object> map = new HashMap<>();
		map.put("context", context);
		// Null or empty strings are left out of the map instead of being sent, so the provider
		// sees no key at all; a title of "" sends no "title" entry.
		if(!TextUtils.isEmpty(title)){
			map.put("title", title);
		}
		if(!TextUtils.isEmpty(message)){
			map.put("message", message);
		}
		if(!TextUtils.isEmpty(btnLeftContent)){
			map.put("btnLeftContent", btnLeftContent);
		}
		if(!TextUtils.isEmpty(btnRightContent)){
			map.put("btnRightContent", btnRightContent);
		}
		map.put("isNotCancel", isNotCancel);

		if(!TextUtils.isEmpty(hintContent)){
			map.put("hintContent", hintContent);
		}
		// A colour of 0, which Android reads as fully transparent, counts as unset and is not
		// sent. Any other int, such as 0xFFFF0000, is put in as is.
		if(btnRightTextColor != 0){
			map.put("btnRightTextColor", btnRightTextColor);
		}
		if(btnLeftTextColor != 0){
			map.put("btnLeftTextColor", btnLeftTextColor);
		}
		map.put("isVersionUpdate", isVersionUpdate);
		return AndroidRouter.open(scheme, host, path_dialogUtils, map);
	}

	/**
	 * 显示对话框
	 * @param context
	 * @param textlist 显示文本
	 * @param colorlist 文字对应的颜色
	 * @param position 当前被选中的索引
	 * @param isNotCancel 是否不可取消
	 * @return
	 */
	public CPromise  dialogOperate(Context context, List<String> textlist,
								  List<Integer> colorlist, int position, boolean
			isNotCancel){
		HashMap<String, Object> map = new HashMap<>();
		map.put("context", context);
		map.put("list", textlist);
		map.put("colors", colorlist);
		map.put("position", position);
		map.put("isNotCancel", isNotCancel);
		return AndroidRouter.open(scheme, host, path_dialogOperate, map);
	}
}
