/*
 * Contract for a tactics list screen: the presenter fetches the tactics and the lock list for a
 * community id, and the view gets each fetch's outcome through its own success or failure
 * callback. Tactics results have separate callbacks for data and for an empty result, while the
 * lock list has a single success callback.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface DoorGuardTacticsListContract {

	interface View extends IBaseExtraView<Presenter> {

		/**
		 * 获取数据失败了
		 */
		public void onGetNetDataFail(int errCode);

		/**
		 * 获取数据成功之后的操作
		 * 
		 * @param tnpDoorGuardTacticsOutputList
		 */
		public void onGetNetDataSuccessWithData(List<TNPDoorGuardTacticsOutput> tnpDoorGuardTacticsOutputList);

		/**
		 * 获取数据成功返回的结果为空
		 */
		public void onGetNetDataSuccessWithoutData();

		/**
		 * 获取“锁列表”数据失败
		 * 
		 * @param errCode
		 */
		public void onGetNetDataLockListFail(int errCode);

		/**
		 * 获取“锁列表”数据成功
		 * 
		 * @param tnpBeaconAdminLockListResult
		 */
		public void onGetNetDataLockListSuccess(TNPBeaconAdminLockListResult tnpBeaconAdminLockListResult);

		/**
		 * 策略条目被点击，跳转到相应的策略详情页
		 * 
		 * @param positionInList 被点击的策略条目在列表中的位置
		 */
		public void onTacticsItemClick(int positionInList);
	}

	interface Presenter extends IBasePresenter {

		/**
		 * The view arrives through setView because the presenter interface is untyped.
		 */
		void setView(View view);

		void getNetData(String communityId);

		void getNetDataLockList(String communityID);
	}
}
