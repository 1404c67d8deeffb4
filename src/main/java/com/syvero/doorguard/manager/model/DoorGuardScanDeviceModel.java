/*
 * Adapts the scan-device contract to the DgOneKeyUtil singleton and to screen navigation. Callback
 * registration, scanning and version reads are forwarded to that shared utility, so every instance
 * of this model acts on the same SDK state. findNeedInitDevice opens the device-initialization
 * screen and expects a result back.
 */
package com.syvero.doorguard.manager.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.common.DgOneKeyUtil;
import com.syvero.doorguard.manager.contract.DoorGuardScanDeviceContract;
import com.syvero.doorguard.manager.view.DoorGuardInitDeviceActivity;

public class DoorGuardScanDeviceModel implements DoorGuardScanDeviceContract.Model {
	private Context mContext = null;

	public DoorGuardScanDeviceModel(Context context) {
		mContext = context;
	}

	@Override
	public void setCallback(DgOneKeyListener callback) {
		// The SDK is initialized with the stored context before the listener is set and
		// addResultCallBack is called.
		DgOneKeyUtil.getInstance().initSDK(mContext);
		DgOneKeyUtil.getInstance().setCallback(callback);
		DgOneKeyUtil.getInstance().addResultCallBack();
	}

	/**
	 * 移除消息管理回调
	 */
	@Override
	public void removeCallback() {
		// Sets the listener to null and then calls addResultCallBack again, which is the same call
		// setCallback makes after setting a real listener.
		DgOneKeyUtil.getInstance().setCallback(null);
		DgOneKeyUtil.getInstance().addResultCallBack();
	}

	@Override
	public void scanDevice(int timeout) {
		DgOneKeyUtil.getInstance().scanDevice(timeout);
	}

	@Override
	public void readVerInfo(LEDevice device) {
		DgOneKeyUtil.getInstance().oneKeyReadVerInfo(device);
	}

	@Override
	public void findNeedInitDevice(Activity act, LEDevice device, String communityId, String communityFeedId,
								   String communityName, String adminId, String isAttendance, int requestCode) {
		Intent intent = new Intent(act, DoorGuardInitDeviceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("community_id", communityId);
		bundle.putString("community_feed_id", communityFeedId);
		bundle.putString("community_name", communityName);
		bundle.putString("administrator_id", adminId);
		bundle.putString("administrator_is_attendance", isAttendance);
		// The device is passed as a Parcelable under "bean", alongside the community and
		// administrator strings.
		bundle.putParcelable("bean", device);
		intent.putExtras(bundle);
		// Started for a result, so the calling activity's onActivityResult receives requestCode
		// when the init screen finishes.
		act.startActivityForResult(intent, requestCode);
	}
}
