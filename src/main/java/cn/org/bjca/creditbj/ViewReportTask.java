/*
 * Produces the decrypted credit report for one msspID as base64 and returns it to the calling
 * Activity in the filePath extra. doInBackground first requires a stored transaction id. It then
 * looks in the app files directory for a cached file ending in creditbj_report, the msspID and
 * .txt. If none exists, it posts to /report/view, caches the still-encrypted base64 report in a
 * new file and decrypts it; otherwise it decrypts the cached text. Decryption uses SM4 with the
 * permanent PDF key that ApplyAuthTask set, and onPostExecute finishes the Activity with 0000 or
 * E0010.
 */
package cn.org.bjca.creditbj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.WebView;

import cn.org.bjca.creditbj.beans.ViewReportRequest;
import cn.org.bjca.creditbj.beans.ViewReportResponse;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.core.SignetEncode;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class ViewReportTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private WebView webView;
	private ProgressDialog pDialog;
	private ViewReportRequest request;
	private ViewReportResponse response;
	private int requestCode;
	private String errMsg = "";
	private String msspID;
	private String encryptReport = "";
	private String pdfDecResultBase64 = "";
	private byte[] pdfDecResult = null;
	private String filePath;
	private File file;

	public ViewReportTask(Context context, WebView webView, int requestCode, String msspID) {
		this.context = context;
		this.webView = webView;
		this.requestCode = requestCode;
		this.msspID = msspID;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = DialogUtils.showProcessDialog(context, "请稍候...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Without a transaction id from ApplyAuthTask there is no report to view, so the task
		// fails at once with no network call.
		if (StringUtils.isEmpty(DeviceStore.getCipherInfo(context, "STORE_TRANS_ID" + msspID))) {
			this.errMsg = "未申请报告";
			return false;
		}
		File[] fileArray = this.context.getFilesDir().listFiles();
		boolean isExist = false;
		if (fileArray.length != 0) {
			for (File file : fileArray) {
				// Files are matched by suffix, so the random prefix added when caching is ignored;
				// the first match ends the search.
				if (file.getName().endsWith("creditbj_report" + msspID + ".txt")) {
					isExist = true;
					break;
				}
			}
		} else {
			isExist = false;
		}

		if (!isExist) {
			// 如果不存在，调用服务获取报告
			this.request = new ViewReportRequest();
			this.request.setToken(DeviceStore.getCipherInfo(context, "STORE_KEY_BUSINES_TOKEN" + msspID));
			this.request.setTransactionId(DeviceStore.getCipherInfo(context, "STORE_TRANS_ID" + msspID));
			try {
				// Only the network call is guarded here, and the message of any exception it
				// throws becomes errMsg.
				this.response = HTTPUtils.postCreditBJRequest("/report/view", JSONUtils.Object2JSON(this.request), ViewReportResponse.class);
			} catch (Exception e) {
				this.errMsg = e.getMessage();
				e.printStackTrace();
				return false;
			}
			if (this.response.getResultCode().equalsIgnoreCase("0000")) {
				this.encryptReport = this.response.getEncryptReport();
				// 获取pdf随机密钥
				String pdfKey = DeviceStore.getCipherInfo(context, "STORE_PDF_KEY" + msspID);
				try {
					// 保存为本地文件
					this.filePath = context.getFilesDir().getPath() + "/" + SignetEncode.genRandom().substring(0, 9) + "creditbj_report" + msspID + ".txt";
					this.file = new File(filePath);
					if (!file.exists()) {
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The encrypted text is written before decryption is attempted, so later calls
					// read this cached copy even if this decryption throws.
					PDFFileUtils.writeToTxt(this.encryptReport, this.file);
					// 解密报告
					pdfDecResult = SignetCipherUtils.sm4Decrypt(StringUtils.base64Decode(pdfKey), StringUtils.base64Decode(encryptReport));
					// 转base64编码
					this.pdfDecResultBase64 = StringUtils.base64Encode(pdfDecResult);
				} catch (Exception e) {
					e.printStackTrace();
					this.errMsg = e.getMessage();
					return false;
				}
				return true;
			} else if (this.response.getResultCode().equalsIgnoreCase("9000")) {
				this.errMsg = "报告生成中，请稍后查看";
			} else if (this.response.getResultCode().equalsIgnoreCase("9999")) {
				this.errMsg = "操作失败，请重试";
			} else {
				// Unlike the other tasks, this uses the server message even when it is empty.
				this.errMsg = this.response.getResultMessage();
			}
			return false;
		} else {
			try {
				// 读取
				File pdfResultFile = null;
				// Repeats the suffix search over the same listing to pick the cached file to read.
				for (File file : fileArray) {
					if (file.getName().endsWith("creditbj_report" + msspID + ".txt")) {
						pdfResultFile = file;
						break;
					}
				}
				this.encryptReport = PDFFileUtils.readFromTxt(pdfResultFile);
				// 获取pdf随机密钥
				String pdfKey = DeviceStore.getCipherInfo(context, "STORE_PDF_KEY" + msspID);
				// Any failure while reading or decrypting the cached copy is caught below, and its
				// message becomes errMsg.
				pdfDecResult = SignetCipherUtils.sm4Decrypt(StringUtils.base64Decode(pdfKey), StringUtils.base64Decode(encryptReport));
				// 转base64编码
				this.pdfDecResultBase64 = StringUtils.base64Encode(pdfDecResult);
				return true;

			} catch (Exception e) {
				e.printStackTrace();
				this.errMsg = e.getMessage();
				return false;
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		DialogUtils.closeProcessDialog(pDialog);
		if (result) {
			// On success errMsg is still the empty string it was initialised to, and the filePath
			// extra carries the base64 PDF content rather than a path.
			Intent backIntent = new Intent();
			backIntent.putExtra("resultCode", "0000");
			backIntent.putExtra("resultMsg", this.errMsg);
			backIntent.putExtra("requestCode", requestCode);
			backIntent.putExtra("filePath", this.pdfDecResultBase64);
			((Activity) this.context).setResult(this.requestCode, backIntent);
			((Activity) this.context).finish();
		} else {
			// Every failure sends E0010 with an empty filePath and the message set in
			// doInBackground.
			Intent backIntent = new Intent();
			backIntent.putExtra("resultCode", "E0010");
			backIntent.putExtra("resultMsg", this.errMsg);
			backIntent.putExtra("filePath", "");
			backIntent.putExtra("requestCode", requestCode);
			((Activity) this.context).setResult(this.requestCode, backIntent);
			((Activity) this.context).finish();
		}

		super.onPostExecute(result);
	}

}
