/*
 * Keeps per-user wallet data, such as bound bank cards, the default card position and the lock
 * password, in one private SharedPreferences file. Most keys are a base name followed by the user
 * id, which is read from the same file under "userId". Objects are stored as Java serialization
 * encoded in Base64 and are read back the reverse way. The preferences and editor fields are
 * static and are set only inside getInstance, so it must run before any other method.
 */
package com.syvero.toonpay.baseutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class ToonPaySharedPreferences{

	private static volatile ToonPaySharedPreferences uniqueInstance = null;
	private static SharedPreferences saveInfo = null;
	/**
	 * Every write in this class goes through this one editor and is committed straight away with
	 * the synchronous commit.
	 */
	private static SharedPreferences.Editor saveEditor = null;
	private static final String SH_DATA_NAME = "toon_pay_data";
	//用userId视为loginid
	private static final String LOGIN_USERID = "userId";

    /**
     * 绑定的银行卡 标识
     */
	public static final String WALLET_BIND_BANKCARD = "wallet_bind_bankcard";

	/**
	 * 默认银卡卡位置 标识
	 */
	public static final String WALLET_BIND_BANKCARD_DEFAULT = "wallet_bind_bankcard_default";

	/**
	 * 钱包锁屏密码 标识
	 */
	public static final String WALLET_LOCK_PASSWORD = "wallet_lock_password";
	/**
	 * 钱包是否已设置过密码
	 */
	public static final String WALLET_IS_SET_PASSWORD = "wallet_is_set_password";
	// 钱包是否已实名认证,从服务器获取的值
	public static final String WALLET_IS_CERTIFIED = "wallet_is_certified";

	private ToonPaySharedPreferences() {
	}
	/**
	 * 取单例
	 * @return
	 */
	public static ToonPaySharedPreferences getInstance(){
		if(uniqueInstance == null){
			// The second null check inside the lock stops two threads that both passed the first
			// check from each creating an instance.
			synchronized (SharedPreferencesUtil.class) {
				if (uniqueInstance == null) {
					// The prefs and editor are set before uniqueInstance, so another thread
					// only sees the instance once they are ready.
					saveInfo = AppContextUtils.getAppContext().getSharedPreferences(
							SH_DATA_NAME, Context.MODE_PRIVATE);
					saveEditor = saveInfo.edit();
					uniqueInstance = new ToonPaySharedPreferences();
				}
			}
		}
		return uniqueInstance;
	}

	/**
	 * 获取所有绑定卡信息 List<CardInfo>
	 */
	public List<TNPGetListBindBankCardOutput> getListBindBankCard() {
		// The stored list comes back as an unchecked raw List; a missing or unreadable entry gives
		// null.
		return getObject(WALLET_BIND_BANKCARD + getUserId(), List.class);
	}

	/**
	 * 设置 绑定银卡信息 List<CardInfo>
	 */
	public boolean putListBindBankCard(List<TNPGetListBindBankCardOutput> cardList) {
		return setObject(WALLET_BIND_BANKCARD+getUserId(), cardList);
	}

	/**
	 * 保存默认选择的银卡位置
	 */
	public void putDefaultPosition(int position) {
		saveEditor.putInt(WALLET_BIND_BANKCARD_DEFAULT + getUserId(),position).commit();
	}

	/**
	 * 获取 默认选择的银卡位置
	 */
	public int getDefaultPosition() {
		// Returns -1 when no position has been saved for this user.
		return saveInfo.getInt(WALLET_BIND_BANKCARD_DEFAULT + getUserId(), -1);
	}

	/**
	 * 保存用户设置的LockScreenPwd（支付用）
	 */
	public void putLockPassword(String pwd) {
		saveEditor.putString(WALLET_LOCK_PASSWORD+getUserId(),pwd).commit();
	}
	/**
	 * 获取用户设置的钱包密码
	 */
	public String getLockPassword() {
		return saveInfo.getString(WALLET_LOCK_PASSWORD+getUserId(),"");
	}

	/**
	 * 钱包是否设置过密码
	 * @return
     */
	public Boolean getWalletIsSetPassword() {
		return saveInfo.getBoolean(WALLET_IS_SET_PASSWORD+getUserId(),false);
	}

	/**
	 * 用户id
	 */
	public String getUserId() {
		String userId = null;
		// A missing or empty id gives null, and string concatenation then appends the text "null"
		// to the key, so every read and write made without an id shares the same keys.
		if (!TextUtils.isEmpty(saveInfo.getString(LOGIN_USERID, null))) {
			userId = saveInfo.getString(LOGIN_USERID, null);
		}

		return userId;
	}

	/**
	 * 保存java对象到SharedPreferences中
	 *
	 * @param key   关键字
	 * @param value 保存的值
	 */
	public boolean setObject(String key, Object value) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(bao);
			// The value and everything it references must be serializable; otherwise writeObject
			// throws an IOException and the method returns false without touching the stored data.
			oos.writeObject(value);
			//将对象放到OutputStream中
			//将对象转换成byte数组，并将其进行base64编码
			String objectVal = Base64.encode(bao.toByteArray());
			//将编码后的字符串写到SharedPreferences中
			saveEditor.putString(key, objectVal);
			return saveEditor.commit();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bao.close();
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * 获取一个SharedPreferences中保存的Object对象
	 *
	 * @param key 关键字
	 */
	public <T> T getObject(String key, Class<T> t) {
		if(saveInfo.contains(key)){
			String objectVal = saveInfo.getString(key, null);
			byte[] buffer = Base64.decode(objectVal);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = null;

			try {
				ois = new ObjectInputStream(bais);
				// The cast is unchecked, so the Class argument is never verified; a wrong type
				// only surfaces as a ClassCastException where the caller uses the result.
				return (T)ois.readObject();
			}catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Any decode or deserialization failure is logged and falls through to return
				// null, the same result as a missing key.
				e.printStackTrace();
			}finally{
				try {
					bais.close();
					if(ois != null)
						ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
