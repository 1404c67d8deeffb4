package com.syvero.doorguard.manager.contract;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.common.DgOneKeyListener;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceInput;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

/**
 * Contract for initializing a door device: the view supplies admin, community, location and device
 * data, and the model drives the device calls.
 */
public interface DoorGuardInitDeviceContract {

	/**
	 * Every value the initialization needs comes from these getters, so the view has to be filled
	 * in before the presenter starts initDevice.
	 */
	interface View extends IBaseExtraView<Presenter> {

		/**
		 * 获取管理员feedId
		 * 
		 * @return
		 */
		String getAdminId();

		/**
		 * 获取admin cardId
		 * 
		 * @return
		 */
		String getAttendance();

		/**
		 * 获取admin cardType
		 * 
		 * @return
		 */
		String getAttendanceType();

		/**
		 * 获取社区信息FeedId
		 * 
		 * @return
		 */
		String getCommunityFeedId();

		/**
		 * 获取社区ID
		 * 
		 * @return
		 */
		String getCommunityId();

		/**
		 * 获取设备名
		 * 
		 * @return
		 */
		String getDeviceName();

		/**
		 * 获取门禁设备类型
		 * @return
		 */
		int getDeviceType();

		/**
		 * 获取纬度
		 * 
		 * @return
		 */
		double getLatitude();

		/**
		 * 获取经度
		 * 
		 * @return
		 */
		double getLongitude();

		/**
		 * 关闭当前页面
		 */
		void finishActivity();

	}

	/**
	 * The view is passed in through setView because the raw IBasePresenter is used here.
	 */
	interface Presenter extends IBasePresenter {

		void setView(View view);

		/**
		 * 连接设备
		 */
		void connect();

		/**
		 * 断开连接
		 */
		void disConnect();

		/**
		 * 初始化设备
		 * 
		 * @param device
		 */
		void initDevice(LEDevice device);

		/**
		 * 获取设备原始密码
		 */
		void getDevicePwd();

		/**
		 * 获取经纬度
		 * 
		 */
		void getLocation();
	}

	/**
	 * Device calls in the model return nothing; their results come back through the
	 * DgOneKeyListener given to setCallback, so setCallback must run before any device call.
	 */
	interface Model {
		/**
		 * onekey初始化
		 * @param callback
		 */
		void setCallback(DgOneKeyListener callback);
		
		/**
		 * onekey移除回调
		 */
		void removeCallback();
		/**
		 * 获取配置信息
		 * @param leDevice
		 * @param rootPassword
		 */
		void readDeviceConfig(LEDevice leDevice, String rootPassword);
		
		/**
		 * 配置信息设置
		 * @param openRssi
		 * @param disconnectRSSI
		 * @param txpowercalper
		 * @param activeseconds
		 * @param rootPassword
		 * @param leDevice
		 */
		void setDeviceConfig(LEDevice leDevice, String rootPassword,
				int openRssi, int disconnectRSSI, int txpowercalper, int activeseconds);
		
		/**
		 * 请求原始密码服务
		 * 
		 * @param tnpBeaconInitDeviceInput
		 * @return
		 */
		Observable<TNPBeaconInitDeviceResult> getOriginPwd(
				TNPBeaconInitDeviceInput tnpBeaconInitDeviceInput);

		/**
		 * 修改设备密码
		 * @param leDevice
		 * @param oldPwd
		 * @param newPwd
		 */
		void changeDevicePwd(LEDevice leDevice, String oldPwd, String newPwd);
	}
}
