/*
 * Finishes signing appended data away from the UI thread. It shows a progress dialog, calls
 * SignDataUtil.signDataFinish with the AddSignDataJobResponse fields, the PIN, the group ID and
 * the token, and then, back on the UI thread, either hands the results on or shows a retry/back
 * dialog. The fields set by the nine-argument constructor are read in every phase. response and
 * mErrMsg carry the background outcome to onPostExecute, and mSignType is written only in the
 * background step.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;

import java.util.List;

public class KeyBoardSignAddDataTask extends AsyncTask<Void, Void, Boolean> {
    private String mToken = null;
    private AddSignDataJobResponse mSignAddDataBean;
    private String mErrMsg;
    private Activity activity = null;
    private String mUserPin;
    private String msspID;
    private WebView contentWebView;
    private int mIntentRequestCode;
    private List<SignDataInfos> response;
    private ProgressDialog mProgressDialog;
    private String mSignType;
    private String signDataGroupId;

    /**
     * Leaves every field at its default. Only the nine-argument constructor supplies the values
     * the task reads.
     */
    public KeyBoardSignAddDataTask() {
    }


    /**
     * 追加签名数据后完成签名
     *
     * @param ctx                  当前Activity
     * @param pin                  用户口令
     * @param msspId               msspId
     * @param token                访问令牌
     * @param function             当前方法的function
     * @param mSignAddDataBean     待签名数据任务
     * @param contentWebView       当前WebView
     * @param mIntentRequestCode   当前调用签名的REQUESTCODE
     * @param signDataGroupId      签名数据组ID
     */
    public KeyBoardSignAddDataTask(Activity ctx, String pin, String msspId, String token, String function, AddSignDataJobResponse mSignAddDataBean, WebView contentWebView, int mIntentRequestCode, String signDataGroupId) {

        this.mToken = token;
        this.mSignAddDataBean = mSignAddDataBean;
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

        // Kept in a field so onPostExecute can close this same dialog.
        mProgressDialog = DialogUtils.showProcessDialog(activity, onRunToast);

    }


    @Override
    protected Boolean doInBackground(Void... arg0) {

        try {
            boolean flag = true;

            // Only emptiness is checked here. An empty PIN skips the signing call and returns
            // false with a prompt message.
            if (StringUtils.isEmpty(mUserPin)) {
                flag = false;
                mErrMsg = "请输入6-12位口令";
            }


            if (flag) {
                // mSignType is only ever null or "SIGN" in this class, so the retry listener's
                // AUTH branch never fires and the retry choice rests on the request code.
                if (mIntentRequestCode == 1050) {
                    mSignType = "SIGN";
                }
                // Runs on the background thread. The returned list is kept for signDataBackForM2
                // in onPostExecute.
                response = SignDataUtil.signDataFinish(mSignAddDataBean.getSignDataInfos(), msspID, mSignAddDataBean.getDataType(), mSignAddDataBean.getAlgoPolicy(), mSignAddDataBean.getSignType(), mUserPin, signDataGroupId, mToken);
            } else {
                return false;
            }

        } catch (SignetException se) {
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
            // On success, both plain DeviceStore entries are reset by writing empty strings.
            DeviceStore.setPlainInfo(activity, "KEY_NO_CERT_FLAG", "");
            DeviceStore.setPlainInfo(activity, "KEY_TMP_PIN", "");
            // Results go back through signDataBackForM2 only when a group ID exists and the code
            // is neither -1 nor 1050. For example, code 1050 with a group ID shows nothing, while
            // code -1 shows the toast.
            if (!StringUtils.isEmpty(signDataGroupId) && mIntentRequestCode != -1 && mIntentRequestCode != 1050) {
                CommonSigner signer = new CommonSigner(activity);
                signer.signDataBackForM2(msspID, mIntentRequestCode, mSignAddDataBean.getAlgoPolicy(), response, mSignAddDataBean.getSignType(), signDataGroupId);

            } else if (mIntentRequestCode != 1050) {
                String onRunToast = "签名成功";
                Toast.makeText(activity, onRunToast, Toast.LENGTH_SHORT).show();
            }
        } else {

            String title = "提示";
            String msg = mErrMsg;
            String posBtnMsg = "重试";
            // Retry closes the message window and reopens the number keyboard with the same bean,
            // so the same data is signed again. Code 1050 gets "userSignDataFinish"; other codes
            // get "userSignData".
            View.OnClickListener posListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeSelectWindow();

                    if ("AUTH".equalsIgnoreCase(mSignType)) {

                        DialogUtils.showConfirmDlg(msspID, contentWebView, activity, null, mToken, mIntentRequestCode, signDataGroupId, null, mSignAddDataBean);
                    } else if (mIntentRequestCode == 1050) {
                        KeyBoardUtils.showNumKeyBoard(null, msspID, contentWebView, activity, null, mToken, mIntentRequestCode, "userSignDataFinish", signDataGroupId, null, mSignAddDataBean);
                    } else {
                        KeyBoardUtils.showNumKeyBoard(null, msspID, contentWebView, activity, null, mToken, mIntentRequestCode, "userSignData", signDataGroupId, null, mSignAddDataBean);
                    }
                }
            };
            String negBtnMsg = "返回";
            // Back reports "E0001" through msspBack with the group ID, unless the code is -1; in
            // that case it only closes the window.
            View.OnClickListener negListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIntentRequestCode != -1) {

                        DialogUtils.closeSelectWindow();
                        CommonSigner signer = new CommonSigner(activity);

                        signer.msspBack("", "", signDataGroupId, "E0001", mIntentRequestCode);
                    } else {
                        DialogUtils.closeSelectWindow();
                    }
                }
            };

            // Both listeners read the task's fields when clicked, so they see the values left by
            // doInBackground.
            DialogUtils.showMsg(activity, title, msg, posBtnMsg, posListener, negBtnMsg, negListener);
        }
    }

}
