/*
 * Supplies the card-distribution screen with data and navigation. Feed lookups go to
 * DGCommonProvider. Card-type and card-detail queries build their input beans and reuse the
 * DoorGuardModel singleton, running on the io scheduler and delivering on the Android main thread.
 * The two selection methods open picker activities for a result. doSendCard returns the
 * singleton's Observable as is, without those schedulers.
 */
package com.syvero.doorguard.manager.model;

import android.app.Activity;
import android.content.Intent;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailInput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminCardSendInput;
import com.syvero.doorguard.manager.contract.DoorGuardCardDistributeActivityContract;
import com.syvero.doorguard.manager.view.DoorGuardCardTypeManageActivity;
import com.syvero.doorguard.manager.view.DoorGuardTacticsListActivity;
import com.syvero.toon.common.toontnp.common.ModelListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoorGuardSendCardModel implements DoorGuardCardDistributeActivityContract.Model {
	@Override
	public void doGetFeedInfo(String feedId, ModelListener listener) {
		DGCommonProvider.obtainFeed(feedId, listener);
	}

	@Override
	public Observable doGetDefaultCardTypeInfo(String communityId) {
		TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
		input.setCommunityId(communityId);
		// subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
		// the card-type list on the UI thread.
		return DoorGuardModel.getInstance().getAdminCardholderList(input)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable doGetCardDetailInfo(String customerId) {
		TNPBeaconAdminApplicationDetailInput input = new TNPBeaconAdminApplicationDetailInput();
		// Only the customer id is set. The detail comes back as one parsed object on the main
		// thread.
		input.setCustomerId(customerId);
		return DoorGuardModel.getInstance().getAdminApplicationDetail(input)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void doSelectCardType(Activity activity, String communityId, int requestCode) {
		//选择卡类型
		Intent intent = new Intent(activity, DoorGuardCardTypeManageActivity.class);
		intent.putExtra("community_id", communityId);
		// The card-type screen receives the community id and result_mode as the boolean true, and
		// it is started for a result under requestCode.
		intent.putExtra("result_mode", true);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void doSelectCard(Activity activity, String communityId, int requestCode) {
		//跳转到tactic选择页面
		Intent intent = new Intent(activity, DoorGuardTacticsListActivity.class);
		intent.putExtra("community_id", communityId);
		// Here result_mode is put as the int 1 rather than a boolean.
		intent.putExtra("result_mode", 1);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public Observable doSendCard(TNPBeaconAdminCardSendInput input) {
		// No subscribeOn or observeOn is applied here, so the threads used depend on how the
		// caller subscribes.
		return DoorGuardModel.getInstance().sendAdminCardSend(input);
	}
}
