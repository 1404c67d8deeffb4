/*
 * Delegates each read or write of the card-grant and auto-send settings to the shared
 * DoorGuardModel instance, passing the community id and the setting value straight through.
 */
package com.syvero.doorguard.manager.model;

import com.syvero.doorguard.manager.contract.DoorGuardCardTypeSettingContract;

import rx.Observable;

public class DoorGuardCardTypeSettingModel implements DoorGuardCardTypeSettingContract.Model{
		
		@Override
		public Observable doGetAdminCardGrantSetting(String communityId){
			return DoorGuardModel.getInstance().getAdminSwitchGrantCardGet(communityId);
		}
		
		/**
		 * allowGrantGuest is forwarded unchanged as an int, and the raw Observable return types
		 * leave the result type to the caller.
		 */
		@Override
		public Observable doPostAdminCardGrantSetting(String communityId, int allowGrantGuest){
			return DoorGuardModel.getInstance().sendAdminSwitchGrantCardSet(communityId,allowGrantGuest);
		}

	//获取临时卡自动下发设置
	@Override
		public Observable doGetAdminCardAutoSendSetting(String communityId){
			return DoorGuardModel.getInstance().getAdminSwitchAutoSendSetting(communityId);
		}
	//提交临时卡自动下发设置
	@Override
		public Observable doPostAdminCardAutoSendSetting(String communityId, int isAutoSend){
			return DoorGuardModel.getInstance().sendAdminSwitchAutoSendSetting(communityId,isAutoSend);
		}

}
