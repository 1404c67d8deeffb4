/*
 * Wraps the door-guard administration endpoints of one host as RxJava Observables, shared through
 * a lazily created singleton. Query methods post a request bean, parse the response pair's second
 * element from JSON into a typed object or list, keep the MetaBean first element beside it, and
 * then pass the rebuilt pair to the inherited toObservable. Command methods that parse no typed
 * result delegate to the inherited doGetDefaultResponse. Several methods build a
 * TNPDoorGuardCommonInput from plain arguments, and some endpoints also get the user id read from
 * SharedPreferencesUtil. No method here calls subscribeOn or observeOn, so callers choose the
 * threads.
 */
package com.syvero.doorguard.manager.model;

import android.support.v4.util.Pair;

import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.bean.TNPDoorGuardDispatchCardHistoryInput;
import com.syvero.doorguard.bean.TNPDoorGuardDispatchCardHistoryOutput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailInput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminCardSendInput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminCardholderEditInput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminTacticDetailResult;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceInput;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceResult;
import com.syvero.doorguard.manager.bean.TNPBeaconRetakeCardInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

import rx.Observable;

public class DoorGuardModel extends BaseModel {

	/**
	 * Holds the one shared instance. It is volatile so that the unlocked read in getInstance sees
	 * a fully constructed object from any thread.
	 */
	private static volatile DoorGuardModel mInstance = null;

	private DoorGuardModel() {
		// Only the first construction succeeds. Once mInstance is set, any later call to this
		// private constructor throws instead of creating a second model.
		if (mInstance != null) {
			throw new IllegalStateException("Already initialized.");
		}
	}

	/**
	 * Uses double-checked locking. The outer check skips the lock once the instance exists. The
	 * inner check, made under the class lock, stops two threads that both saw null from each
	 * creating a model.
	 */
	public static DoorGuardModel getInstance() {
		if (mInstance == null) {
			synchronized (DoorGuardModel.class) {
				if (mInstance == null) {
					mInstance = new DoorGuardModel();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 初始化设备
	 * @param  bean TNPBeaconInitDeviceInput
	 * @return TNPBeaconInitDeviceResult
	 */
	public Observable<TNPBeaconInitDeviceResult> initDevice(TNPBeaconInitDeviceInput bean){
		// Posts the bean as JSON. The resulting pair carries the MetaBean first and the payload
		// second, and the payload's toString is parsed as JSON.
		return ToonServiceRxWrapper.getInstance()
				.addPostJsonRequest("api.doorguard.example", "/app/admin/device/init", bean)
				.map(pair -> {
					TNPBeaconInitDeviceResult out = null;
					// A null payload leaves out as null rather than failing in toString, so the
					// MetaBean still reaches toObservable with a null result.
					if (pair.second != null){
						out = JsonConversionUtil.fromJson(pair.second.toString(),
								TNPBeaconInitDeviceResult.class);
					}
					// The pair is rebuilt with the typed result in place of the raw payload, so
					// toObservable receives the metadata and the parsed object together.
					return new Pair<MetaBean, TNPBeaconInitDeviceResult>(pair.first, out);
				})
				.flatMap(pair -> toObservable(pair));
	}

	/**
	 * 获取管理员社区列表
	 * @param  bean TNPDoorGuardCommonInput
	 */
	public Observable<List<TNPDoorGuardAdminCommunityResult>> getAdminCommunityList(TNPDoorGuardCommonInput bean){
		// This query posts through addPostStringRequest rather than addPostJsonRequest. Its
		// payload is parsed as a list of community results.
		return ToonServiceRxWrapper.getInstance()
				.addPostStringRequest("api.doorguard.example", "/app/admin/community/list", bean)
				.map(pair -> {
					List<TNPDoorGuardAdminCommunityResult> out =
							JsonConversionUtil.fromJsonList(pair.second.toString(), TNPDoorGuardAdminCommunityResult.class);
					return new Pair<MetaBean, List<TNPDoorGuardAdminCommunityResult>>(pair.first, out);
				})
				.flatMap(pair -> toObservable(pair));
	}

	/**
	 * 获取发卡记录
	 * @param  bean TNPDoorGuardDispatchCardHistoryInput
	 * @return TNPDoorGuardDispatchCardHistoryOutput
	 */
	public Observable<List<TNPDoorGuardDispatchCardHistoryOutput>> dispatchCardHistory(TNPDoorGuardDispatchCardHistoryInput bean){
		return ToonServiceRxWrapper.getInstance()
				.addPostJsonRequest("api.doorguard.example", "/app/admin/card/log", bean)
				.map(pair -> {
					// Stays null when no payload comes back. Otherwise the payload is parsed as a
					// JSON array of card-dispatch history entries.
					List<TNPDoorGuardDispatchCardHistoryOutput> out = null;
					if (pair.second != null){
						out = JsonConversionUtil.fromJsonList(pair.second.toString(),
								TNPDoorGuardDispatchCardHistoryOutput.class);
					}
					return new Pair<MetaBean, List<TNPDoorGuardDispatchCardHistoryOutput>>(pair.first, out);
				})
				.flatMap(pair -> toObservable(pair));
	}
	/**
	 * 收回卡片
	 * @param  bean TNPBeaconRetakeCardInput
	 */
	public Observable<Object> adminRetakeCard(TNPBeaconRetakeCardInput bean){
		// No typed result is parsed here. The request goes through the inherited
		// doGetDefaultResponse, and the caller gets an Observable<Object>.
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/card/retake", bean);
	}
	/**
	 * 获取卡类型
	 * @return TNPDoorGuardCardholderOutput
	 */
	public Observable<List<TNPDoorGuardCardholderOutput>> getAdminCardholderList(TNPDoorGuardCommonInput input){
		// Follows the same map-then-toObservable shape as initDevice, but the payload is parsed as
		// a list of card-type entries.
		return ToonServiceRxWrapper.getInstance()
				.addPostJsonRequest("api.doorguard.example", "/app/admin/cardholder/list", input)
				.map(pair -> {
					List<TNPDoorGuardCardholderOutput> out = null;
					if (pair.second != null){
						out = JsonConversionUtil.fromJsonList(pair.second.toString(),
								TNPDoorGuardCardholderOutput.class);
					}
					return new Pair<MetaBean, List<TNPDoorGuardCardholderOutput>>(pair.first, out);
				})
				.flatMap(pair -> toObservable(pair));
	}

	/**
	 * 根据客户ID获取卡信息
	 * @param  bean TNPBeaconAdminApplicationDetailInput
	 * @return TNPBeaconAdminApplicationDetailResult
	 */
	public Observable<TNPBeaconAdminApplicationDetailResult> getAdminApplicationDetail(TNPBeaconAdminApplicationDetailInput bean){
		return ToonServiceRxWrapper.getInstance()
				.addPostJsonRequest("api.doorguard.example", "/app/admin/application/detail", bean)
				.map(pair -> {
					TNPBeaconAdminApplicationDetailResult out = null;
					// The detail response is a single object, so fromJson is used here rather than
					// fromJsonList.
					if (pair.second != null){
						out = JsonConversionUtil.fromJson(pair.second.toString(),
								TNPBeaconAdminApplicationDetailResult.class);
					}
					return new Pair<MetaBean, TNPBeaconAdminApplicationDetailResult>(pair.first, out);
				})
				.flatMap(pair -> toObservable(pair));
	}

	/**
	 * 发卡
	 * @param  bean TNPBeaconAdminCardSendInput
	 */
	public Observable<Object> sendAdminCardSend(TNPBeaconAdminCardSendInput bean){
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/card/send", bean);
	}

	/**
	 * 驳回开通申请
	 * @param  bean TNPBeaconAdminApplicationDetailInput
	 */
	public Observable<Object> sendAdminApplicationReject(TNPBeaconAdminApplicationDetailInput bean){
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/application/reject", bean);
	}

	/**
	 * 创建管理员
	 * @param  communityId String
	 * @param  feedId String
	 */
	public Observable<Object> createAdmin(String communityId,String feedId){
		// Both the community id and the administrator's feed id go into the common input bean.
		// removeAdmin builds the same pair for the remove endpoint.
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		bean.setFeedId(feedId);
		bean.setCommunityId(communityId);
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/administrator/create", bean);
	}
	/**
	 * 获取管理员列表
	 * @param  communityId String
	 */
	public Observable<List<TNPBeaconAdminListResult>> getAdminList(String communityId){
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		// Only the community id is set. The response is parsed as a list of administrator entries,
		// or left null when there is no payload.
		bean.setCommunityId(communityId);
		return ToonServiceRxWrapper.getInstance()
				.addPostJsonRequest("api.doorguard.example", "/app/admin/administrator/list", bean)
				.map(pair -> {
					List<TNPBeaconAdminListResult> out = null;
					if (pair.second != null){
						out = JsonConversionUtil.fromJsonList(pair.second.toString(), TNPBeaconAdminListResult.class);
					}
					return new Pair<MetaBean, List<TNPBeaconAdminListResult>>(pair.first, out);
				})
				.flatMap(pair -> toObservable(pair));
	}

	/**
	 * 删除管理员
	 * @param  communityId String
	 * @param  feedId String
	 */
	public Observable<Object> removeAdmin(String communityId,String feedId){
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		bean.setCommunityId(communityId);
		bean.setFeedId(feedId);
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/administrator/remove", bean);
	}

	/**
	 * 修改卡条目
	 * @param  bean TNPDoorGuardCardholderOutput
	 * @param  period int
	 * @param  price int
	 */
	public Observable<Object> sendAdminCardholderEdit(TNPDoorGuardCardholderOutput bean,int period,int price){
		// The card type id and unit are copied from the existing entry, while period and price
		// come from the arguments. For example, an entry with some unit, edited with period 12 and
		// price 100, is sent with its original type id and unit plus 12 and 100.
		TNPBeaconAdminCardholderEditInput input = new TNPBeaconAdminCardholderEditInput();
		input.setCardTypeId(bean.getCardTypeId());
		input.setPeriod(period);
		input.setUnit(bean.getUnit());
		input.setPrice(price);
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/cardholder/edit", input);
	}

	/**
	 * 获取用户tactic列表
	 * @param  bean TNPDoorGuardCommonInput
	 */
	public Observable<List<TNPDoorGuardTacticsOutput>> getAdminTacticList(TNPDoorGuardCommonInput bean){
		return ToonServiceRxWrapper.getInstance()
				.addPostJsonRequest("api.doorguard.example", "/app/admin/tactic/list", bean)
				.map(pair -> {
					List<TNPDoorGuardTacticsOutput> out = null;
					if (pair.second != null){
						// The payload is parsed as a list of tactic entries. A missing payload
						// yields a null list instead of an empty one.
						out = JsonConversionUtil.fromJsonList(pair.second.toString(), TNPDoorGuardTacticsOutput.class);
					}
					return new Pair<MetaBean, List<TNPDoorGuardTacticsOutput>>(pair.first, out);
				})
				.flatMap(pair -> toObservable(pair));
	}
	/**
	 * 获取门禁列表
	 * @param  communityId String
	 * @return TNPBeaconAdminLockListResult
	 */
	public Observable<TNPBeaconAdminLockListResult> getAdminLockList(String communityId){
		TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
		input.setCommunityId(communityId);
		// The user id is read from SharedPreferencesUtil at call time rather than passed in by the
		// caller.
		input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		return ToonServiceRxWrapper.getInstance()
				.addPostJsonRequest("api.doorguard.example", "/app/admin/lock/list", input)
				.map(pair -> {
					TNPBeaconAdminLockListResult out = null;
					if (pair.second != null){
						// The lock list comes back as a single result object, so fromJson is used
						// rather than fromJsonList.
						out = JsonConversionUtil.fromJson(pair.second.toString(), TNPBeaconAdminLockListResult.class);
					}
					return new Pair<MetaBean, TNPBeaconAdminLockListResult>(pair.first, out);
				})
				.flatMap(pair -> toObservable(pair));
	}

	/**
	 * 获取用户tactic详情
	 * @param  communityId
	 * @param  tacticId
	 */
	public Observable<TNPBeaconAdminTacticDetailResult> getAdminTacticDetail(String communityId, String tacticId){
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		bean.setCommunityId(communityId);
		bean.setTacticId(tacticId);
		// The detail request carries the community, the tactic id and the stored user id. The
		// response is parsed as one object.
		bean.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		return ToonServiceRxWrapper.getInstance()
				.addPostJsonRequest("api.doorguard.example", "/app/admin/tactic/detail", bean)
				.map(pair -> {
					TNPBeaconAdminTacticDetailResult out = null;
					if (pair.second != null){
						out = JsonConversionUtil.fromJson(pair.second.toString(),
								TNPBeaconAdminTacticDetailResult.class);
					}
					return new Pair<MetaBean, TNPBeaconAdminTacticDetailResult>(pair.first, out);
				})
				.flatMap(pair -> toObservable(pair));
	}

	/**
	 * 获取授权发卡开关
	 */
	public Observable<Object> getAdminSwitchGrantCardGet(String communityId) {
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		bean.setCommunityId(communityId);
		bean.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		// The flag is not parsed into a typed field here. The caller receives the generic Object
		// from doGetDefaultResponse.
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/switch/grantcardget", bean);
	}

	/**
	 * 设置授权发卡开关
	 */
	public Observable<Object> sendAdminSwitchGrantCardSet(String communityId, int grantGuest) {
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		bean.setCommunityId(communityId);
		// The int flag is sent as its decimal string. For example, grantGuest 1 becomes "1" in
		// allowGrantGuest.
		bean.setAllowGrantGuest(String.valueOf(grantGuest));
		bean.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/switch/grantcardset", bean);
	}

	/**
	 * 获取自动发卡开关设置
	 *
	 * @param communityId
	 */
	public Observable<Object> getAdminSwitchAutoSendSetting(String communityId) {
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		bean.setCommunityId(communityId);
		bean.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/switch/autoSendcardget", bean);
	}

	/**
	 * 设置自动发卡开关
	 *
	 * @param autoSend
	 */
	public Observable<Object> sendAdminSwitchAutoSendSetting(String communityId, int autoSend) {
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		bean.setCommunityId(communityId);
		// As with the grant-card switch, the int is stringified. For example, autoSend 0 becomes
		// "0" in allowAutoSend.
		bean.setAllowAutoSend(String.valueOf(autoSend));
		bean.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/switch/autoSendcardset", bean);
	}

	/**
	 * 编辑tactic
	 * @param communityId
	 * @param strLock
	 * @param name
	 * @param tacticId
	 */
	public Observable<Object> sendAdminTacticEdit(String communityId, String strLock,
												  String name, String tacticId) {
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		bean.setCommunityId(communityId);
		// strLock is passed through unchanged as the lock-list field. This method does no
		// formatting of it.
		bean.setLockList(strLock);
		bean.setName(name);
		bean.setTacticId(tacticId);
		bean.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/tactic/edit", bean);
	}

	/**
	 * 创建tactic
	 * @param communityId
	 * @param strLock
	 * @param name
	 */
	public Observable<Object> sendAdminTacticCreate(String communityId, String strLock,
													String name) {
		// Unlike sendAdminTacticEdit, neither a tactic id nor the user id is set on this bean.
		TNPDoorGuardCommonInput bean = new TNPDoorGuardCommonInput();
		bean.setCommunityId(communityId);
		bean.setLockList(strLock);
		bean.setName(name);
		return doGetDefaultResponse("api.doorguard.example", "/app/admin/tactic/create", bean);
	}
}
