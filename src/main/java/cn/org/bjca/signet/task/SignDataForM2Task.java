/*
 * Finishes signing the data of a sign-init response with the user's PIN, then routes the resulting
 * signatures by request code. doInBackground rejects an empty PIN and calls
 * SignDataUtil.signDataFinish with the init response's data, algorithm policy and sign type, plus
 * the group ID and token. A SignetException becomes the error message. On success onPostExecute
 * clears two stored values; for request code 2001 it starts ApplyAuthTask with the first signature
 * and a stored certificate, and otherwise returns the signatures through CommonSigner or shows a
 * toast. On failure a dialog offers a retry or going back with E0001.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.org.bjca.creditbj.ApplyAuthTask;
import cn.org.bjca.creditbj.beans.ApplySignBean;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.main.CommonSigner;

import java.util.List;

public  class SignDataForM2Task extends AsyncTask<Void, Void, Boolean>{
	private String mUserPin;
	private List<SignDataInfos> response;
	private String mToken=null;
	private Activity activity=null;
	private UserSignInitResponse mSignInitBean;
	private String mErrMsg;
	private ProgressDialog mProgressDialog;
	private String msspID;
	private WebView contentWebView;
	private int mIntentRequestCode;
	private String signDataGroupId;

	public SignDataForM2Task() {}

	public SignDataForM2Task(Activity context, String userPin, String MsspID, String token, UserSignInitResponse SignInitBean,
							 WebView contentWebView, int intentRequestCode, String groupID) {
		this.mToken=token;
		this.mSignInitBean=SignInitBean;
		this.activity=context;
		this.mUserPin=userPin;
		this.msspID=MsspID;
		this.contentWebView=contentWebView;
		this.mIntentRequestCode=intentRequestCode;
		this.signDataGroupId=groupID;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String onRunToast="请稍候...";
		mProgressDialog=DialogUtils.showProcessDialog(activity,onRunToast);
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		try {
			// Only an empty PIN is rejected here, before any signing starts; the 6-12 length named
			// in the message is not checked in this method.
			if (StringUtils.isEmpty(mUserPin)) {
				mErrMsg="请输入6-12位口令";
				return false;
			}
			response= 	SignDataUtil.signDataFinish(mSignInitBean.getSignDataInfos(),
					msspID, mSignInitBean.getDataType(),
					mSignInitBean.getAlgoPolicy(),mSignInitBean.getSignType(),
					mUserPin, signDataGroupId, mToken);
		} catch (SignetException e) {
			mErrMsg=e.getMessage();
			return false;
		}
		return true;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		DialogUtils.closeProcessDialog(mProgressDialog);
		if(result){
			// Both stored values are cleared only after signing succeeds, so a failed attempt
			// leaves them in place for the retry.
			DeviceStore.setPlainInfo(activity, "KEY_NO_CERT_FLAG", "");
			DeviceStore.setPlainInfo(activity, "KEY_TMP_PIN", "");
			if (mIntentRequestCode==2001)
			{
				String userCert="";
				// The certificate key is picked from the policy and the sign type. For example, a
				// policy containing RSA with sign type SIGN reads RSA_SIGN_CERT followed by the
				// MSSP ID. RSA is tested before SM2, so a policy containing both uses RSA. Any
				// other combination leaves userCert as an empty string.
				if (mSignInitBean.getAlgoPolicy().contains("RSA")) {
					if(mSignInitBean.getSignType().equalsIgnoreCase("SIGN")){
						userCert=DeviceStore.getCipherInfo(activity,"RSA_SIGN_CERT"+msspID);
					}
					else if(mSignInitBean.getSignType().equalsIgnoreCase("AUTH")){
						userCert=DeviceStore.getCipherInfo(activity,"RSA_LOGIN_CERT"+msspID);
					}
				}
				else if (mSignInitBean.getAlgoPolicy().contains("SM2")) {
					if(mSignInitBean.getSignType().equalsIgnoreCase("SIGN")){
						userCert=DeviceStore.getCipherInfo(activity,"SM2_SIGN_CERT"+msspID);
					}
					else if(mSignInitBean.getSignType().equalsIgnoreCase("AUTH")){
						userCert=DeviceStore.getCipherInfo(activity,"SM2_LOGIN_CERT"+msspID);
					}
				}

				ApplySignBean applySignBean = new ApplySignBean();
				applySignBean.setMsspId(msspID);
				// Only the first signature's job ID and signature value are sent on, even when the
				// list holds more than one.
				applySignBean.setSignJobId(response.get(0).getSignDataJobID());
				applySignBean.setSignData(response.get(0).getSignature());
				applySignBean.setUserCert(userCert);
				ApplyAuthTask applyAuthTask = new ApplyAuthTask(activity,contentWebView,applySignBean,mIntentRequestCode);
				applyAuthTask.execute(new Void[]{null});
			}
			else {
				// Signatures go back to the caller only when there is a group ID and the request
				// code is not -1; in every other case the user only sees a success toast.
				if(!StringUtils.isEmpty(signDataGroupId)&&(mIntentRequestCode!=-1)){
					CommonSigner signer = new CommonSigner(activity);
					signer.signDataBackForM2(msspID, mIntentRequestCode, mSignInitBean.getAlgoPolicy(),
							response,mSignInitBean.getSignType(),signDataGroupId);
				}
				else{
					String onRunToast="签名成功";
					Toast.makeText(activity, onRunToast, Toast.LENGTH_SHORT).show();
				}
			}

		}
		else{

			String title="提示";
			String msg =mErrMsg;
			String posBtnMsg="重试";
			View.OnClickListener posListener=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((LinearLayout)((LinearLayout)(v.getParent())).getParent()).setVisibility(View.INVISIBLE);
					// An AUTH sign type retries through the confirm dialog; any other sign type
					// retries through the numeric keyboard with userSignData. Both retries reuse
					// the same init response, token and group ID.
					if(mSignInitBean.getSignType().equalsIgnoreCase("AUTH"))
					{
						DialogUtils.showConfirmDlg(msspID,contentWebView,activity,null,mToken,mIntentRequestCode,signDataGroupId,mSignInitBean,null);
					}
					else
					{

						KeyBoardUtils.showNumKeyBoard(null,msspID,contentWebView,activity,null,mToken,mIntentRequestCode,"userSignData",signDataGroupId,mSignInitBean,null);
					}
				}
			};
			String negBtnMsg="返回";
			View.OnClickListener negListener=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With request code -1 the window is only closed and nothing is reported;
					// otherwise E0001 is reported together with the group ID.
					if (mIntentRequestCode!=-1){
						DialogUtils.closeSelectWindow();
						CommonSigner signer = new CommonSigner(activity);
						signer.msspBack("", "", signDataGroupId, "E0001", mIntentRequestCode);
					}else
						DialogUtils.closeSelectWindow();

				}
			};
			DialogUtils.showMsg(activity, title, msg, posBtnMsg,posListener,negBtnMsg, negListener);
		}
	}

}
