/*
 * Lazily created singleton that obtains a device id and score. getDeviceId validates the tag,
 * refuses to run while DeviceInfoCollector.debugEnabled is set, and registers a battery broadcast
 * receiver. It then answers from memory or local storage and refreshes from the server without a
 * further callback, or else fetches from the server and reports that outcome. handleMessage stores
 * the battery data the receiver delivers, and the receiver is unregistered when the server answers
 * or destroy is called. encrypted and decrypted wrap NativeStoreStrategy with BytesCodec text
 * encoding.
 */
package com.priderex.caesar.sdksync;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priderex.caesar.sdksync.battery.BatteryInfoModel;
import com.priderex.caesar.sdksync.battery.BatteryReceiver;
import com.priderex.caesar.sdksync.common.BytesCodec;
import com.priderex.caesar.sdksync.common.DeviceInfoCollector;
import com.priderex.caesar.sdksync.common.IdentityHelper;
import com.priderex.caesar.sdksync.common.NativeStoreStrategy;
import com.priderex.caesar.sdksync.common.ObtainCallback;
import com.priderex.caesar.sdksync.common.ServerClient;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class PriderexDidSdk implements Handler.Callback {
	/**
	 * Filled on the first getInstance call; getInstance creates the instance without
	 * synchronization.
	 */
	public static PriderexDidSdk priderexDidSdk;

	public static final String SECURITY_SO_VERSION = "3.4";

	public static final String BASE_VERSION = "5.3.9";

	private PriderexDidSdk() {
	}

	/**
	 * 单例
	 * 
	 * @return
	 */
	public static PriderexDidSdk getInstance() {
		if (priderexDidSdk == null) {
			priderexDidSdk = new PriderexDidSdk();
		}
		return priderexDidSdk;
	}

	/**
	 * 拿sdk获取的数据进行解密
	 * 
	 * @param keyword
	 *            SDK获取到的deviceId或者是score
	 * @return 解密后的串
	 */
	public String decrypted(String keyword) {
		String result = null;
		// Reverses encrypted: BytesCodec-decodes the text, turns it into hex, and hands the hex to
		// the native decryption. A null keyword throws at getBytes.
		String finalKeyword = NativeStoreStrategy.byteToHexString(BytesCodec
				.decode(keyword.getBytes()));
		result = NativeStoreStrategy.dencrypted(finalKeyword);
		return result;
	}

	/**
	 * 释放资源，注销电量广播接收器
	 */
	public void destroy() {
		unregisterBatteryReceiver();
	}

	/**
	 * 处理拿到的数据进行加密
	 * 
	 * @param keyword
	 *            需要进行加密的原文
	 * @return 加密后的密文
	 */
	public String encrypted(String keyword) {
		String finalKeyword = "";
		byte[] encrypted = NativeStoreStrategy.encrypted(keyword);
		try {
			// UTF-8 is always supported in Java, so the empty-string fallback is not reached
			// through this catch.
			finalKeyword = new String(BytesCodec.encode(encrypted), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return finalKeyword;
	}

	public String getAppId() {
		// baseContext is set only by getDeviceId once the tag passes, so before that these getters
		// dereference null.
		return baseContext.getAppId();
	}

	public String getAppKey() {
		return baseContext.getAppKey();
	}

	public BatteryInfoModel getBatteryInfoModel() {
		return batteryInfoModel;
	}

	/**
	 * Null until getDeviceId loads a value from storage or a server request succeeds.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * 获取设备的唯一表示
	 * 
	 * @param priderexBaseContext
	 *            上下文，包括appId,appKey,context
	 * @param priderexDidCallback
	 *            回调函数
	 */
	public void getDeviceId(final PriderexBaseContext priderexBaseContext,
			final PriderexDidCallback priderexDidCallback) {
		// Writes the default into the caller's own context object, so the tag stays OTHERS on
		// later calls.
		if(TextUtils.isEmpty(priderexBaseContext.getTag())){
			priderexBaseContext.setTag(EnumTag.OTHERS.toString());
		}
		else {
			// 必须是已经定义好的tag字符串
			String tag = priderexBaseContext.getTag();
			boolean bool = false;
			// Exact, case-sensitive match against constant names, e.g. "LOGIN" passes and "login"
			// fails with status 103.
			for (EnumTag tagType : EnumTag.values()) {
				if (tag.equals(tagType.toString())) {
					bool = true;
					break;
				}
			}
			if(!bool){
				if(priderexDidCallback!=null){
					PriderexDidMessage priderexDidMessage = new PriderexDidMessage();
					priderexDidMessage.setStatus(PriderexDidMessage.STATU_FAILED_TAG_ERROR);
					priderexDidMessage.setMessage("tag is error");
					priderexDidCallback.actionFailed(priderexDidMessage);
				}
				// Returns before baseContext or the receiver are touched.
				return ;
			}
		}
			
		// Stored before the busy check so the getters work even when this call is rejected.
		this.baseContext = priderexBaseContext;
		
		//判断sdk是否在初始化
		if (DeviceInfoCollector.debugEnabled) {
			if (priderexDidCallback != null) {
				PriderexDidMessage priderexDidMessage = new PriderexDidMessage();
				priderexDidMessage.setStatus(PriderexDidMessage.STATU_FAILED_RUNNING);
				priderexDidMessage.setMessage("sdk is initializing, please don't init repeatedly");
				priderexDidCallback.actionFailed(priderexDidMessage);
				new StringBuilder("return data to customer (from mermery)")
						.append(new Date().toString());
			}
			return;
		}
		
		// The flag prevents a second registration; it is cleared by unregisterBatteryReceiver,
		// after which the next call registers a new receiver.
		if (!receiverRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			batteryReceiver = new BatteryReceiver(this);
			this.baseContext.getContext().registerReceiver(batteryReceiver,
					intentFilter);
			receiverRegistered = true;
		}
		// Memory is used only when both values are present. Otherwise stored values are used only
		// when both are non-empty. If neither source has them, the server result is returned to
		// the caller.
		if (deviceId == null || score == null) {
			// These locals shadow the fields and are copied into them only when both are
			// non-empty.
			String deviceId = IdentityHelper.getPermittedValue(priderexBaseContext.getContext(),
					IdentityHelper.deviceIdKey);
			String score = IdentityHelper.getPermittedValue(priderexBaseContext.getContext(),
					"repScore");
			if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(score)) {
				requestDeviceIdFromServer(baseContext, priderexDidCallback, true);
			} else {
				this.deviceId = deviceId;
				this.score = score;
				if (priderexDidCallback != null) {
					new StringBuilder("return data to customer (from local)")
							.append(new Date().toString());
					PriderexDidMessage priderexDidMessage = new PriderexDidMessage();
					priderexDidMessage
							.setStatus(PriderexDidMessage.STATU_SUCCEED);
					priderexDidMessage.setMessage(PriderexDidMessage.SUCCEED);
					priderexDidCallback.actionSucceed(priderexDidMessage);
				}
				// 再次请求服务器，不回调结果
				requestDeviceIdFromServer(baseContext, priderexDidCallback, false);
			}

		} else {
			if (priderexDidCallback != null) {
				PriderexDidMessage priderexDidMessage = new PriderexDidMessage();
				priderexDidMessage.setStatus(PriderexDidMessage.STATU_SUCCEED);
				priderexDidMessage.setMessage(PriderexDidMessage.SUCCEED);
				priderexDidCallback.actionSucceed(priderexDidMessage);
				new StringBuilder("return data to customer (from mermery)")
						.append(new Date().toString());
			}
			// 再次请求服务器，不回调结果
			requestDeviceIdFromServer(baseContext, priderexDidCallback, false);
		}
	}

	public String getDeviceToken() {
		// Returns an empty string until getDeviceId has supplied a context object with a non-null
		// Context.
		String deviceToken = "";
		if (baseContext != null) {
			if (baseContext.getContext() != null) {
				deviceToken = IdentityHelper.getOrCreateDeviceToken(baseContext.getContext());
			}
		}
		return deviceToken;
	}

	public String getScore() {
		return score;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message code 0 carries a BatteryInfoModel in obj, and other codes are ignored. Returning
		// false lets the Handler's own handleMessage also run.
		switch (msg.what) {
		case 0:
			this.batteryInfoModel = (BatteryInfoModel) msg.obj;
			break;
		}
		return false;
	}

	private PriderexBaseContext baseContext;

	private BatteryInfoModel batteryInfoModel;

	private BatteryReceiver batteryReceiver;

	/**
	 * Package-private cache written by getDeviceId and by the server success callback.
	 */
	String deviceId;
	private boolean receiverRegistered = false;

	String score;

	/**
	 * Does nothing unless registered. Exceptions from unregisterReceiver are swallowed, and the
	 * flag is cleared regardless.
	 */
	final void unregisterBatteryReceiver() {
		if (receiverRegistered) {
			try {
				this.baseContext.getContext().unregisterReceiver(
						this.batteryReceiver);
			} catch (Exception e) {

			}
			receiverRegistered = false;
		}
	}

	private void requestDeviceIdFromServer(
			final PriderexBaseContext priderexBaseContext,
			final PriderexDidCallback priderexDidCallback,
			final boolean needReturnData) {
		ServerClient serverWebServiceClient = new ServerClient();
		String url = priderexBaseContext.getDidServerUrl();
		// A non-null address, even an empty one, replaces the static ServerClient.serverUrl for
		// all later clients, while null keeps the current value.
		if (url != null) {
			ServerClient.serverUrl = url;
		}
		serverWebServiceClient.requestDeviceId(priderexBaseContext.getAppId(),
				priderexBaseContext.getAppKey(), priderexBaseContext.getTag(),
				priderexBaseContext.getContext(), new ObtainCallback() {

					@Override
					public void obtainFailed(int code, String msg) {
						// The receiver is released on both outcomes, so battery updates stop once
						// the server has answered.
						unregisterBatteryReceiver();
						if (priderexDidCallback != null && needReturnData) {
							PriderexDidMessage priderexDidMessage = new PriderexDidMessage();
							priderexDidMessage.setStatus(code);
							priderexDidMessage.setMessage(msg);
							priderexDidCallback.actionFailed(priderexDidMessage);
						}
					}

					@Override
					public void obtainSucceed(String deviceId, String score,
							String msg) {
						// The cache is updated even on a silent refresh, so the next getDeviceId
						// call answers from memory.
						PriderexDidSdk.this.deviceId = deviceId;
						PriderexDidSdk.this.score = score;
						unregisterBatteryReceiver();
						if (priderexDidCallback != null && needReturnData) {
							new StringBuilder(
									"return data to customer (from server)")
									.append(new Date().toString());
							PriderexDidMessage priderexDidMessage = new PriderexDidMessage();
							priderexDidMessage
									.setStatus(PriderexDidMessage.STATU_SUCCEED);
							priderexDidMessage.setMessage(msg);
							priderexDidCallback.actionSucceed(priderexDidMessage);
						}
					}
				});

	}
}
