/*
 * Bridges device initialisation to the DgOneKeyUtil singleton for Bluetooth work and to
 * DoorGuardModel for the origin-password request. setCallback initialises the SDK with the stored
 * context and registers the listener. The device methods return nothing, so their outcomes can
 * reach only that listener. removeCallback clears it again.
 */
package com.syvero.doorguard.manager.model;

import android.content.Context;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.common.DgOneKeyUtil;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceInput;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceResult;
import com.syvero.doorguard.manager.contract.DoorGuardInitDeviceContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoorGuardInitDeviceModel implements DoorGuardInitDeviceContract.Model {

	private Context mContext = null;

	public DoorGuardInitDeviceModel(Context context) {
		this.mContext = context;
	}

	@Override
	public void setCallback(DgOneKeyListener callback) {
		DgOneKeyUtil.getInstance().initSDK(mContext);
		DgOneKeyUtil.getInstance().setCallback(callback);
		// Called both here and in removeCallback, each time right after the listener changes.
		DgOneKeyUtil.getInstance().addResultCallBack();
	}

	@Override
	public void removeCallback() {
		DgOneKeyUtil.getInstance().setCallback(null);
		DgOneKeyUtil.getInstance().addResultCallBack();
	}

	@Override
	public void readDeviceConfig(LEDevice leDevice, String rootPassword) {
		DgOneKeyUtil.getInstance().oneKeyReadConfig(leDevice, rootPassword);
	}

	@Override
	public void setDeviceConfig(LEDevice leDevice, String rootPassword,
								int openRssi, int disconnectRSSI, int txpowercalper,
								int activeseconds) {
		DgOneKeyUtil.getInstance().oneKeyConfigDevice(leDevice, rootPassword,
				openRssi, disconnectRSSI, txpowercalper, activeseconds);
	}

	/**
	 * 请求原始密码服务
	 *
	 * @param doGetCodeInput
	 * @return
	 */
	@Override
	public Observable<TNPBeaconInitDeviceResult> getOriginPwd(TNPBeaconInitDeviceInput doGetCodeInput) {
		// DoorGuardModel makes the network call; this method adds the scheduling, so the request
		// runs on io and the result arrives on the main thread.
		return DoorGuardModel.getInstance().initDevice(doGetCodeInput)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * newPwd must parse as a decimal int, or parseInt throws NumberFormatException. Only the new
	 * password is converted with IntToHexStr; oldPwd goes to oneKeyChangePwd as given.
	 */
	@Override
	public void changeDevicePwd(LEDevice leDevice, String oldPwd, String newPwd) {
		/**
		 * 要先转一下pwd
		 */
		String device_UserPwd = DgOneKeyUtil.IntToHexStr(Integer
				.parseInt(newPwd), 8);
		DgOneKeyUtil.getInstance().oneKeyChangePwd(leDevice, oldPwd, device_UserPwd);
	}
}
