/*
 * Activates a user and enrolls coordinated certificates as a background task, then installs the
 * results on the UI thread. The background step reads the stored user ID, access token and app
 * policy, and posts an activation request carrying the encrypted PIN and certificate parameters.
 * If activation succeeds, it signs each returned tbsCertReq with the matching temporary key to
 * build P10 requests and posts them for certificate issuance. The post-execute step stores the
 * issued certificates, registers the user and replaces the permanent keys with the temporary ones.
 * It then starts automatic login, or shows the error on failure.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.core.Signet;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.params.ParamActiveUser;
import cn.org.bjca.signet.helper.params.ParamUserRef;
import cn.org.bjca.signet.helper.params.RSAP10ParamBean;
import cn.org.bjca.signet.helper.params.SM2P10ParamBean;
import cn.org.bjca.signet.helper.protocol.ActiveUserRequest;
import cn.org.bjca.signet.helper.protocol.ActiveUserResponse;
import cn.org.bjca.signet.helper.protocol.UserReqCertRequest2;
import cn.org.bjca.signet.helper.protocol.UserReqCertResponse2;
import cn.org.bjca.signet.helper.utils.CertUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveUserTask extends AsyncTask<Void, Void, Boolean> {

	private ParamActiveUser paramBean;
	private Context context;
	private ProgressDialog pDialog;
	private ActiveUserRequest activeUserRequest;
	private ActiveUserResponse activeUserResponse;
	private String pin;
	private String otp;
	private String msspID;
	private String token;
	private String errMsg;
	private int intentRequestCode;
	/**
	 * Filled in doInBackground and read again in onPostExecute to map each issued certificate,
	 * keyed by policy ID, to its property key.
	 */
	private List<CertPolicy> certPolicyList;
	private Signet isign;
	private UserReqCertRequest2 userReqCertRequest;
	private UserReqCertResponse2 userReqCertResponse;

	
	@SuppressWarnings("unused")
	private ActiveUserTask() {
		
	}
	
	/**
	 * The context must be an Activity, because the failure path casts it to show a dialog;
	 * requestCode is only forwarded to UserAutoLoginTask.
	 */
	public ActiveUserTask(Context context, ParamActiveUser paramBean, int requestCode) {
		this.context = context;
		this.paramBean = paramBean;
		this.intentRequestCode = requestCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown before background work starts and closed at the top of onPostExecute on both the
		// success and failure paths.
		pDialog = DialogUtils.showProcessDialog(context, "证书申请中,请稍候...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		isign = new Signet(context);
		this.pin = paramBean.getPinOne();
		this.otp = paramBean.getOtp();
		this.msspID = DeviceStore.getCipherInfo(context, "KEY_MSSP_ID");
		// The token's storage key includes the user ID, so msspID has to be read first.
		this.token = DeviceStore.getCipherInfo(context, "KEY_ACCESS_TOKEN" + msspID);
		
		String encPinBack = "";
		// A null or empty PIN, or a failure in encPin, sends an empty encPin4Back instead of
		// aborting the task.
		if (!StringUtils.isEmpty(pin)) {
			try {
				encPinBack = SymKeyUtil.encPin(pin);
			} catch (Exception e) {
				encPinBack = "";
			}
		}
		
		activeUserRequest = new ActiveUserRequest();
		activeUserRequest.setAccessToken(token);
		activeUserRequest.setEncPin4Back(encPinBack);
		
		//生成各证书类型参数
		Map<String, String> certParamsMap = new HashMap<String, String>();
		String certPolicy = DeviceStore.getCipherInfo(context, "APP_POLICY");
		// Only COORDINATION policies add entries; genParamsWithPolicy writes them into
		// certParamsMap, which is attached to the request afterwards.
		certPolicyList = JSONUtils.JSON2Object(certPolicy, AppPolicy.class).getCertPolicys();
		for (CertPolicy tmpPolicy : certPolicyList) {
			if (tmpPolicy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
				CertUtils.genParamsWithPolicy(context, otp, pin, msspID, certParamsMap, tmpPolicy);
			}
		}
		activeUserRequest.setCertParams(certParamsMap);
		
		//发送激活请求
		activeUserResponse = HTTPUtils.postRequest("m2/useractive", JSONUtils.Object2JSON(activeUserRequest), ActiveUserResponse.class);
		
		
		// The error code is compared as the string "0"; any other value takes the
		// activation-failure branch and reports the server's errMsg.
		if (activeUserResponse.getErrCode().equalsIgnoreCase("0")) {	//激活成功,申请新证书
			//生成所需要的P10
			String authRandomKey = isign.getProperty("TEMP_KEY_LOGIN_RANDOM" + msspID);
			Map<String, String> tbsMap = activeUserResponse.getUserActiveResult();//P10的tbsCertReq
			Map<String, String> p10Map = new HashMap<String, String>();
			String dataType="TEXT";
			// Each COORDINATION policy picks a temporary key by algorithm and usage: RSA+SIGN uses
			// TEMP_KEY_SIGN_RSA, RSA+AUTH uses TEMP_KEY_LOGIN_RSA, and the SM2 pairs work the same
			// way. tbsMap holds one JSON parameter bean per policy ID. If usePINPolicy is neither
			// USE_PIN nor NO_PIN, userPin stays empty.
			for (CertPolicy policy : certPolicyList) {
				String userPin = "";
				if (policy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
					if (policy.getAlgoPolicy().equalsIgnoreCase("RSA")) {
						if (policy.getSignType().equalsIgnoreCase("SIGN")) {
							if (policy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
								userPin = pin;
							} else if (policy.getUsePINPolicy().equalsIgnoreCase("NO_PIN")) {
								userPin = authRandomKey;
							}
							RSAP10ParamBean rsaBean = JSONUtils.JSON2Object(tbsMap.get(policy.getId()), RSAP10ParamBean.class);
							// clientSign combines the key with the server's signature and public
							// key to produce the full signature, which GenerateP10 wraps with the
							// same tbsCertReq into a P10 stored under the policy ID.
							String rsaFullSign = isign.clientSign("TEMP_KEY_SIGN_RSA" + msspID, userPin, rsaBean.getRsaSignAlg(), dataType, rsaBean.getRsaTBSCertReq(), rsaBean.getRsaServerSign(), rsaBean.getRsaPubKey());
							String rsaP10 = isign.GenerateP10(rsaBean.getRsaSignAlg(), rsaBean.getRsaTBSCertReq(), rsaFullSign);
							p10Map.put(policy.getId(), rsaP10);
						} else if (policy.getSignType().equalsIgnoreCase("AUTH")) {
							if (policy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
								userPin = pin;
							} else if (policy.getUsePINPolicy().equalsIgnoreCase("NO_PIN")) {
								userPin = authRandomKey;
							}
							RSAP10ParamBean rsaBeanLogin = JSONUtils.JSON2Object(tbsMap.get(policy.getId()), RSAP10ParamBean.class);
							String rsaFullSignLogin = isign.clientSign("TEMP_KEY_LOGIN_RSA" + msspID, userPin, rsaBeanLogin.getRsaSignAlg(), dataType, rsaBeanLogin.getRsaTBSCertReq(), rsaBeanLogin.getRsaServerSign(), rsaBeanLogin.getRsaPubKey());
							String rsaP10Login = isign.GenerateP10(rsaBeanLogin.getRsaSignAlg(), rsaBeanLogin.getRsaTBSCertReq(), rsaFullSignLogin);
							p10Map.put(policy.getId(), rsaP10Login);
						}
					} else if (policy.getAlgoPolicy().equalsIgnoreCase("SM2")) {
						if (policy.getSignType().equalsIgnoreCase("SIGN")) {
							if (policy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
								userPin = pin;
							} else if (policy.getUsePINPolicy().equalsIgnoreCase("NO_PIN")) {
								userPin = authRandomKey;
							}
							SM2P10ParamBean sm2Bean = JSONUtils.JSON2Object(tbsMap.get(policy.getId()), SM2P10ParamBean.class);
							// Unlike the RSA branches, SM2 passes a fixed "sm2" algorithm and the
							// server's public key from the bean.
							String sm2FullSign = isign.clientSign("TEMP_KEY_SIGN_SM2" + msspID, userPin, "sm2", dataType, sm2Bean.getSm2TBSCertReq(), sm2Bean.getSm2ServerSign(), sm2Bean.getSm2ServerPubKey());
							String sm2P10 = isign.GenerateP10("sm2", sm2Bean.getSm2TBSCertReq(), sm2FullSign);
							p10Map.put(policy.getId(), sm2P10);
						} else if (policy.getSignType().equalsIgnoreCase("AUTH")) {
							if (policy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
								userPin = pin;
							} else if (policy.getUsePINPolicy().equalsIgnoreCase("NO_PIN")) {
								userPin = authRandomKey;
							}
							SM2P10ParamBean sm2BeanLogin = JSONUtils.JSON2Object(tbsMap.get(policy.getId()), SM2P10ParamBean.class);
							String sm2FullSignLogin = isign.clientSign("TEMP_KEY_LOGIN_SM2" + msspID, userPin, "sm2", dataType, sm2BeanLogin.getSm2TBSCertReq(), sm2BeanLogin.getSm2ServerSign(), sm2BeanLogin.getSm2ServerPubKey());
							String sm2P10Login = isign.GenerateP10("sm2", sm2BeanLogin.getSm2TBSCertReq(), sm2FullSignLogin);
							p10Map.put(policy.getId(), sm2P10Login);
						}						
					}
				}
			}

			userReqCertRequest = new UserReqCertRequest2();
			userReqCertRequest.setVersion("2.0");
			// The same user-ID-suffixed token key is read, this time through Signet's property
			// store.
			userReqCertRequest.setAccessToken(isign.getProperty("KEY_ACCESS_TOKEN" + msspID));
			userReqCertRequest.setP10Map(p10Map);
			
			userReqCertResponse = HTTPUtils.postRequest("m2/reqcert", JSONUtils.Object2JSON(userReqCertRequest), UserReqCertResponse2.class);
			
			// Activation has already succeeded on this path, but returning false leaves the TEMP_
			// keys unpromoted and shows the certificate error instead.
			if (!userReqCertResponse.getErrCode().equalsIgnoreCase("0")) {//申请新证书失败
				errMsg = userReqCertResponse.getErrMsg();
				return false;
			}
			
			//申请证书成功
			return true;
			
		} else {//激活失败
			errMsg = activeUserResponse.getErrMsg();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		DialogUtils.closeProcessDialog(pDialog);
		if (result) {
			//证书申请成功
			Map<String, String> certMap = userReqCertResponse.getCerts();
			//设置新证书
			String msspId = isign.getProperty("KEY_MSSP_ID");
			// Each issued certificate is stored under an algorithm- and usage-specific key
			// suffixed with the user ID, for example RSA_SIGN_CERT plus the ID for an RSA SIGN
			// policy.
			for (CertPolicy policy : certPolicyList) {
				if (policy.getCertGenType().equalsIgnoreCase("COORDINATION")) {
					if (policy.getAlgoPolicy().equalsIgnoreCase("RSA")) {
						if (policy.getSignType().equalsIgnoreCase("SIGN")) {
							isign.setProperty("RSA_SIGN_CERT" + msspId, certMap.get(policy.getId()));
						} else if (policy.getSignType().equalsIgnoreCase("AUTH")) {
							isign.setProperty("RSA_LOGIN_CERT" + msspId, certMap.get(policy.getId()));
						}
					} else if (policy.getAlgoPolicy().equalsIgnoreCase("SM2")) {
						if (policy.getSignType().equalsIgnoreCase("SIGN")) {
							isign.setProperty("SM2_SIGN_CERT" + msspId, certMap.get(policy.getId()));
						} else if (policy.getSignType().equalsIgnoreCase("AUTH")) {
							isign.setProperty("SM2_LOGIN_CERT" + msspId, certMap.get(policy.getId()));
						}
					}
				}
			}
			//绑定用户
			String name = "";
			// IDs prefixed "ENA_" take the display name from the CN of the RSA signing certificate
			// just stored; other IDs use the stored user name.
			if (!msspId.startsWith("ENA_")) {
				name = isign.getProperty("KEY_USER_NAME" + msspId);
			} else {
				name = (String) SignetSDKInstance.getInstance(DeviceStore.getCipherInfo(context, "KEY_APP_ID")).analyzeCert(isign.getProperty("RSA_SIGN_CERT" + msspId)).get("CN");
			}
			ParamUserRef refBean = new ParamUserRef();
			refBean.setMsspID(msspId);
			refBean.setName(name);
			// KEY_USER_LIST is a string of JSON entries joined by "&&". An empty list becomes
			// "&&{...}". The substring check on the raw string skips adding an ID that already
			// appears.
			String currentReInfo = isign.getProperty("KEY_USER_LIST");
			if (!currentReInfo.contains(msspId)) {
				isign.setProperty("KEY_USER_LIST", currentReInfo + "&&" + JSONUtils.Object2JSON(refBean));
			}
			//设置鉴别密钥
			isign.setProperty("KEY_LOGIN_RANDOM" + msspId, isign.getProperty("TEMP_KEY_LOGIN_RANDOM" + msspId));
			isign.setProperty("KEY_SIGN_RSA" + msspId, isign.getProperty("TEMP_KEY_SIGN_RSA" + msspId));
			isign.setProperty("KEY_SIGN_SM2" + msspId, isign.getProperty("TEMP_KEY_SIGN_SM2" + msspId));
			isign.setProperty("KEY_LOGIN_RSA" + msspId, isign.getProperty("TEMP_KEY_LOGIN_RSA" + msspId));
			isign.setProperty("KEY_LOGIN_SM2" + msspId, isign.getProperty("TEMP_KEY_LOGIN_SM2" + msspId));
			isign.setProperty("TEMP_KEY_LOGIN_RANDOM" + msspId, "");
			isign.setProperty("TEMP_KEY_LOGIN_RSA" + msspId, "");
			isign.setProperty("TEMP_KEY_LOGIN_SM2" + msspId, "");
			isign.setProperty("TEMP_KEY_SIGN_RSA" + msspId, "");
			isign.setProperty("TEMP_KEY_SIGN_SM2" + msspId, "");
			
			// In the no-certificate mode the plain PIN is kept in KEY_TMP_PIN.
			if (DeviceStore.getPlainInfo(context, "KEY_NO_CERT_FLAG").equalsIgnoreCase("NO_CERT")) {
				isign.setProperty("KEY_TMP_PIN", pin);
			}
			
			//用户自动登录
			UserAutoLoginTask task = new UserAutoLoginTask(context, msspID, intentRequestCode);
			// Auto-login runs as a separate task, so this method returns before login completes.
			task.execute((Void) null);
		} else {
			//申请激活失败
			View.OnClickListener posBtnListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtils.closeTipWindow();
				}
			};
			// The dialog shows whichever errMsg was set: the activation error or the
			// certificate-request error.
			DialogUtils.showMsg((Activity) context, "提示", errMsg, "关闭", posBtnListener);
		}
		super.onPostExecute(result);
	}

}
