/*
 * Posts an authorisation request bean to /report/authApply on a background thread behind a
 * progress dialog, then finishes the calling Activity with a result Intent. doInBackground maps
 * the server result code to a user message in errMsg and returns true only for 0000; onPostExecute
 * then branches on that flag on the UI thread. On success it stores the returned transaction id
 * under a key suffixed with the bean's msspId, copies the temporary PDF key that ApplyReportTask
 * saved into the permanent key, and deletes cached report files so ViewReportTask downloads
 * afresh. The context must be an Activity because onPostExecute casts it.
 */
package cn.org.bjca.creditbj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.creditbj.beans.ApplyAuthResponse;
import cn.org.bjca.creditbj.beans.ApplySignBean;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.io.File;

public class ApplyAuthTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private WebView webView;
	private ProgressDialog progressDialog;
	private ApplyAuthResponse response;
	private ApplySignBean bean;
	private int requestCode;
	private String errMsg;
	private String transactionId;

	private ApplyAuthTask() {

	}

	public ApplyAuthTask(Context context, WebView webView, ApplySignBean bean, int requestCode) {
		this.context = context;
		this.webView = webView;
		this.bean = bean;
		this.requestCode = requestCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogUtils.showProcessDialog(context, "请稍候...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		this.response = HTTPUtils.postCreditBJRequest("/report/authApply", JSONUtils.Object2JSON(bean), ApplyAuthResponse.class);
		// 0000 is checked after an explicit null test; the later branches call equalsIgnoreCase on
		// the constant, so a null result code falls through to the final else.
		if (this.response.getResultCode() != null && this.response.getResultCode().equalsIgnoreCase("0000")) {
			this.errMsg = "申请成功，请稍后查看";
			return true;
		} else if ("9000".equalsIgnoreCase(this.response.getResultCode()) || "9999".equalsIgnoreCase(this.response.getResultCode())) {
			this.errMsg = "操作失败，请重试";
		} else if ("8000".equalsIgnoreCase(this.response.getResultCode())) {
			this.errMsg = "操作失败，信用信息不属于北京市信用库";
		} else {
			// The server's own message is used only when it is non-empty; otherwise the generic
			// retry text is shown.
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
		DialogUtils.closeProcessDialog(progressDialog);
		if (result) {
			transactionId = this.response.getTransactionId();
			// Both store keys end in msspId, so each account on the device keeps its own
			// transaction id and PDF key.
			DeviceStore.setCipherInfo(context, "STORE_TRANS_ID" + bean.getMsspId(), transactionId);
			// 将临时pdf key赋值给正式pdf key
			DeviceStore.setCipherInfo(context, "STORE_PDF_KEY" + bean.getMsspId(), DeviceStore.getCipherInfo(context, "STORE_TMP_PDF_KEY" + bean.getMsspId()));
			// 删除报告文件
			File[] fileArray = this.context.getFilesDir().listFiles();
			if (fileArray != null) {
				for (File file : fileArray) {
					// Any file whose name contains creditbj_report is deleted, covering the cache
					// files ViewReportTask writes for every msspID, not only this one.
					if (file.getName().contains("creditbj_report")) {
						file.delete();
					}
				}
			}

			// requestCode is used both as the Activity result code and as an extra, and resultMsg
			// carries the success text set in doInBackground.
			Intent backIntent = new Intent();
			backIntent.putExtra("resultCode", "0000");
			backIntent.putExtra("resultMsg", this.errMsg);
			backIntent.putExtra("requestCode", requestCode);
			((Activity) this.context).setResult(this.requestCode, backIntent);
			((Activity) this.context).finish();
		} else {
			// Every failure reports E0009, with the errMsg chosen in doInBackground.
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
