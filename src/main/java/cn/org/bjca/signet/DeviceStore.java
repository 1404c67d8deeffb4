/*
 * Keeps per-user signing state in the app's default SharedPreferences, under fixed key prefixes
 * joined to an msspID. Plain entries are stored as given. Cipher entries go through SignetEncode
 * and Base64 when written and back through them when read, so a value must be read with the same
 * get/set pair that wrote it. The cleanup methods set keys to empty strings instead of deleting
 * them, and the check methods treat an empty string as absent, so both sides agree on what
 * "missing" means.
 */
package cn.org.bjca.signet;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.org.bjca.signet.core.SignetEncode;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

public class DeviceStore {

	/**
	 * Returns the stored text, or an empty string when the key has never been written.
	 */
	public static String getPlainInfo(Context context, String key){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String value = new String();
		return sp.getString(key, value);
	}


	/**
	 * commit() writes synchronously, so a read made right after this call sees the new value.
	 */
	public static void setPlainInfo(Context context, String key, String value){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor=sp.edit();
		editor.putString(key, value);
		editor.commit();
	}


	/**
	 * Reverses setCipherInfo: Base64 text, then bytes, then signetDecrypt, then a String in the
	 * platform default charset. A missing or empty entry gives "", and so does any exception
	 * thrown while decrypting.
	 */
	public static String getCipherInfo(Context context, String key){
		String s;
		SignetEncode encode= new SignetEncode(context);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String value = new String();
		String localValue = sp.getString(key, value);
		if(!StringUtils.isEmpty(localValue)){
			byte[] valBin = StringUtils.base64Decode(localValue);
			try {
				byte[] valBinDe = encode.signetDecrypt(valBin);
				s=new String(valBinDe);
			} catch (Exception e) {
				s="";
				e.printStackTrace();
			}
		}else{
			s="";
		}
		return s;
	}
	/**
	 * An empty value is not removed. It takes the second branch, which encrypts a zero-length byte
	 * array, so the key still holds a Base64 cipher entry afterwards.
	 */
	public static void setCipherInfo(Context context, String key, String value){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor=sp.edit();
		SignetEncode encode= new SignetEncode(context);
		if(!StringUtils.isEmpty(value)){
			byte[] valBin = null;
			try{
				valBin = encode.signetEncrypt(value.getBytes());
			}catch(Exception e){
				e.printStackTrace();
			}
			String saveString = StringUtils.base64Encode(valBin);
			editor.putString(key, saveString);
			editor.commit();
		}else{
			byte[] valBin = null;
			try {
				valBin = encode.signetEncrypt("".getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String saveString = StringUtils.base64Encode(valBin);
			editor.putString(key, saveString);
			editor.commit();
		}
	}

	/**
	 * Blanks the four offline certificate slots for one msspID. After this, localHasOfflineCert
	 * returns false for that ID, because all four entries read back as empty.
	 */
	public static void removeOfflineCert(String msspID, Context context) {
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("CERT_OFFLINE_LOGIN_RSA"+msspID, "");
		editor.putString("CERT_OFFLINE_SIGN_RSA"+msspID, "");
		editor.putString("CERT_OFFLINE_LOGIN_SM2"+msspID, "");
		editor.putString("CERT_OFFLINE_SIGN_SM2"+msspID, "");
		editor.commit();
	}

	/**
	 * Clears the certificate, token and profile entries of one msspID, then removes that user from
	 * the encrypted "&&"-joined KEY_USER_LIST. KEY_NO_CERT_FLAG is not keyed by ID, so clearing it
	 * affects every user.
	 */
	public static void removeLocalInfo(String msspID, Context context) {

		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("CERT_OFFLINE_LOGIN_RSA"+msspID, "");
		editor.putString("CERT_OFFLINE_SIGN_RSA"+msspID, "");
		editor.putString("CERT_OFFLINE_LOGIN_SM2"+msspID, "");
		editor.putString("CERT_OFFLINE_SIGN_SM2"+msspID, "");
		editor.putString("KEY_NO_CERT_FLAG", "");

		editor.putString("RSA_LOGIN_CERT"+msspID, "");
		editor.putString("RSA_SIGN_CERT"+msspID, "");
		editor.putString("SM2_LOGIN_CERT"+msspID, "");
		editor.putString("SM2_SIGN_CERT"+msspID, "");
		editor.putString("KEY_ACCESS_TOKEN"+msspID, "");
		editor.putString("KEY_USER_MOBILE"+msspID, "");
		editor.putString("KEY_USER_NAME"+msspID, "");

		// The user list is read through the cipher path while the plain blanking edits above are
		// still uncommitted on this editor.
		String userInfoStr = getCipherInfo(context, "KEY_USER_LIST");

		if(!"".equals(userInfoStr)){
			// Drops everything before the first "{". This also strips the leading "&&" that the
			// rebuild below always adds.
			int startIndex = userInfoStr.indexOf("{");
			String userInfoJson = userInfoStr.substring(startIndex, userInfoStr.length());
			String[] userInfoArray;
			if(userInfoJson.contains("&&")){
				userInfoArray = userInfoJson.split("&&");
			}else{
				userInfoArray = new String[]{userInfoJson};
			}
			for(int i = 0 ; i < userInfoArray.length ; i++){
				// This is a substring match, so every entry whose text contains msspID anywhere is
				// dropped.
				if(userInfoArray[i].contains(msspID)){
					userInfoArray[i] = "";
				}
			}
			// Example: entries A, B and C, where B matches, rebuild to "&&A&&C". On the next read
			// the first "{" falls inside A, which trims that prefix.
			String userInfoString = "";
			for(int i = 0 ; i < userInfoArray.length; i++){
				if(!StringUtils.isEmpty(userInfoArray[i])){
					userInfoString = userInfoString+"&&"+userInfoArray[i];
				}
			}
			// setCipherInfo commits through its own editor. The following commit then applies the
			// blanked keys queued above.
			setCipherInfo(context, "KEY_USER_LIST", userInfoString);
			editor.commit();
		}
	}

	/**
	 * For IDs starting with "AU" that have a stored policy count, only the certificates the
	 * policies require must be present. Any other ID needs all four online certificates.
	 * Integer.parseInt throws if the stored count is not numeric.
	 */
	public static boolean localHasCert(String msspID, Context context) {
		boolean hasAll = false;
		int policyCount = 0;
		if(msspID.startsWith("AU")){
			if(!StringUtils.isEmpty(getCipherInfo(context, "CERT_POLICY_COUNT" + msspID)))
				policyCount = Integer.parseInt(getCipherInfo(context, "CERT_POLICY_COUNT" + msspID));
		}
		if(policyCount != 0){
			for(int i = 0 ; i < policyCount ; i++){
				// Policies are stored 1-based. For a count of 2, the keys read are CERT_POLICY +
				// msspID + "1" and CERT_POLICY + msspID + "2".
				CertPolicy policy = JSONUtils.JSON2Object(getCipherInfo(context, "CERT_POLICY" + msspID + String.valueOf(i+1)) , CertPolicy.class);
				// A policy whose algorithm is neither RSA nor SM2, or whose sign type is neither
				// SIGN nor AUTH, requires nothing and is passed over.
				if(policy.getAlgoPolicy().equalsIgnoreCase("RSA")){
					if(policy.getSignType().equalsIgnoreCase("SIGN")){
						if(StringUtils.isEmpty(getPlainInfo(context, "RSA_SIGN_CERT"+msspID))){
							return false;
						}
					}
					if(policy.getSignType().equalsIgnoreCase("AUTH")){
						if(StringUtils.isEmpty(getPlainInfo(context, "RSA_LOGIN_CERT"+msspID))){
							return false;
						}
					}
				}else if(policy.getAlgoPolicy().equalsIgnoreCase("SM2")){
					if(policy.getSignType().equalsIgnoreCase("SIGN")){
						if(StringUtils.isEmpty(getPlainInfo(context, "SM2_SIGN_CERT"+msspID))){
							return false;
						}
					}
					if(policy.getSignType().equalsIgnoreCase("AUTH")) {
						if(StringUtils.isEmpty(getPlainInfo(context, "SM2_LOGIN_CERT"+msspID))){
							return false;
						}
					}

				}

			}
			// Reached only when no required certificate was empty.
			hasAll = true;
		}else {
			String localRSASignCert = getPlainInfo(context, "RSA_SIGN_CERT" + msspID);
			String localSM2SignCert = getPlainInfo(context, "SM2_SIGN_CERT" + msspID);
			String localRSALoginCert = getPlainInfo(context, "RSA_LOGIN_CERT" + msspID);
			String localSM2LoginCert = getPlainInfo(context, "SM2_LOGIN_CERT" + msspID);
			if (!StringUtils.isEmpty(localRSASignCert) && !StringUtils.isEmpty(localSM2SignCert)
					&& !StringUtils.isEmpty(localRSALoginCert) && !StringUtils.isEmpty(localSM2LoginCert))
				hasAll = true;
		}
		return hasAll;

	}

	/**
	 * Despite the variable name, this returns true as soon as any one of the four offline slots is
	 * non-empty.
	 */
	public static boolean localHasOfflineCert(String msspID, Context context) {
		boolean hasAll = false;
		String localRSASignCert = getPlainInfo(context, "CERT_OFFLINE_SIGN_RSA"+msspID);
		String localSM2SignCert = getPlainInfo(context, "CERT_OFFLINE_SIGN_SM2"+msspID);
		String localRSALoginCert = getPlainInfo(context, "CERT_OFFLINE_LOGIN_RSA"+msspID);
		String localSM2LoginCert = getPlainInfo(context, "CERT_OFFLINE_LOGIN_SM2"+msspID);
		if ( !StringUtils.isEmpty(localRSASignCert) || !StringUtils.isEmpty(localSM2SignCert)
				|| !StringUtils.isEmpty(localRSALoginCert) || !StringUtils.isEmpty(localSM2LoginCert)
				)
			hasAll = true;
		return hasAll;
	}

}
