/*
 * Builds explicit intents that open the face shop, detail, edit and order screens from a caller
 * activity, always putting the caller's back title under "backTitle". The detail and order screens
 * also carry a pack id, source or request code. Two variants use startActivityForResult, so the
 * caller gets a result tied to its request code. The class keeps no state, so a new instance can
 * be made for each call.
 */
package com.syvero.face.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.face.view.FaceDetailActivity;
import com.syvero.face.view.FaceEditActivity;
import com.syvero.face.view.FaceOrderActivity;
import com.syvero.face.view.FaceShopActivity;

/**
 * [表情相关intent统一入口]
 */
public class OpenFaceAssist {

	/**
	 * [表情商店入口]
	 *
	 * @param activity
	 */
	public void openFaceShopActivity(Activity activity, String backTitle) {
		Intent intent = new Intent(activity, FaceShopActivity.class);
		intent.putExtra("backTitle", backTitle);
		activity.startActivity(intent);
	}

	/**
	 * [表情详情页入口（从编辑长按进入）]
	 *
	 * @param activity
	 * @param packId   表情包ID
	 */
	public void openFaceDetailActivity(Activity activity, String packId, String backTitle) {
		Intent intent = new Intent(activity, FaceDetailActivity.class);
		intent.putExtra("backTitle", backTitle);
		// The pack id travels under "emojiGroup", the key the detail screen reads for both entry
		// paths.
		intent.putExtra("emojiGroup", packId);
		activity.startActivity(intent);
	}

	/**
	 * [表情详情页入口（从表情商店进入）]
	 *
	 * @param activity
	 * @param packId      表情包ID
	 * @param source      进入来源
	 * @param requestCode 进入Intent的标记
	 */
	public void openFaceDetailActivity(Activity activity, String packId, String backTitle, int source,
			int requestCode) {
		Intent intent = new Intent(activity, FaceDetailActivity.class);
		intent.putExtra("backTitle", backTitle);
		intent.putExtra("emojiGroup", packId);
		intent.putExtra("source", source);
		// This variant expects a result, so the caller's onActivityResult receives the request
		// code it passed here.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * [表情编辑页入口]
	 *
	 * @param activity
	 */
	public void openFaceEditActivity(Activity activity, String backTitle) {
		Intent intent = new Intent(activity, FaceEditActivity.class);
		intent.putExtra("backTitle", backTitle);
		activity.startActivity(intent);
	}

	/**
	 * [表情下载列表页入口]
	 *
	 * @param activity
	 * @param requestCode 进入intent的标记
	 */
	public void openFaceOrderActivity(Activity activity, int requestCode, String backTitle) {
		Intent intent = new Intent(activity, FaceOrderActivity.class);
		intent.putExtra("backTitle", backTitle);
		// The request code is sent both as an extra and as the result request code, so the order
		// screen can read it back.
		intent.putExtra("order_face_requestcode", requestCode);
		activity.startActivityForResult(intent, requestCode);
	}
}
