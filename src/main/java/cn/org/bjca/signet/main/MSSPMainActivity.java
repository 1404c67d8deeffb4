/*
 * Hosts a WebView screen that serves one request per launch, chosen by the integer "requestCode"
 * extra of the launching Intent, and returns its outcome to the caller through setResult and
 * finish. onCreate builds the layout, finds the WebView and starts a NetCheckTask, handing this
 * activity over as the IReqProcess whose reqProcess reads every Intent extra into fields and then
 * dispatches on the code. Depending on the code, reqProcess loads a configured page, runs a
 * background task, shows an error dialog or starts a fingerprint check. Pages call back through
 * the JavaScript bridge named "signet" (transmit), and the public entry points such as signDocu,
 * signGroup and reqReport read the fields reqProcess filled, so reqProcess must have run first.
 * Results leave through checkPinBack, cancelPin, certFailResult, certFinishResult or
 * CommonSigner.msspBack.
 */
package cn.org.bjca.signet.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.org.bjca.creditbj.ApplyReportTask;
import cn.org.bjca.creditbj.ViewReportTask;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.IReqProcess;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.bean.ActiveCodeBean;
import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.bean.UserInfo;
import cn.org.bjca.signet.helper.bean.UserInfoBean;
import cn.org.bjca.signet.helper.params.ParamActiveUser;
import cn.org.bjca.signet.helper.params.ParamEnterActiveDevice;
import cn.org.bjca.signet.helper.params.ParamUserActiveDevice;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.invoke.IWebView;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.task.ActiveDeviceTask;
import cn.org.bjca.signet.task.ActiveUserTask;
import cn.org.bjca.signet.task.GainOrgDataTask;
import cn.org.bjca.signet.task.GetKeyStateTask;
import cn.org.bjca.signet.task.NetCheckTask;
import cn.org.bjca.signet.task.PrecheckTask;
import cn.org.bjca.signet.task.ReActiveTask;
import cn.org.bjca.signet.task.ReqChallengeSignIdtask;
import cn.org.bjca.signet.task.UpdateUserSealTask;
import cn.org.bjca.signet.task.UserAutoLoginTask;
import cn.org.bjca.signet.view.FingerCheckDialog;

import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 
 * MSSPMainActivity
 */
@SuppressLint("NewApi")
public class MSSPMainActivity extends Activity  implements IReqProcess, IWebView {
	// 应用标识
	private String appId = null;
	// 签名作业id
	private String signJobId = null;

	// 请求类型码
	private int intentRequestCode = -1;


	// 主界面WebView
	private ViewGroup vg;
	/**
	 * Set by initView to a WebView child of the root layout; every request path and the JavaScript
	 * bridge work through this single view.
	 */
	private WebView contentWebView;


	
	/**
	 * Set to true only by request 1003; noCertFlag is never assigned in this class, so it stays
	 * false when passed to each GainOrgDataTask.
	 */
	private boolean flagExit = false;
	private boolean noCertFlag = false;


	//  激活码
	private String activeCode = null;


	/**
	 * Filled lazily by checkPin on API 23 and later; the key store is reloaded there on each call.
	 */
	private FingerprintManager fingerPrintmanager;
	private KeyStore mKeyStore;
	/**
	 * Replaced in checkPin by the IV of the freshly initialised AES/CBC cipher, so this one-byte
	 * starting value is never what gets stored.
	 */
	byte[] myIV = new byte[1];

	// 姓名
	private String name;

	// 证件类型
	private String idCardType;

	// 证件号码
	private String idCardNumber;

	/**
	 * Organisation code from ENTERPRISE_NUMBER, read only by request 1037 to build its
	 * EnterpriseInfo.
	 */
	private String enterpriseorg;



	// 文档id
	private String docuID;

	/**
	 * DOCU_IMAGE extra, read for requests 1009 and 1042 and passed to GetKeyStateTask by signDocu.
	 */
	private String outterSignImg;

	// 当次请求的msspID
	private String msspID;

	/**
	 * SIGN_GROUP_ID extra; signGroup passes it as the last GainOrgDataTask argument, and
	 * reqProcess also falls back to it for signJobId.
	 */
	private String signDataGroupId;

	/**
	 * Null when the Intent carries no SIGN_ADD_SIGN_INFOS extra; only addSign forwards it.
	 */
	private List<SignDataInfos> signDataInfos;




	// 图片id
	private String imageID;

	// businessToken
	private String businessToken;

	//签名策略，明文，签名/加密时使用
	private String algoPolicy;

	//数据类型 明文，签名/加密时使用
	private String dataType;

	//签名类型,明文，签名/加密时使用
	private String signType;

	//备注 明文，签名/加密时使用
	private String memo;

	/**
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before initView so the WebView child exists when the layout
		// is searched.
		super.onCreate(savedInstanceState);
		vg = new DynamicLayout(this);
		setContentView(vg);
		initView(vg);
		// Configuration and the signing layer are initialised before any task starts, because
		// reqProcess reads config keys such as MSSP_ACTIVE_URL.
		SignetConfig.init(this);
		SignDataUtil.initSignet(this);
		
		// Read here only to hand the code to NetCheckTask; reqProcess reads the same extra again,
		// with -1 meaning no code was supplied.
		intentRequestCode = getIntent().getIntExtra("requestCode", -1);
		NetCheckTask netTask = new NetCheckTask(this, this, intentRequestCode);
		netTask.execute((Void) null);
	}


	// 在布局中查找WebView
	private void initView(ViewGroup vg) {
		// A null root leaves contentWebView null; onKeyDown checks for that case, reqProcess does
		// not.
		if (vg != null) {
			for (int i = 0; i < vg.getChildCount(); i++) {
				View child = vg.getChildAt(i);
				// Each WebView found overwrites the previous match, so with several WebView
				// children the last one wins.
				if (child instanceof WebView) {
					contentWebView = (WebView) child;
				}
			}
		}
	}

	/**
	 * 
	 * reqProcess
	 */
	@Override
	public void reqProcess() {
		// Every field set below is read later by the public entry points and result methods, so
		// this method must run before them.
		final Intent appIntent = getIntent();
		intentRequestCode = appIntent.getIntExtra("requestCode", -1);

		// 展示码
		if (intentRequestCode == 1005) {
			activeCode = appIntent.getStringExtra("ACTIVE_CODE");
		}

		// The WebView is set up and the bridge registered before any branch loads a page, so
		// loaded pages can reach transmit through window.signet.
		AndroidUtils.initWebView(contentWebView, MSSPMainActivity.this);
		contentWebView.addJavascriptInterface(this, "signet");

		// 应用标识
		appId = appIntent.getStringExtra("APP_ID");
		// Written on every request, even when APP_ID is absent.
		DeviceStore.setCipherInfo(MSSPMainActivity.this, "KEY_APP_ID", appId);
		// 用户标识
		msspID = appIntent.getStringExtra("mssp_id");

		// 姓名
		name = appIntent.getStringExtra("USER_NAME");

		// 证件类型
		idCardType = appIntent.getStringExtra("ID_CARD_TYPE");

		// 证件号码
		idCardNumber = appIntent.getStringExtra("ID_CARD_NUMBER");



		// 组织机构代码
		enterpriseorg = appIntent.getStringExtra("ENTERPRISE_NUMBER");




		// 明文，签名/加密时使用
		dataType = appIntent.getStringExtra("SIGN_GROUP_TYPE_DATA");
		signType = appIntent.getStringExtra("SIGN_GROUP_TYPE_SIGN");
		algoPolicy = appIntent.getStringExtra("SIGN_GROUP_POLICY");
		memo = appIntent.getStringExtra("SIGN_GROUP_MEMO");


		// Unchecked cast: a serializable extra of another type would throw ClassCastException
		// here.
		signDataInfos = (List<SignDataInfos>) appIntent.getSerializableExtra("SIGN_ADD_SIGN_INFOS");


		// 签名信息组
		signDataGroupId = appIntent.getStringExtra("SIGN_GROUP_ID");



		// 数字签名图片id
		imageID = appIntent.getStringExtra("IMAGE_ID");
		// businessToken
		businessToken = appIntent.getStringExtra("CREDITBJ_BUSINESS_TOKEN");

		// The token is stored under a key suffixed with msspID; if mssp_id is missing, string
		// concatenation makes the suffix "null".
		DeviceStore.setCipherInfo(MSSPMainActivity.this, "STORE_KEY_BUSINES_TOKEN"
				+ msspID, businessToken);

		// Only requests with a code fall back from SIGN_JOB_ID to SIGN_GROUP_ID, e.g. no
		// SIGN_JOB_ID and SIGN_GROUP_ID "G1" gives signJobId "G1".
		if (intentRequestCode != -1) {
			signJobId = appIntent.getStringExtra("SIGN_JOB_ID");
			if (StringUtils.isEmpty(signJobId)) {
				signJobId = appIntent.getStringExtra("SIGN_GROUP_ID");
			}
		}

		// Read for every request but used only by cases 1004 and 1008.
		String token = DeviceStore.getCipherInfo(this, "KEY_ACCESS_TOKEN"
				+ msspID);

		// Codes that match no case fall through to default and leave the screen open with nothing
		// loaded.
		switch (intentRequestCode) {

			case 1001:
			case 1002:
			case 1035:
			case 1036: {
				if (DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
					// Rejects only codes 1001 or 1002 with an empty signJobId. Trace: 1001 with
					// job id "J1" makes the first group false, so the request auto-logs in; 1035
					// or 1036 always fail the last two tests and go straight to auto-login.
					if ((intentRequestCode != 1002 && intentRequestCode != 1001 || StringUtils.isEmpty(signJobId))
							&& intentRequestCode != 1035 && intentRequestCode != 1036) {
						View.OnClickListener posBtnListener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtils.closeTipWindow();
								// After the tip window is closed, the caller gets error code E0006
								// for this request.
								new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
							}
						};

						DialogUtils.showMsg(MSSPMainActivity.this, "提示",
								"非法请求", "确认", posBtnListener);
						break;
					}

					// Login is started only when a local certificate exists for msspID; the task
					// receives the request code.
					UserAutoLoginTask signDataAutoLogin = new UserAutoLoginTask(
							MSSPMainActivity.this, msspID, intentRequestCode);

					signDataAutoLogin.execute((Void) null);
					break;
				}

				// 无证书，需要激活
				View.OnClickListener posBtnListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.closeTipWindow();
						new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0001", intentRequestCode);
					}
				};

				DialogUtils.showMsg(MSSPMainActivity.this, "提示",
						"本地无证书", "确认", posBtnListener);
				break;
			}

			case 1003: {
				// Posted to the WebView's queue; clearHistory runs after loadUrl in the same
				// runnable, so back navigation starts at this page.
				contentWebView
						.post(new Runnable() {
							@Override
							public void run() {
								contentWebView
										.loadUrl(SignetConfig
												.getSignetConfigInfo("MSSP_ACTIVE_URL"));
								contentWebView.clearHistory();
							}
						});
				flagExit = true;
				scanActiveCode();
				break;
			}

			case 1004:
			case 1008: {
				// qrScan needs both a stored access token and a local certificate; if either is
				// missing, the old-user page is loaded directly, without a post.
				if (!StringUtils.isEmpty(token) && DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
					qrScan();
					break;
				}
				String oldUserUrl = SignetConfig
						.getSignetConfigInfo("MSSP_OLDUSER_URL");
				contentWebView.loadUrl(oldUserUrl);
				break;
			}

			case 1005: {
				// A missing ACTIVE_CODE only shows a toast and sets no result, so the activity
				// stays open.
				if (StringUtils.isEmpty(activeCode)) {
					Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
					break;
				}

				ActiveCodeBean paramActiveCode;
				// The display code extra is JSON, parsed into an ActiveCodeBean that PrecheckTask
				// checks together with the request code.
				paramActiveCode = JSONUtils.JSON2Object(activeCode, ActiveCodeBean.class);

				PrecheckTask precheckTask = new PrecheckTask(
						MSSPMainActivity.this, paramActiveCode,
						intentRequestCode, contentWebView);
				precheckTask.execute((Void) null);
				break;
			}

			case 1007: {
				// 输入证件信息
				if (StringUtils.isEmpty(idCardType)) {
					idCardType = "SF";
				}

				// Name, type and number are validated together; failure shows a dialog whose
				// button returns E0006 without starting activation.
				boolean result = AndroidUtils.checkUserInfo(name, idCardType,
						idCardNumber);
				if (!result) {
					DialogUtils.showMsg(MSSPMainActivity.this, "提示", "身份信息有误",
							"确认", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									DialogUtils.closeTipWindow();
									new CommonSigner(MSSPMainActivity.this)
											.msspBack("", "", "",
													"E0006",
													intentRequestCode);
								}
							});
					break;
				}
				UserInfo userInfo = new UserInfo();
				userInfo.setName(name);
				userInfo.setIdCard(idCardNumber);
				userInfo.setIdCardType(idCardType);
				ActiveDeviceTask task = new ActiveDeviceTask(
						MSSPMainActivity.this, contentWebView, userInfo,
						intentRequestCode);
				task.execute((Void) null);
				break;
			}

			// 获取用户私钥状态
			case 1009:
			case 1042: {
				// Read from the Intent again here, not in the common block above, so docuID and
				// outterSignImg are set only for codes 1009 and 1042.
				docuID = getIntent().getStringExtra("DOCU_ID");
				outterSignImg = getIntent().getStringExtra("DOCU_IMAGE");
				String signImg = DeviceStore.getCipherInfo(MSSPMainActivity.this,
						"KEY_SIGN_IMAGE" + msspID);

				// msspID must be non-null here, since startsWith is called on it directly; IDs
				// starting with "ENA_" skip the stored handwritten-signature requirement.
				if (!msspID.startsWith("ENA_") && StringUtils.isEmpty(signImg)) {
					View.OnClickListener posBtnListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							DialogUtils.closeTipWindow();

							new CommonSigner(MSSPMainActivity.this)
									.msspBack("", "", "",
											"E0006",
											intentRequestCode);

						}
					};

					DialogUtils.showMsg(MSSPMainActivity.this, "提示",
							"请先设置手写签名", "确定", posBtnListener);
					break;
				}

				if (DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
					// 有证书
					if (!StringUtils.isEmpty(docuID)
							&& (docuID.startsWith("DOCU_") || docuID
							.startsWith("ENDOCG_"))) {

						UserAutoLoginTask setSignAutoLogin = new UserAutoLoginTask(
								MSSPMainActivity.this, msspID,
								intentRequestCode);
						setSignAutoLogin.execute((Void) null);
						break;
					}
					View.OnClickListener posBtnListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							DialogUtils.closeTipWindow();

							new CommonSigner(MSSPMainActivity.this)
									.msspBack("", "", "",
											"E0006",
											intentRequestCode);

						}
					};

					DialogUtils.showMsg(MSSPMainActivity.this, "提示",
							"非法请求", "确认", posBtnListener);
					break;
				}

				// 无证书
				View.OnClickListener posBtnListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						DialogUtils.closeTipWindow();

						new CommonSigner(MSSPMainActivity.this).msspBack(
								"", "", "", "E0006",
								intentRequestCode);

					}
				};

				DialogUtils.showMsg(MSSPMainActivity.this, "提示",
						"本地无证书,请先激活设备", "确认", posBtnListener);
				break;
			}

			// Unlike 1013 and 2001, this request starts auto-login without checking for a local
			// certificate.
			case 1010: {
				UserAutoLoginTask setSignAutoLogin = new UserAutoLoginTask(
						MSSPMainActivity.this, msspID, intentRequestCode);
				setSignAutoLogin.execute((Void) null);
				break;
			}

			// The old-user URL is loaded through a post, as for 1034, so it runs on the WebView's
			// queue.
			case 1011: {
				String oldUserUrl = SignetConfig
						.getSignetConfigInfo("MSSP_OLDUSER_URL");
				contentWebView.post(new Runnable() {
					@Override
					public void run() {
						contentWebView.loadUrl(oldUserUrl);
					}
				});
				break;
			}

			// With a local certificate, auto-login starts; without one, the dialog below returns
			// E0006.
			case 1013: {
				if (DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
					UserAutoLoginTask capSignAutoLogin = new UserAutoLoginTask(
							MSSPMainActivity.this, msspID, intentRequestCode);
					capSignAutoLogin.execute((Void) null);
					break;
				}

				// 无证书，需要激活
				View.OnClickListener posBtnListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.closeTipWindow();
						new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
					}
				};

				DialogUtils.showMsg(MSSPMainActivity.this, "提示",
						"本地无证书,请先激活设备", "确认", posBtnListener);
				break;
			}

			case 1031: {
				if (DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
					// The operType string decides what onAuthenticationSucceeded does:
					// FingerSetCallBack opens the PIN keyboard, FingerCancelCallBack calls
					// cancelPin.
					checkPin("FingerSetCallBack");
					break;
				}

				View.OnClickListener posBtnListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.closeTipWindow();
						new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
					}
				};

				DialogUtils.showMsg(MSSPMainActivity.this, "提示",
						"本地无证书,请先激活设备", "确认", posBtnListener);
				break;
			}

			case 1032: {
				if (DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
					checkPin("FingerCancelCallBack");
					break;
				}

				View.OnClickListener posBtnListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.closeTipWindow();
						new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
					}
				};

				DialogUtils.showMsg(MSSPMainActivity.this, "提示",
						"本地无证书,请先激活设备", "确认", posBtnListener);
				break;
			}

			case 1034: {
				String enterpriseUrl = SignetConfig
						.getSignetConfigInfo("MSSP_ENTERPRISE_URL");
				contentWebView.post(new Runnable() {
					@Override
					public void run() {
						contentWebView.loadUrl(enterpriseUrl);
					}
				});
				break;
			}

			case 1037: {
				// Only null is replaced with "SF", so an empty type string goes to validation as
				// is; the UserInfo built below always uses "SF" anyway.
				if (idCardType == null) {
					idCardType = "SF";
				}

				boolean result = AndroidUtils.checkUserInfo(name, idCardType,
						idCardNumber);
				if (!result) {
					DialogUtils.showMsg(MSSPMainActivity.this, "提示", "身份信息有误",
							"确认", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									DialogUtils.closeTipWindow();
									new CommonSigner(MSSPMainActivity.this)
											.msspBack("", "", "",
													"E0006",
													intentRequestCode);
								}
							});
					break;
				}
				UserInfo enUserInfo = new UserInfo();
				enUserInfo.setName(name);
				enUserInfo.setIdCard(idCardNumber);
				enUserInfo.setIdCardType("SF");
				// The ActiveDeviceTask constructor that takes an EnterpriseInfo is used instead of
				// the request-code one used by 1007.
				EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
				enterpriseInfo.setORG(enterpriseorg);
				ActiveDeviceTask enTask = new ActiveDeviceTask(this,
						contentWebView, enUserInfo, enterpriseInfo);
				enTask.execute((Void) null);
				break;
			}

			// Same auto-login as 1010, with no local certificate check.
			case 1050: {
				UserAutoLoginTask updateTokenTask = new UserAutoLoginTask(
						MSSPMainActivity.this, msspID, intentRequestCode);
				updateTokenTask.execute((Void) null);
				break;
			}

			// 离线签名
			case 1051: {
				// These locals shadow the fields of the same names, so the offline values from the
				// OFFLINE_* extras never overwrite the SIGN_GROUP_* fields.
				String algoPolicy = appIntent.getStringExtra("OFFLINE_SIGN_POLICY");
				String hashPolicy = appIntent.getStringExtra("OFFLINE_HASH_POLICY");
				String signType = appIntent.getStringExtra("OFFLINE_SIGN_TYPE");
				String dataType = appIntent.getStringExtra("OFFLINE_DATA_TYPE");
				String text = appIntent.getStringExtra("OFFLINE_TEXT");
				new CommonSigner(this).showOfflineSignDialog(this, msspID,
						algoPolicy, hashPolicy, signType, dataType, text);
				break;
			}

			// Auto-login for this request needs a local certificate; without one, the dialog
			// returns E0006.
			case 2001: {
				if (DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {

					UserAutoLoginTask reqReportAutoLoginTask = new UserAutoLoginTask(
							MSSPMainActivity.this, msspID, intentRequestCode);
					reqReportAutoLoginTask.execute((Void) null);
					break;
				}

				// 无证书，需要激活
				View.OnClickListener posBtnListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.closeTipWindow();
						new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
					}
				};

				DialogUtils.showMsg(MSSPMainActivity.this, "提示",
						"本地无证书,请先激活设备", "确认", posBtnListener);
				break;
			}

			case 2002: {
				// Runs without a certificate or token check and gets msspID directly.
				ViewReportTask viewReportTask = new ViewReportTask(MSSPMainActivity.this, contentWebView, intentRequestCode, msspID);
				viewReportTask.execute((Void) null);
				break;
			}

			// Unknown codes are accepted silently: no dialog and no result.
			default:
				break;
		}

	}

	/**
	 * checkPin
	 * 
	 * @param operType
	 */
	private void checkPin(final String operType) {

		// Below API 23 (M) the fingerprint API is unavailable, so the caller gets E0009 after the
		// dialog closes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

			View.OnClickListener posBtnListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.closeTipWindow();
					new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0009", intentRequestCode);
				}
			};

			DialogUtils.showMsg(MSSPMainActivity.this, "提示",
					"设备不支持指纹", "确定", posBtnListener);
		} else {
			fingerPrintmanager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
			// Every later step, including the dialog and authenticate, runs only when fingerprint
			// hardware is detected.
			if (fingerPrintmanager.isHardwareDetected()) {
				FingerprintManager.CryptoObject crypto;
				// A key under the fixed alias "mytestkey" is generated on each call, replacing any
				// earlier key with that alias, before it is read back below.
				generateKey();
				try {
					mKeyStore = KeyStore.getInstance("AndroidKeyStore");
					mKeyStore.load(null);
					SecretKey key = (SecretKey) mKeyStore.getKey("mytestkey",
							null);

					Cipher cipher = Cipher
							.getInstance("AES/CBC/PKCS7Padding");
					// Initialising for encryption makes the key store choose a fresh IV, which is
					// saved Base64-encoded per msspID so it can be read back later with the same
					// key.
					cipher.init(Cipher.ENCRYPT_MODE, key);
					myIV = cipher.getIV();
					DeviceStore.setCipherInfo(MSSPMainActivity.this,
							"KEY_FINGER_IV" + msspID,
							StringUtils.base64Encode(myIV));
					// Wrapping the cipher ties it to this authentication, which the key's
					// user-authentication requirement makes necessary before the cipher can be
					// used.
					crypto = new FingerprintManager.CryptoObject(cipher);
					if (key == null) {
						return;
					}
				} catch (Exception e1) {
					return;
				}

				// The builder is shown through DialogUtils and also reused for the failure dialog,
				// while fingerDialog is what the success message dismisses.
				final FingerCheckDialog.Builder builder = new FingerCheckDialog.Builder(
						this);
				final FingerCheckDialog fingerDialog = builder.create();

				DialogUtils.showFingerCheckDlg(MSSPMainActivity.this, builder);

				// Created on the calling thread's looper; message 1 means success, 0 means a
				// finger did not match, -1 means an authentication error.
				Handler handler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
							case 1:
								fingerDialog.dismiss();
								break;
							case -1:
							case 0:
								DialogUtils.showFingerCheckFailDlg(MSSPMainActivity.this, builder);
								break;
						}

						super.handleMessage(msg);
					}
				};

				// There is no cancellation signal and the flags are 0; callbacks run on the
				// handler above, so the dialog updates happen on its thread.
				fingerPrintmanager.authenticate(crypto, null, 0,
						new FingerprintManager.AuthenticationCallback() {


							@Override
							public void onAuthenticationError(int errMsgId,
															  CharSequence errString) {
								try {
									Message message = new Message();
									message.what = -1;
									handler.sendMessage(message);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onAuthenticationHelp(int helpMsgId,
															 CharSequence helpString) {

								// Help text from the sensor, such as a request to move the finger,
								// is passed straight to a toast.
								Toast.makeText(MSSPMainActivity.this,
										helpString, Toast.LENGTH_SHORT).show();

							}
							@Override
							public void onAuthenticationSucceeded(
									FingerprintManager.AuthenticationResult result) {
								// The dialog is dismissed through the handler before the operation
								// runs, so the keyboard or the result is not covered by it.
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
								if (operType
										.equalsIgnoreCase("FingerSetCallBack")) {
									// The AuthenticationResult, which holds the unlocked cipher,
									// is handed to the PIN keyboard with the mode "checkPin".
									KeyBoardUtils.showNumKeyBoard(result,
											msspID, contentWebView,
											MSSPMainActivity.this, null, null,
											0, "checkPin", "", null, null);

								} else if (operType
										.equalsIgnoreCase("FingerCancelCallBack")) {


									cancelPin();
								}
							}

							@Override
							public void onAuthenticationFailed() {
								try {
									Message message = new Message();
									message.what = 0;
									handler.sendMessage(message);

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}, handler);

			}
		}

	}

	/**
	 * 生成密钥
	 */
	@SuppressLint("NewApi")
	private void generateKey() {
		// The key is AES in CBC mode with PKCS7 padding, matching the "AES/CBC/PKCS7Padding"
		// cipher checkPin requests.
		Log.d("fingertest-key", "LocalAndroidKeyStore生成加密密钥...");
		try {
			mKeyStore = KeyStore.getInstance("AndroidKeyStore");
			KeyGenerator keyGenerator = KeyGenerator.getInstance(
					KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
			mKeyStore.load(null);
			KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
					"mytestkey", KeyProperties.PURPOSE_ENCRYPT
					| KeyProperties.PURPOSE_DECRYPT);
			// Each use of this key needs user authentication, which is why checkPin passes the
			// cipher to FingerprintManager as a CryptoObject.
			builder.setUserAuthenticationRequired(true);
			builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
			builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
			keyGenerator.init(builder.build());
			keyGenerator.generateKey();
			Log.d("fingertest-key", "LocalAndroidKeyStore生成加密密钥成功");

		} catch (Exception e) {
			// Failures are only logged; checkPin then fails at cipher.init and returns without
			// feedback.
			Log.d("fingertest-key", "LocalAndroidKeyStore生成加密密钥失败");
			e.printStackTrace();
		}
	}

	/**
	 * revertScreen
	 */
	public void revertScreen() {
		// Portrait or unspecified orientation is switched to landscape; the signSettingBack bridge
		// call switches landscape back to portrait.
		if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Builds a PNG data URI from the stored Base64 image; if nothing is stored, concatenation
		// yields the text "null" after the prefix.
		String signImg = "data:image/png;base64,"
				+ DeviceStore.getCipherInfo(MSSPMainActivity.this,
				"KEY_SIGN_IMAGE" + msspID);

		final String REVERTSCREENCALLBACK = "REVERTSCREENCALLBACK";

		// The JavaScript function name comes from configuration, not from the page.
		final String callBackJSFunc = SignetConfig.getSignetConfigInfo(REVERTSCREENCALLBACK);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This replaces the client installed by AndroidUtils.initWebView for the rest of
				// the activity's life, so every later page load goes through it.
				contentWebView.setWebViewClient(new WebViewClient() {

					@Override
					public void onPageFinished(WebView webView, String url) {

						// Only pages whose URL contains "signSetting" get the image; the call
						// expands to, e.g., fn('data:image/png;base64,...').
						if (url.contains("signSetting")) {
							contentWebView.loadUrl("javascript:"
									+ callBackJSFunc + "('" + signImg + "')");
						}

					}

					@Override
					public void onReceivedSslError(WebView view,
			                SslErrorHandler handler, SslError error) {
					}
				});

				// Posted after the client is replaced, so the settings page's onPageFinished
				// reaches the new client.
				contentWebView.post(new Runnable() {
					@Override
					public void run() {
						contentWebView.loadUrl(SignetConfig
								.getSignetConfigInfo("MSSP_SIGN_SETTING_PAGE"));

					}
				});

			}
		});

	}

	/**
	 * qrScan
	 */
	private void qrScan() {
	}

	/**
	 * scanActiveCode
	 */
	private void scanActiveCode() {
	}

	/**
	 * onKeyDown
	 * 
	 * @param keyCode
	 *            keyCode
	 * @param event
	 *            event
	 * @return boolean
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without a WebView, the back key keeps its default behaviour.
		if (contentWebView == null) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Marks that a certificate exists before the check below, so a stored "no_cert" is
			// reset only when no certificate is present.
			if (!StringUtils.isEmpty(msspID)
					&& DeviceStore.localHasCert(msspID, MSSPMainActivity.this)) {
				DeviceStore.setPlainInfo(MSSPMainActivity.this,
						"KEY_NO_CERT_FLAG", "HAS_CERT");

			}
			// getPlainInfo's result is dereferenced directly, so this needs a non-null stored
			// value; the match ignores case.
			if (!StringUtils.isEmpty(msspID)
					&& DeviceStore
							.getPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG")
							.equalsIgnoreCase("no_cert")) {
				DeviceStore.setPlainInfo(MSSPMainActivity.this,
						"KEY_NO_CERT_FLAG", "");
			}
			// For these codes msspBack runs here, and the block at 898 also reaches msspBack for
			// them, so they return E0006 through both paths.
			if (intentRequestCode == 1004
					|| intentRequestCode == 1008
					|| intentRequestCode == 1003
					|| intentRequestCode == 1039) {

				new CommonSigner(MSSPMainActivity.this).msspBack("", "", "",
						"E0006", intentRequestCode);
			}

			// In the 1007 and 1037 flows, leaving from an "olduser" page returns E0006 to the
			// caller at once.
			if ((intentRequestCode == 1007 || intentRequestCode == 1037)
					&& contentWebView.getUrl().contains("olduser")) {
				DeviceStore.setPlainInfo(this, "KEY_NO_CERT_FLAG", "");
				
				new CommonSigner(MSSPMainActivity.this).msspBack("", "", "",
						"E0006", intentRequestCode);
				
			}

			// The WebView goes back only for code 1007, or for code 1037 on a URL containing
			// "active"; every other code returns E0006.
			if (intentRequestCode != 1007
					&& (intentRequestCode != 1037 || !contentWebView.getUrl().contains("active"))) {
				// 1011, 1034 and 1037 (off an "active" page) clear the no-certificate flag before
				// returning; other codes return without clearing it.
				if (intentRequestCode != 1007 && intentRequestCode != 1011
						&& intentRequestCode != 1034 && intentRequestCode != 1037) {
					new CommonSigner(MSSPMainActivity.this).msspBack("", "", "",
							"E0006", intentRequestCode);
				} else {
					DeviceStore.setPlainInfo(MSSPMainActivity.this,
							"KEY_NO_CERT_FLAG", "");
					new CommonSigner(MSSPMainActivity.this).msspBack("", "", "",
							"E0006", intentRequestCode);
				}
			} else {
				DeviceStore.setPlainInfo(MSSPMainActivity.this,
						"KEY_NO_CERT_FLAG", "");
				contentWebView.goBack();
			}
			// The back key is always consumed once a WebView exists, so the system never finishes
			// the activity directly.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * checkPinBack
	 * 
	 * @param status
	 *            错误码
	 * @param result
	 *            提示信息
	 */
	public void checkPinBack(String status, String result) {
		// The request code is also passed to setResult as the result code, while the caller reads
		// status and text from the resultCode and errMsg extras.
		Intent intent = new Intent();
		intent.putExtra("requestCode", intentRequestCode);
		intent.putExtra("resultCode", status);
		intent.putExtra("errMsg", result);
		setResult(intentRequestCode, intent);
		finish();

	}

	/**
	 * cancelPin
	 */
	private void cancelPin() {

		// Turns the fingerprint option off for this msspID and clears its stored encryption
		// result, then reports success with "0000".
		DeviceStore.setCipherInfo(MSSPMainActivity.this, "bcheck_finger"
				+ msspID, "0");

		DeviceStore.setCipherInfo(MSSPMainActivity.this, "KEY_FINGER_ENC_RESULT"
				+ msspID, "");


		Intent intent = new Intent();
		intent.putExtra("requestCode", intentRequestCode);
		intent.putExtra("resultCode", "0000");
		intent.putExtra("errMsg", "指纹取消成功");
		setResult(intentRequestCode, intent);
		finish();
	}

	public void certFailResult(int requestCode) {
		Intent intent = new Intent();

		// The extra uses the field intentRequestCode, while setResult below uses the requestCode
		// argument.
		intent.putExtra("requestCode", intentRequestCode);

		// 激活场景，展示码必传校验
		if (requestCode == 1005) {
			// For 1005 an empty activeCode gives E0010, anything else E0004; every other code
			// gives E0004. The text uses the resultMsg key, not errMsg.
			if (StringUtils.isEmpty(activeCode)) {
				intent.putExtra("resultCode", "E0010");
				intent.putExtra("resultMsg", "参数不能为空");
			} else {
				intent.putExtra("resultCode", "E0004");
				intent.putExtra("resultMsg", "FAIL");
			}
		} else {
			intent.putExtra("resultCode", "E0004");
			intent.putExtra("resultMsg", "FAIL");
		}

		// Every code except 1006 also returns the stored login certificate for msspID.
		if (requestCode != 1006){
			intent.putExtra("cert", DeviceStore.getCipherInfo(MSSPMainActivity.this,
					"RSA_LOGIN_CERT" + msspID));
		}

		setResult(requestCode, intent);
		finish();

	}

	public void certFinishResult(int requestCode) {
		Intent intent = new Intent();

		intent.putExtra("requestCode", this.intentRequestCode);

		intent.putExtra("resultCode", "0000");
		intent.putExtra("resultMsg", "SUCCESS");
		// Read from KEY_MSSP_ID with no suffix, unlike most keys here, and used as the suffix for
		// the mobile number below.
		String msspIDString = DeviceStore.getCipherInfo(MSSPMainActivity.this,
				"KEY_MSSP_ID");

		if (requestCode != 1006){
			intent.putExtra("msspID", msspIDString);
		}

		// 1014 adds the stored name, mobile and ID number; 1015 adds OCR fields.
		if (requestCode == 1014) {

			intent.putExtra("userName",
					DeviceStore.getPlainInfo(MSSPMainActivity.this,
							"KEY_USER_NAME_INFO"));

			intent.putExtra("userPhoneNumber",
					DeviceStore.getCipherInfo(MSSPMainActivity.this,
							"KEY_USER_MOBILE" + msspIDString));

			intent.putExtra("userIdCardNumber",
					DeviceStore.getPlainInfo(MSSPMainActivity.this,
							"KEY_USER_IDNUM_INFO"));

		} else if (requestCode == 1015) {

			intent.putExtra("ocrName",
					DeviceStore.getPlainInfo(MSSPMainActivity.this,
							"KEY_USER_NAME_INFO"));

			intent.putExtra("ocrCardNumber",
					DeviceStore.getPlainInfo(MSSPMainActivity.this,
							"KEY_USER_IDNUM_INFO"));

			// Joins three stored values with "|*|", e.g. "a", "b", "c" give "a|*|b|*|c".
			intent.putExtra(
					"ocrRequestId",
					DeviceStore.getPlainInfo(MSSPMainActivity.this,
							"TMP_POSPIC_RANDOM")
							+ "|*|"
							+ DeviceStore
									.getPlainInfo(MSSPMainActivity.this,
											"TMP_NEGPIC_RANDOM") + "|*|"
							+ DeviceStore.getPlainInfo(MSSPMainActivity.this,
							"TMP_HEAD_RANDOM"));

		}
		setResult(requestCode, intent);
		finish();
	}




	/**
	 * TransmitCall
	 * 
	 * @param spaceName
	 *            网页id
	 * @param function
	 *            网页action
	 * @param param
	 *            网页参数
	 */
	@Override
	@JavascriptInterface
	public void transmit(String spaceName, String function, String param) {
		// Runs on the WebView's JavaScript thread, not the UI thread; action names match
		// regardless of case, and unknown names are ignored.
		if (function.equalsIgnoreCase("reactive")) {

			// 2次激活 设置密码页面
			ReActiveTask task = new ReActiveTask(MSSPMainActivity.this);
			task.execute((Void) null);

		}  else if (function.equalsIgnoreCase("updatepersonalseal")) {
			UpdateUserSealTask task = new UpdateUserSealTask(
					MSSPMainActivity.this, msspID, param, intentRequestCode);
			task.execute((Void) null);
		} else if (function.equalsIgnoreCase("inputNumber")) {
			// An empty number does nothing; otherwise the number is stored, and name, ID number
			// and picture IDs are read back from earlier steps to build the precheck request.
			if(!StringUtils.isEmpty(param)){

				DeviceStore.setPlainInfo(MSSPMainActivity.this,
						"KEY_USER_MOBILE", param);

				UserInfoBean userInfoBean=new UserInfoBean();
				// The ID type is always "SF" for the bridge paths, whatever the page sends.
				userInfoBean.setIdCardType("SF");
				userInfoBean.setName(DeviceStore.getPlainInfo(MSSPMainActivity.this,
						"KEY_USER_NAME_INFO"));
				userInfoBean.setIdCard(DeviceStore.getPlainInfo(MSSPMainActivity.this,
						"KEY_USER_IDNUM_INFO"));
				userInfoBean.setIdCardPositivePicture(DeviceStore.getCipherInfo(MSSPMainActivity.this,
						"KEY_POS_FILE_ID"));
				userInfoBean.setIdCardNegtivePicture(DeviceStore.getCipherInfo(MSSPMainActivity.this,
						"KEY_NEG_FILE_ID"));


				PrecheckTask task = new PrecheckTask(MSSPMainActivity.this, userInfoBean, intentRequestCode, contentWebView);
				task.execute((Void) null);
			}
		}

		else if (function.equalsIgnoreCase("activeUser")) {

			ParamActiveUser paramBean;

			// Empty JSON only shows a toast; the parsed bean goes to ActiveUserTask with the
			// current request code.
			if (StringUtils.isEmpty(param)) {
				Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
				return;
			}
			paramBean = JSONUtils.JSON2Object(param, ParamActiveUser.class);

			ActiveUserTask task = new ActiveUserTask(MSSPMainActivity.this, paramBean, intentRequestCode);
			task.execute((Void) null);



		} else if (function
				.equalsIgnoreCase("userActiveDevice")) {
			ParamUserActiveDevice paramBean = null;

			if (StringUtils.isEmpty(param)) {
				Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
				return;
			}

			paramBean = JSONUtils.JSON2Object(param,
					ParamUserActiveDevice.class);

			// Only name and ID number are taken from the page's JSON, while the ID type is fixed
			// to "SF".
			UserInfo userInfo = new UserInfo();
			userInfo.setName(paramBean.getName());
			userInfo.setIdCard(paramBean.getIdCardNumber());
			userInfo.setIdCardType("SF");
			ActiveDeviceTask task = new ActiveDeviceTask(this, contentWebView,
					userInfo, intentRequestCode);
			task.execute((Void) null);


		} else if (function
				.equalsIgnoreCase("enterpriseActiveDevice")) {

			ParamEnterActiveDevice paramBean = null;

			if (StringUtils.isEmpty(param)) {
				Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
				return;
			}
			paramBean = JSONUtils.JSON2Object(param,
					ParamEnterActiveDevice.class);

			EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
			// The organisation code comes from the page's JSON here, not from the
			// ENTERPRISE_NUMBER extra used by request 1037.
			enterpriseInfo.setORG(paramBean.getORG());

			UserInfo userInfo = new UserInfo();
			userInfo.setName(paramBean.getName());
			userInfo.setIdCard(paramBean.getIdCard());
			userInfo.setIdCardType("SF");
			ActiveDeviceTask task = new ActiveDeviceTask(this, contentWebView,
					userInfo, enterpriseInfo);
			task.execute((Void) null);

		} else if (function.equalsIgnoreCase("signSettingBack")) {
			// 横屏转为竖屏
			if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				// Undoes the landscape switch made by revertScreen.
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			// The stored value is dereferenced directly; a "NO_CERT" flag, in any case, is cleared
			// before the caller gets E0006.
			if (DeviceStore.getPlainInfo(MSSPMainActivity.this,
					"KEY_NO_CERT_FLAG").equalsIgnoreCase("NO_CERT")) {
				DeviceStore.setPlainInfo(MSSPMainActivity.this,
						"KEY_NO_CERT_FLAG", "");
			}
			
			new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
		} else if (function.equalsIgnoreCase("backToRegister")) {
			AndroidUtils.showConfirmIDBackDlg(MSSPMainActivity.this,
					contentWebView, intentRequestCode);
		} else if (function.equalsIgnoreCase("alertError")) {
			String title = "提示";
			// The page's parameter is shown as the dialog message; its button only closes the
			// dialog.
			String msg = param;
			String posBtnMsg = "关闭";
			View.OnClickListener posBtnListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.closeTipWindow();
				}
			};
			DialogUtils.showMsg(MSSPMainActivity.this, title, msg, posBtnMsg,
					posBtnListener);
		} else if (function.equalsIgnoreCase("showToast")) {
			Toast.makeText(this, param, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * signDocu
	 */
	public void signDocu() {
		// docuID must be non-null, so this needs request 1009 or 1042; ENDOCG_ documents use
		// GainOrgDataTask with docuID as both the job id and the last argument, all others
		// GetKeyStateTask.
		if (docuID.startsWith("ENDOCG_")) {
			GainOrgDataTask dataTask = new GainOrgDataTask(
					noCertFlag,
					msspID,
					MSSPMainActivity.this,
					DeviceStore.getCipherInfo(this, "KEY_ACCESS_TOKEN"
							+ msspID), docuID, intentRequestCode,
					contentWebView, null, "", "", "", "", docuID);

			dataTask.execute((Void) null);
		} else {
			GetKeyStateTask task = new GetKeyStateTask(MSSPMainActivity.this,
					msspID, docuID, contentWebView, outterSignImg, intentRequestCode);
			task.execute((Void) null);
		}
	}

	public void reqReport() {
		// Uses the businessToken read from CREDITBJ_BUSINESS_TOKEN in reqProcess.
		ApplyReportTask task = new ApplyReportTask(MSSPMainActivity.this,
				contentWebView, msspID, businessToken, intentRequestCode);
		task.execute((Void) null);
	}


	public void capSignImage() {
		Intent intent = new Intent();
		intent.putExtra("KEY_MSSP_ID", msspID);
		intent.setClass(MSSPMainActivity.this, CaptureSignActivity.class);
		// The capture screen gets msspID under KEY_MSSP_ID, and its result comes back under
		// request code 311.
		startActivityForResult(intent, 311);
	}

	/**
	 * signGroup
	 */
	public void signGroup() {

		// All three GainOrgDataTask builders share the token lookup and signJobId; this one passes
		// only signDataGroupId as the last argument.
		GainOrgDataTask dataTask = new GainOrgDataTask(noCertFlag, msspID,
				MSSPMainActivity.this, DeviceStore.getCipherInfo(this,
						"KEY_ACCESS_TOKEN" + msspID), signJobId,
				intentRequestCode, contentWebView, null, "", "", "", "",
				signDataGroupId);
		dataTask.execute((Void) null);
	}

	/**
	 * addSign
	 */
	public void addSign() {

		// Only this variant sends signDataInfos and the four SIGN_GROUP_* strings; it leaves the
		// last argument empty.
		GainOrgDataTask dataTask = new GainOrgDataTask(noCertFlag, msspID,
				MSSPMainActivity.this, DeviceStore.getCipherInfo(this,
						"KEY_ACCESS_TOKEN" + msspID), signJobId,
				intentRequestCode, contentWebView, signDataInfos, algoPolicy, dataType, signType, memo, "");
		dataTask.execute((Void) null);
	}

	public void signData() {

		// Plain data signing sends no infos, no group id and empty policy strings.
		GainOrgDataTask dataTask = new GainOrgDataTask(noCertFlag, msspID,
				MSSPMainActivity.this, DeviceStore.getCipherInfo(this, "KEY_ACCESS_TOKEN"
				+ msspID), signJobId, intentRequestCode, contentWebView, null, "", "", "", "", "");

		dataTask.execute((Void) null);
	}

	public void reqOfflineCert() {
		// Builds a task from msspID, the request code and the WebView.
		ReqChallengeSignIdtask reqChallengeSignIdtask = new ReqChallengeSignIdtask
				(MSSPMainActivity.this, msspID, intentRequestCode, contentWebView);
		reqChallengeSignIdtask.execute((Void) null);
	}

	public void userCancel() {
		// A user cancel is reported with the same E0006 code used by the back key and the
		// rejection dialogs.
		new CommonSigner(MSSPMainActivity.this).msspBack("", "", "", "E0006", intentRequestCode);
	}


	@Override
	protected void onDestroy() {
		// Clears this stored ID each time the activity is destroyed, on every path.
		DeviceStore.setPlainInfo(this, "KEY_BEFORE_FORGET_MSSPID", "");
		super.onDestroy();
	}

}
