/*
 * Completes a signing that a sign-init step prepared. The background step calls
 * SignDataUtil.signDataFinish with the UserSignInitResponse data, the PIN, the group ID and the
 * token. On success, request code 2001 starts an ApplyAuthTask with the first signature and a
 * stored certificate. Other codes either return results through signDataBackForM2 or show a toast.
 * Failure shows a retry/back dialog, and retry returns to the confirm dialog or the number
 * keyboard depending on the init bean's sign type.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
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
import cn.org.bjca.signet.main.CommonSigner;

import java.util.List;
import java.util.Locale;

public class KeyBoardSignFinishTask extends AsyncTask<Void, Void, Boolean> {
    private String mToken = null;
    private UserSignInitResponse mSignInitBean;
    private String mErrMsg;
    private Activity activity = null;
    private String mUserPin;
    private String msspID;
    private WebView contentWebView;
    private int mIntentRequestCode;
    private List<SignDataInfos> response;
    private ProgressDialog mProgressDialog;
    private String signDataGroupId;

    /**
     * Leaves every field at its default. Only the nine-argument constructor supplies what the task
     * reads.
     */
    public KeyBoardSignFinishTask() {
    }


    /**
     * 完成签名
     *
     * @param ctx                 当前Activity
     * @param pin                 用户口令
     * @param msspId              msspId
     * @param token               访问令牌
     * @param function            当前方法的function
     * @param mSignInitBean       签名初始化返回的参数对象
     * @param contentWebView      当前WebView
     * @param mIntentRequestCode  当前调用签名的REQUESTCODE
     * @param signDataGroupId     签名数据组ID
     */
    public KeyBoardSignFinishTask(Activity ctx, String pin, String msspId, String token, String function, UserSignInitResponse mSignInitBean, WebView contentWebView, int mIntentRequestCode, String signDataGroupId) {

        this.mToken = token;
        this.mSignInitBean = mSignInitBean;
        this.activity = ctx;
        this.mUserPin = pin;
        this.msspID = msspId;
        this.contentWebView = contentWebView;
        this.mIntentRequestCode = mIntentRequestCode;
        this.signDataGroupId = signDataGroupId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String onRunToast = "请稍候...";

        // Kept in a field so onPostExecute can close this dialog.
        mProgressDialog = DialogUtils.showProcessDialog(activity, onRunToast);

    }


    @Override
    protected Boolean doInBackground(Void... arg0) {

        try {
            boolean flag = true;

            // Only emptiness is checked. An empty PIN skips the signing call and returns false
            // with a prompt message.
            if (StringUtils.isEmpty(mUserPin)) {
                flag = false;
                mErrMsg = "请输入6-12位口令";
            }


            if (flag) {

                // Runs on the background thread. The returned list is read in onPostExecute on the
                // UI thread.
                response = SignDataUtil.signDataFinish(mSignInitBean.getSignDataInfos(), msspID, mSignInitBean.getDataType(), mSignInitBean.getAlgoPolicy(), mSignInitBean.getSignType(), mUserPin, signDataGroupId, mToken);
            } else {
                return false;
            }

        } catch (SignetException se) {
            // The SignetException message is shown in the failure dialog. Other exceptions are not
            // caught.
            mErrMsg = se.getMessage();

            return false;
        }
        return true;
    }


    @Override
    protected void onPostExecute(final Boolean success) {
        super.onPostExecute(success);
        DialogUtils.closeProcessDialog(mProgressDialog);

        if (success) {
            // This branch expects response to hold at least one entry. Only the first entry's
            // signature and job ID are sent.
            if (mIntentRequestCode == 2001) {
                String algoPolicy = mSignInitBean.getAlgoPolicy();
                String signType = mSignInitBean.getSignType();
                String cert = "";

                // The certificate key follows the algorithm policy and sign type. For example, a
                // policy containing "rsa" in any case with sign type AUTH reads RSA_LOGIN_CERT
                // plus msspID. "rsa" is tested before "sm2", and a policy containing neither
                // leaves cert as an empty string.
                if (algoPolicy.toLowerCase(Locale.getDefault()).contains("rsa")) {
                    if (signType.equalsIgnoreCase("AUTH")) {
                        cert = DeviceStore.getCipherInfo(activity, "RSA_LOGIN_CERT" + msspID);
                    } else {
                        cert = DeviceStore.getCipherInfo(activity, "RSA_SIGN_CERT" + msspID);
                    }

                } else if (algoPolicy.toLowerCase(Locale.getDefault()).contains("sm2")) {
                    if (signType.equalsIgnoreCase("AUTH")) {
                        cert = DeviceStore.getCipherInfo(activity, "SM2_LOGIN_CERT" + msspID);
                    } else {
                        cert = DeviceStore.getCipherInfo(activity, "SM2_SIGN_CERT" + msspID);
                    }
                }
                ApplySignBean applySignBean = new ApplySignBean();
                applySignBean.setMsspId(msspID);
                applySignBean.setSignData(response.get(0).getSignature());
                applySignBean.setSignJobId(response.get(0).getSignDataJobID());
                applySignBean.setUserCert(cert);

                // The follow-up task gets the WebView and the request code. This task's progress
                // dialog is already closed at this point.
                ApplyAuthTask mApplySignTask = new ApplyAuthTask(activity, contentWebView, applySignBean,mIntentRequestCode);
                mApplySignTask.execute((Void) null);
            } else {
                // The two plain DeviceStore entries are cleared only on this branch, not on the
                // 2001 branch.
                DeviceStore.setPlainInfo(activity, "KEY_NO_CERT_FLAG", "");
                DeviceStore.setPlainInfo(activity, "KEY_TMP_PIN", "");
                // For example, a non-empty group ID with any code other than -1 returns the
                // signatures through signDataBackForM2. An empty group ID or code -1 shows the
                // success toast instead.
                if (!StringUtils.isEmpty(signDataGroupId) && mIntentRequestCode != -1) {
                    CommonSigner signer = new CommonSigner(activity);
                    signer.signDataBackForM2(msspID, mIntentRequestCode, mSignInitBean.getAlgoPolicy(), response, mSignInitBean.getSignType(), signDataGroupId);

                } else {
                    String onRunToast = "签名成功";
                    Toast.makeText(activity, onRunToast, Toast.LENGTH_SHORT).show();
                }
            }

        } else {

            String title = "提示";
            String msg = mErrMsg;
            String posBtnMsg = "重试";
            View.OnClickListener posListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeSelectWindow();

                    // Retry for sign type AUTH goes back to the confirm dialog with the init bean.
                    // Any other type reopens the number keyboard with "userSignDataFinish" and the
                    // same bean.
                    if (mSignInitBean.getSignType().equalsIgnoreCase("AUTH")) {

                        DialogUtils.showConfirmDlg(msspID, contentWebView, activity, null, mToken, mIntentRequestCode, signDataGroupId, mSignInitBean, null);
                    } else {
                        KeyBoardUtils.showNumKeyBoard(null, msspID, contentWebView, activity, null, mToken, mIntentRequestCode, "userSignDataFinish", signDataGroupId, mSignInitBean, null);
                    }
                }
            };
            String negBtnMsg = "返回";
            View.OnClickListener negListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back reports "E0001" with the group ID under the current request code. For
                    // code -1 it only closes the window.
                    if (mIntentRequestCode != -1) {

                        DialogUtils.closeSelectWindow();
                        CommonSigner signer = new CommonSigner(activity);

                        String errorCode= "E0001";

                        signer.msspBack("", "", signDataGroupId, errorCode, mIntentRequestCode);
                    } else {
                        DialogUtils.closeSelectWindow();
                    }
                }
            };

            // Both listeners are anonymous inner classes that read this task's fields at click
            // time.
            DialogUtils.showMsg(activity, title, msg, posBtnMsg, posListener, negBtnMsg, negListener);
        }
    }

}
