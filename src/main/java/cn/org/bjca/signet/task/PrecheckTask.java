/*
 * Runs a server precheck before opening an account on a new device, then starts whichever
 * follow-up task the server's answer calls for. onPreExecute shows a progress dialog and creates
 * the request. doInBackground fills in the user type, user info, app id, auth code and device
 * info, posts the request to m2/precheck and keeps the response. onPostExecute then reads that
 * response on the UI thread. An OLD_DEVICE result hands the user's name and ID card data to
 * ActiveDeviceTask. An AUTHCODE_RIGHT result copies the precheck request's auth code and user type
 * into a RegwithAuthCodeRequest for RegwithAuthCodeTask.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.bean.ActiveCodeBean;
import cn.org.bjca.signet.helper.bean.UserInfo;
import cn.org.bjca.signet.helper.bean.UserInfoBean;
import cn.org.bjca.signet.helper.protocol.PrecheckRequest;
import cn.org.bjca.signet.helper.protocol.PrecheckResponse;
import cn.org.bjca.signet.helper.protocol.RegwithAuthCodeRequest;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;

import java.io.UnsupportedEncodingException;

public class PrecheckTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Set only by the face-application constructor; stays null when the task is built from an
	 * activation code, and is sent as the request's user info either way.
	 */
	private UserInfoBean userInfoBean = null;
	private String errMsg;
	private Context context = null;
	private ProgressDialog progressDialog;
	/**
	 * Created in onPreExecute and read again in onPostExecute, so the AUTHCODE_RIGHT path reuses
	 * the same auth code and user type that were sent to the server.
	 */
	private PrecheckRequest request = null;
	private PrecheckResponse response = null;
	private int intentRequestCode;
	/**
	 * Set only by the activation-code constructor; when non-null it decides both the user type and
	 * the auth code sent in the request.
	 */
	private ActiveCodeBean activeCodeBean;
	private WebView webView;

	@SuppressWarnings("unused")
	private PrecheckTask() {

	}

	/**
	 * 新机开户 激活码申请用户
	 * 
	 * @param context
	 * @param activeCodeBean
	 */
	public PrecheckTask(Context context, ActiveCodeBean activeCodeBean,
			int intentRequestCode, WebView webView) {
		this.context = context;
		this.intentRequestCode = intentRequestCode;
		this.activeCodeBean = activeCodeBean;
		this.webView = webView;
	}

	/**
	 * 新机开户 人脸申请用户
	 * 
	 * @param context
	 * @param userInfoBean
	 */
	public PrecheckTask(Context context, UserInfoBean userInfoBean,
			int intentRequestCode, WebView webView) {
		this.context = context;
		this.intentRequestCode = intentRequestCode;
		this.webView = webView;
		this.userInfoBean = userInfoBean;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils
				.showProcessDialog(context, "身份信息校验中,请稍候...");
		request = new PrecheckRequest();

		request.setVersion("2.0");

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The && short-circuits, so getOperType is called only when an activation code exists.
		// ENTERPRISE is sent only when the operation type equals ActiveEnterpriseOperator,
		// ignoring case; the face path always sends PERSONAL.
		if (activeCodeBean != null
				&& activeCodeBean.getOperType().equalsIgnoreCase(
						"ActiveEnterpriseOperator")) {
			request.setUserType("ENTERPRISE");
		} else {
			request.setUserType("PERSONAL");
		}

		request.setUserInfo(userInfoBean);
		request.setAppId(DeviceStore.getCipherInfo(context,
				"KEY_APP_ID"));
		try {
			// The auth code is the Base64 of the activation bean's JSON in UTF-8, or an empty
			// string when there is no bean. UTF-8 is a standard charset in Java, so the catch
			// below is not expected to run.
			if (activeCodeBean != null)
				request.setAuthCode(StringUtils.base64Encode(JSONUtils
						.Object2JSON(activeCodeBean).getBytes("utf-8")));
			else
				request.setAuthCode("");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));

		response = HTTPUtils.postRequest("m2/precheck", JSONUtils.Object2JSON(request), PrecheckResponse.class);

		// Any error code other than "0", compared ignoring case, keeps the server message for the
		// dialog and reports failure.
		if (!response.getErrCode().equalsIgnoreCase("0")) {
			errMsg = response.getErrMsg();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		DialogUtils.closeProcessDialog(progressDialog);
		// A success whose result is neither OLD_DEVICE nor AUTHCODE_RIGHT starts no further task.
		if (result) {

			if (response.getResult().equalsIgnoreCase("OLD_DEVICE")) {// 有已注册设备
				UserInfo userInfo = new UserInfo();
				userInfo.setName(userInfoBean.getName());
				userInfo.setIdCard(userInfoBean.getIdCard());
				userInfo.setIdCardType(userInfoBean.getIdCardType());
				ActiveDeviceTask activeDeviceTask = new ActiveDeviceTask(
						context, webView, userInfo, intentRequestCode);
				activeDeviceTask.execute(new Void[] { null });
			} else if (response.getResult().equalsIgnoreCase("AUTHCODE_RIGHT")) {
				RegwithAuthCodeRequest reactivityRequest = new RegwithAuthCodeRequest();
				reactivityRequest
						.setAppId(DeviceStore.getCipherInfo(context, "KEY_APP_ID"));
				reactivityRequest.setAuthCode(request.getAuthCode());
				reactivityRequest.setDeviceInfo(AndroidUtils
						.getDeviceInfo(context));
				reactivityRequest.setUserType(request.getUserType());
				RegwithAuthCodeTask regwithAuthCodeTask = new RegwithAuthCodeTask(
						context, reactivityRequest, webView, intentRequestCode);

				regwithAuthCodeTask.execute(new Void[] { null });
			}
		} else {
			View.OnClickListener posBtnListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.closeTipWindow();
					CommonSigner signer = new CommonSigner(context);
					signer.msspBack("", "", "", "E0004", intentRequestCode);

				}
			};

			// The context is cast to Activity here, so the task must be constructed with an
			// Activity. The dialog's button reports E0004 with the original request code.
			DialogUtils.showMsg((Activity) context, "提示", errMsg, "关闭",
					posBtnListener);
		}
		super.onPostExecute(result);
	}

}
