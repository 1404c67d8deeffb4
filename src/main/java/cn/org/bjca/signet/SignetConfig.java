/*
 * Loads SDK configuration into two static maps. init first fills built-in error messages and
 * default page, path and callback names, then adds the service URL, the CreditBJ URL and the
 * CreditBJ public key read from the bundled signet_config.json asset, then installs a trust
 * certificate for HTTPUtils. Lookups through the two getters fall back to returning the key
 * itself, so they never return null, even before init has run.
 */
package cn.org.bjca.signet;

import android.content.Context;
import android.content.res.AssetManager;

import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.sdk.SignetConfigBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SignetConfig {

	public final static String MSSP_ACTIVE_PAGE_PIN =  "MSSP_ACTIVE_PAGE_PIN";
	public final static String MSSP_ACTIVE_PAGE_NO_PIN = "MSSP_ACTIVE_PAGE_NO_PIN";
	public final static String MSSP_ACTIVE_PAGE = "MSSP_ACTIVE_PAGE";
	public final static String MSSP_ACTIVE_URL = "MSSP_ACTIVE_URL";
	public final static String MSSP_OLDUSER_URL = "MSSP_OLDUSER_URL";
	public final static String MSSP_ENTERPRISE_URL = "MSSP_ENTERPRISE_URL";
	public final static String MSSP_INPUT_PHONE_PAGE = "MSSP_INPUT_PHONE_PAGE";
	public final static String MSSP_SIGN_SETTING_PAGE = "MSSP_SIGN_SETTING_PAGE";
	public final static String MSSP_CONFIRM_ID_PAGE = "MSSP_CONFIRM_ID_PAGE";
	public final static String SERVICE_URL = "SERVICE_URL";
	public final static String CREDITBJ_SERVICE_URL = "CreditBJServiceURL";
	public final static String CREDITBJ_CERT_PUBKEY = "CreditBJPubKey";

	public final static String MSSP_ENTERPRISE_SEAL ="MSSP_ENTERPRISE_SEAL";
	public final static String MSSP_ENTERPRISE_SEAL_IMAGE ="MSSP_ENTERPRISE_SEAL_IMAGE";

	/**
	 * Error code to message text, filled by init. The final modifier only fixes the map reference,
	 * while its contents still change on every init.
	 */
	public static final Map<String,String> errorMap = new HashMap<String, String>();
	/**
	 * Config key to value. It holds local asset page URLs, relative service paths, web callback
	 * names and the three values taken from the config file.
	 */
	public static Map<String,String> configMap = new HashMap<String, String>();

	/**
	 * Returns true only when installing the trust certificate does not throw. A failure while
	 * reading or parsing the config file does not by itself make the result false. Calling init
	 * again re-puts the same keys, replacing their earlier values.
	 */
	public static boolean init(Context context){
		boolean b = false;

		initErrCode(errorMap);
		initConfigMap(configMap);

		// If opening or reading the asset fails, the IOException is caught and parsing continues
		// with whatever text was read, which is empty if the open itself failed.
		String configJson = "";
		StringBuilder stringBuilder = new StringBuilder();
		try {
			AssetManager assetManager = context.getAssets();
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					assetManager.open("signet_config.json")));
			String line;
			// Lines are joined without separators. JSON does not need the newlines, but a line
			// break inside a string value would be lost.
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		configJson = stringBuilder.toString();
		SignetConfigBean bean = JSONUtils.JSON2Object(configJson, SignetConfigBean.class);
		// These three puts run after initConfigMap, so values from the file win if they ever share
		// a key with the built-in defaults.
		configMap.put(SERVICE_URL,bean.getSignetServUrl());
		configMap.put(CREDITBJ_SERVICE_URL,bean.getCreditBJServiceURL());
		configMap.put(CREDITBJ_CERT_PUBKEY,bean.getCreditBJPubKey());

		try {
			HTTPUtils.setTrustCert(AndroidUtils.getTrustCert(context));
            b = true;
        } catch (Exception e) {
			b = false;
		}
		return b;
	}

	/**
	 * Codes 2001 to 2010 map to fixed Chinese messages that getSignetErrorInfo returns.
	 */
	private static void initErrCode(Map<String,String> errorCode){
		errorCode.put("2001", "实例化异常");
		errorCode.put("2002", "客户端计算错误");
		errorCode.put("2003", "参数错误");
		errorCode.put("2004", "获取设备信息错误");
		errorCode.put("2005", "证书错误");
		errorCode.put("2006", "页面JS调用原生库异常");
		errorCode.put("2007", "用户激活错误");
		errorCode.put("2008", "证书申请错误");
		errorCode.put("2009", "读取证书错误");
		errorCode.put("2010", "证书解析错误");
	}
	private static void initConfigMap(Map<String,String> configMap){

		// Asset-backed page URLs, loaded from the MsspClient folder under the app's assets.
		configMap.put(MSSP_OLDUSER_URL,"file:///android_asset/MsspClient/olduser.html");
		configMap.put("MSSP_INDEX_URL","file:///android_asset/MsspClient/index.html#/");
		configMap.put(MSSP_ENTERPRISE_URL,"file:///android_asset/MsspClient/olduseren.html");
		configMap.put(MSSP_ACTIVE_PAGE_PIN,"file:///android_asset/MsspClient/active_pin.html");
		configMap.put(MSSP_ACTIVE_PAGE_NO_PIN,"file:///android_asset/MsspClient/active_nopin.html");
		configMap.put(MSSP_INPUT_PHONE_PAGE, "file:///android_asset/MsspClient/inputPhoneNum.html");
		configMap.put(MSSP_SIGN_SETTING_PAGE, "file:///android_asset/MsspClient/signSetting.html");
		configMap.put(MSSP_CONFIRM_ID_PAGE, "file:///android_asset/MsspClient/confirmID.html");

		// Relative service paths such as "m/userreg". They carry no host, so callers need the
		// SERVICE_URL entry to form a full address.
		configMap.put("USERREG","m/userreg");
		configMap.put("USERACTIVE","m/useractive");
		configMap.put("USERREQCERT","m/reqcert");
		configMap.put("USERREACTIVE","m/reactive");
		configMap.put("GETDOCULIST","m/getdoculist");
		configMap.put("GETDEVICELIST","m/getdevicelist");
		configMap.put("GETDOCUNUMBER","m/welcome");

		// Names of functions used by the web pages as callbacks, looked up by these fixed keys.
		configMap.put("INITMETHOD","initMethod");
		configMap.put("REGIESTCALLBACK","userRegiestCallBack");
		configMap.put("ACTIVECALLBACK","userActiveCallBack");
		configMap.put("REQCERTCALLBACK","userRequestCertCallBack");
		configMap.put("REACTIVECALLBACK","userReActiveCallBack");
		configMap.put("GETDEVICELISTCALLBACK","userGetDeviceListCallBack");
		configMap.put("GETUSERBASEINFOCALLBACK","getUserBaseInfoCallBack");
		configMap.put("GETUSERDEVINFOCALLBACK","getUserDevInfoCallBack");
		configMap.put("SCANACTIVECALLBACK","scanActiveCallBack");
		configMap.put("REVERTSCREENCALLBACK","revertScreenCallBack");
		configMap.put("USERENCPINCALLBACK","userEncPinCallBack");
	}

	/**
	 * Example: "2003" returns its message, while an unknown code such as "9999" comes back
	 * unchanged as "9999".
	 */
	public static String getSignetErrorInfo(String code){
		if(errorMap!=null){
			String ret = errorMap.get(code);
			if(ret!=null){
				return ret;
			}
		}
		return code;
	}
	
	/**
	 * Example: "USERREG" returns "m/userreg". An unknown key, or any key looked up before init has
	 * run, returns the key itself.
	 */
	public static String getSignetConfigInfo(String code){
		if(configMap!=null){
			String ret = configMap.get(code);
			if(ret!=null){
				return ret;
			}
		}
		return code;
	}
	
}
