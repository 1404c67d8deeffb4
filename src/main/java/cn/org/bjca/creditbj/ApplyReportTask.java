/*
 * Applies for a credit report for one msspID. On a background thread it stores the business token,
 * generates a new random PDF key, saves it as the temporary key, and encrypts it with SM2 under
 * the configured CreditBJPubKey. It then posts the encrypted key, the token and the stored
 * transaction id to /report/apply. ApplyAuthTask later copies the temporary key to the permanent
 * key that ViewReportTask decrypts with. On success onPostExecute passes the returned signJobId to
 * GainOrgDataTask and leaves the Activity open; on failure it finishes the Activity with E0009.
 */
package cn.org.bjca.creditbj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.creditbj.beans.ApplyReportRequest;
import cn.org.bjca.creditbj.beans.ApplyReportResponse;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.core.SignetEncode;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.sdk.SignetSDKInstance;
import cn.org.bjca.signet.task.GainOrgDataTask;

import java.security.PublicKey;

public class ApplyReportTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private WebView webView;
	private ProgressDialog pDialog;
	private ApplyReportRequest request;
	private ApplyReportResponse response;
	private int requestCode;
	private String msspID;
	private String businessToken;
	private String errMsg;
	private SignetSDKInstance sdkInstance;
	private String signJobId;

	private ApplyReportTask() {

	}

	public ApplyReportTask(Context context, WebView webView, String msspID, String businessToken, int requestCode) {
		this.context = context;
		this.webView = webView;
		this.msspID = msspID;
		this.businessToken = businessToken;
		this.requestCode = requestCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = DialogUtils.showProcessDialog(context, "申请中,请稍候...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// 保存businessToken
		DeviceStore.setCipherInfo(context, "STORE_KEY_BUSINES_TOKEN" + this.msspID, this.businessToken);
		// 每次申请报告要生成一个pdf随机临时key
		String pdfKey = SignetEncode.genRandom();
		// 将pdfKey临时保存在本地
		DeviceStore.setCipherInfo(context, "STORE_TMP_PDF_KEY" + this.msspID, pdfKey);
		// 使用公钥加密pdfKey
		PublicKey pub = SignetCipherUtils.getPublicKey(StringUtils.base64Decode(SignetConfig.getSignetConfigInfo("CreditBJPubKey")));
		// The random key is base64 text, so it is decoded to raw bytes before SM2 encryption, and
		// the ciphertext is base64-encoded again for the JSON request.
		byte[] pdfKeyEncResult = SignetCipherUtils.sm2Encrypt(pub, StringUtils.base64Decode(pdfKey));
		// 对Pdf密钥密文结果进行base64编码
		String encryptReportPwd = StringUtils.base64Encode(pdfKeyEncResult);
		// The transaction id is the one ApplyAuthTask stored after an earlier successful
		// authorisation for this msspID.
		String transactionId = DeviceStore.getCipherInfo(context, "STORE_TRANS_ID" + msspID);
		ApplyReportRequest request = new ApplyReportRequest();
		// The token is read back from the entry written at the start of this method, so it carries
		// the businessToken passed to the constructor.
		request.setToken(DeviceStore.getCipherInfo(context, "STORE_KEY_BUSINES_TOKEN" + this.msspID));
		request.setEncryptReportPwd(encryptReportPwd);
		request.setTransactionId(transactionId);

		this.response = HTTPUtils.postCreditBJRequest("/report/apply", JSONUtils.Object2JSON(request), ApplyReportResponse.class);
		// Only 0000 counts as success and records signJobId; 9000 and 9999 give the retry text,
		// and any other code uses the server message when it is non-empty.
		if (this.response.getResultCode() != null && this.response.getResultCode().equalsIgnoreCase("0000")) {
			this.signJobId = this.response.getSignJobId();
			return true;
		} else if ("9000".equalsIgnoreCase(this.response.getResultCode()) || "9999".equalsIgnoreCase(this.response.getResultCode())) {
			this.errMsg = "操作失败，请重试";
		} else {
			if (StringUtils.isEmpty(this.response.getResultMessage())) {
				this.errMsg = "操作失败，请重试";
			} else {
				this.errMsg = this.response.getResultMessage();
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		DialogUtils.closeProcessDialog(pDialog);
		if (result) {
			// The access token stored for this msspID and the signJobId, which is passed twice,
			// are handed to GainOrgDataTask, which continues the flow on the same Activity and
			// WebView.
			String accessToken = DeviceStore.getCipherInfo(context, "KEY_ACCESS_TOKEN" + msspID);
			GainOrgDataTask gainOrgDataTask = new GainOrgDataTask(false, msspID, (Activity) this.context, accessToken, this.signJobId, this.requestCode, this.webView, null, "", "", "", "",
					this.signJobId);
			gainOrgDataTask.execute((Void) null);

		} else {
			// Failure sends E0009 with the message chosen in doInBackground and finishes the
			// Activity.
			Intent backIntent = new Intent();
			backIntent.putExtra("resultCode", "E0009");
			backIntent.putExtra("resultMsg", this.errMsg);
			backIntent.putExtra("requestCode", requestCode);
			((Activity) this.context).setResult(this.requestCode, backIntent);
			((Activity) this.context).finish();
		}

		super.onPostExecute(result);
	}

}
