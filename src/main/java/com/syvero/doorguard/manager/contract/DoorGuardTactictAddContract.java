package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminTacticDetailResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * Contract shared by creating and editing a tactic; the screen loads the lock list, and in edit
 * mode also the existing tactic detail.
 */
public interface DoorGuardTactictAddContract {

	/**
	 * Each load reports one of three outcomes: data, an empty success, or a failure with an error
	 * code.
	 */
	interface View extends IBaseExtraView<Presenter> {

		/**
		 * 获取锁列表数据成功并得到数据
		 * 
		 * @param tnpBeaconAdminLockListResult
		 */
		public void onGetNetDataLockListSuccessWithData(TNPBeaconAdminLockListResult tnpBeaconAdminLockListResult);

		/**
		 * 获取锁列表数据成功但数据为空
		 */
		public void onGetNetDataLockListSuccessWithoutData();

		/**
		 * 获取锁列表数据失败
		 * 
		 * @param errCode
		 */
		public void onGetNetDataLockListFail(int errCode);

		/**
		 * 获取“二合一设置”的“二合一设置”数据成功，并得到数据
		 * 
		 * @param tnpBeaconAdminTacticDetailResult
		 */
		public void onGetAdminTacticDetailSuccessWithData(TNPBeaconAdminTacticDetailResult tnpBeaconAdminTacticDetailResult);

		/**
		 * 获取“二合一设置”的“二合一设置”数据成功，但数据为空
		 */
		public void onGetAdminTacticDetailSuccessWithoutData();

		/**
		 * 获取“二合一设置”的“二合一设置”数据失败
		 * 
		 * @param errCode
		 */
		public void onGetAdminTacticDetailFail(int errCode);

		/**
		 * 新建策略成功
		 */
		public void onCreateSuccess();

		/**
		 * 新建策略失败
		 */
		public void onCreateFail();

		/**
		 * 编辑策略成功
		 */
		public void onEditSuccess();

		/**
		 * 编辑策略失败
		 */
		public void onEditFail();
	}

	/**
	 * Create and edit are separate calls; only edit takes a tacticId.
	 */
	interface Presenter extends IBasePresenter {

		void setView(View view);

		/**
		 * 得到锁列表
		 * 
		 * @param communityId
		 */
		public void getNetData_LockList(String communityId);

		/**
		 * 获取门禁策略
		 * 
		 * @param communityId
		 * @param tacticId
		 */
		public void getAdminTacticDetail(String communityId, String tacticId);

		/**
		 * 新建模式
		 * 
		 * @param communityId
		 * @param tacticName
		 * @param data
		 */
		public void sendAdminTacticCreate(String communityId, String tacticName, String data);

		/**
		 * 编辑模式
		 * 
		 * @param tacticId
		 * @param communityId
		 * @param tacticName
		 * @param data
		 */
		public void sendAdminTacticEdit(String tacticId, String communityId, String tacticName, String data);
	}
}
