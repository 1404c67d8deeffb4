/*
 * Fetches the app policy and then a challenge sign group for one account, and opens the sign
 * dialog for that group. doInBackground first posts the account's access token to m2/getapppolicy
 * and, if that succeeds, stores the policy JSON under APP_POLICY; a failed policy call does not
 * stop the task. It then posts the same token to m2/reqchallengesign and stores the returned sign
 * data group ID for the account. onPostExecute passes the group ID and the whole response to
 * CommonSigner.showSignDialog, or shows the error with a button that reports E0008.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.ReqAppPolicyResponse;
import cn.org.bjca.signet.helper.protocol.ReqSignIdRequest;
import cn.org.bjca.signet.helper.protocol.RequestBase;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.main.CommonSigner;

import java.util.List;

public class ReqChallengeSignIdtask extends AsyncTask<Void, Void, Boolean> {
	private Context context = null;
	private String msspID = null;
	private int requestCode;
	private ProgressDialog pDialog = null;
	private AddSignDataJobResponse response = null;
	private String errMsg;
	private ReqSignIdRequest request;
	private WebView contentWebView;
	private List<SignDataInfos> resultResponse = null;
	private String signId = null;
	private ReqAppPolicyResponse reqAppPolicyResponse = null;
	private RequestBase reqPolicy = null;

	private ReqChallengeSignIdtask() {

	}

	public ReqChallengeSignIdtask(Context context, String msspID,
			int requestCode, WebView webView) {
		this.context = context;
		this.msspID = msspID;
		this.requestCode = requestCode;
		this.contentWebView = webView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = DialogUtils.showProcessDialog(context, "请稍候...");

	}

	@Override
	protected Boolean doInBackground(Void... params) {

		reqPolicy = new RequestBase();
		// The token is looked up under KEY_ACCESS_TOKEN followed by the MSSP ID, the same key
		// under which RegwithAuthCodeTask stores it.
		reqPolicy.setAccessToken(DeviceStore.getCipherInfo(context,
				"KEY_ACCESS_TOKEN" + msspID));
		reqAppPolicyResponse = HTTPUtils.postRequest("m2/getapppolicy",
				JSONUtils.Object2JSON(reqPolicy), ReqAppPolicyResponse.class);

		// Putting "0" first means a null error code simply fails the check instead of throwing.
		if (reqAppPolicyResponse != null
				&& "0".equalsIgnoreCase(reqAppPolicyResponse.getErrCode())) {
			AppPolicy appPolicy = JSONUtils.JSON2Object(
					reqAppPolicyResponse.getAppPolicy(), AppPolicy.class);
			DeviceStore.setCipherInfo(context, "APP_POLICY",
					reqAppPolicyResponse.getAppPolicy());
		}

		request = new ReqSignIdRequest();
		request.setAccessToken(DeviceStore.getCipherInfo(context,
				"KEY_ACCESS_TOKEN" + msspID));
		response = HTTPUtils.postRequest("m2/reqchallengesign", JSONUtils.Object2JSON(request),AddSignDataJobResponse.class);
		// A null response means the post failed, so a fixed network message is used instead of a
		// server message.
		if (response == null) {
			errMsg = "网络连接失败";
			return false;
		}
		if (response.getErrCode().equalsIgnoreCase("0")) {
			signId = response.getSignDataGroupId();

			// Stores the group ID under REQ_OFFLICE_CERT_SIGNID followed by the MSSP ID, so each
			// account keeps its own value.
			DeviceStore
					.setCipherInfo(context, "REQ_OFFLICE_CERT_SIGNID" + msspID,
							signId);

			return true;
		} else {
			errMsg = response.getErrMsg();
			return false;
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		DialogUtils.closeProcessDialog(pDialog);
		if (result) {
			CommonSigner commSigner = new CommonSigner(context);

			// The access token is read again from storage with the same composed key, and the
			// response's group ID is passed along with the full response object.
			commSigner.showSignDialog(msspID, null, "", contentWebView,
					DeviceStore.getCipherInfo(context, "KEY_ACCESS_TOKEN"
							+ msspID), requestCode, response.getSignDataGroupId(), null, response);
		} else {
			View.OnClickListener posBtnListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.closeTipWindow();
					CommonSigner signer = new CommonSigner(context);
					signer.msspBack("", "", "", "E0008", requestCode);

				}
			};
			DialogUtils.showMsg((Activity) context, "提示", errMsg, "确定",
					posBtnListener);
		}
		super.onPostExecute(result);
	}
}
