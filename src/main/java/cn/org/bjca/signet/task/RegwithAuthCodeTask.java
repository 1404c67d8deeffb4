/*
 * Registers the device using an auth-code request that the caller has already filled in. On
 * success it stores the returned credentials and passes the response to the web page.
 * doInBackground posts the request to m2/regwithauthcode and turns a null response, or any error
 * code other than "0", into errMsg. onPostExecute then acts on the stored response on the UI
 * thread.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.RegWithAuthCodeResponse;
import cn.org.bjca.signet.helper.protocol.RegwithAuthCodeRequest;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.invoke.SignetFactory;
import cn.org.bjca.signet.main.CommonSigner;

public class RegwithAuthCodeTask extends AsyncTask<Void, Void, Boolean> {
	private Context context = null;
	private ProgressDialog progressDialog;
	private RegwithAuthCodeRequest request = null;
	private RegWithAuthCodeResponse response = null;
	private String errMsg;
	private WebView webView;
	private int requestCode;
	private static int count = 0;

	@SuppressWarnings("unused")
	private RegwithAuthCodeTask() {

	}

	public RegwithAuthCodeTask(Context context,
			RegwithAuthCodeRequest request, WebView webView, int requestCode) {
		this.context = context;
		this.request = request;
		this.webView = webView;
		this.requestCode = requestCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showProcessDialog(context, "请稍候...");

	}

	/**
	 * Runs off the UI thread. The null check must come before getErrCode, because a failed post
	 * yields no response object.
	 */
	protected Boolean doInBackground(Void... params) {
		response = HTTPUtils.postRequest("m2/regwithauthcode", JSONUtils.Object2JSON(request),RegWithAuthCodeResponse.class);
		if (response == null) {
			errMsg = "网络连接失败";
			return false;
		}
		if (!response.getErrCode().equalsIgnoreCase("0")) {
			errMsg = response.getErrMsg();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		DialogUtils.closeProcessDialog(progressDialog);
		if (result) {
			// The MSSP ID is stored on its own, and the access token is stored under
			// KEY_ACCESS_TOKEN followed by that ID. Each account therefore keeps its own token,
			// which ReqChallengeSignIdtask reads back with the same composed key.
			DeviceStore.setCipherInfo(context, "KEY_MSSP_ID",
					response.getMsspID());
			DeviceStore.setCipherInfo(context, "KEY_ACCESS_TOKEN"
					+ response.getMsspID(), response.getAccessToken());
			SignetFactory factory = new SignetFactory(context, webView);
			// Hands the whole response, serialized to JSON, to the web page through the
			// setRegwithAuthCodeResponse call.
			factory.invoke("setRegwithAuthCodeResponse",
					JSONUtils.Object2JSON(response));

		} else {

			View.OnClickListener posBtnListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.closeTipWindow();
					CommonSigner signer = new CommonSigner(context);
					signer.msspBack("", "", "", "E0004", requestCode);

				}
			};


			// Casts the context to Activity, so an Activity context is required. The dialog's
			// close button reports E0004 with the caller's request code.
			DialogUtils.showMsg((Activity) context, "提示", errMsg, "关闭",
					posBtnListener);
		}
		super.onPostExecute(result);
	}

}
