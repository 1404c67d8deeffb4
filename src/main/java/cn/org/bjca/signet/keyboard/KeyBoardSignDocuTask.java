/*
 * Signs one document by ID in the background, using the PIN plus the access token and sign image
 * stored for the MSSP ID. It reports the outcome through CommonSigner.msspBack with request code
 * 1009. On failure a dialog offers retry, which reopens the number keyboard, or cancel. Messages
 * about a frozen or locked state offer cancel only.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;

public class KeyBoardSignDocuTask extends AsyncTask<Void, Void, Boolean> {
    private String mToken = null;
    private String mSignImg = "";
    private String mError;
    private Activity activity = null;
    private String mDocuId;
    private String mUserPin;
    private String mSignResult;
    private String mMsspID = "";
    private String mFunction;
    private ProgressDialog mProgressDialog;
    private WebView webView;

    public KeyBoardSignDocuTask() {
    }

    /**
     * 用户签名文档
     *
     * @param msspID     MSSPID
     * @param ctx        当前Activity
     * @param documentId 文档ID
     * @param pin        签名用户的口令
     * @param webView    当前WebView
     * @param function   签名触发的方法名称
     */
    public KeyBoardSignDocuTask(String msspID, Activity ctx, String documentId, String pin, WebView webView, String function) {
        this.mMsspID = msspID;
        this.mDocuId = documentId;
        this.mUserPin = pin;
        this.activity = ctx;
        this.webView = webView;
        this.mFunction = function;
        // Each DeviceStore key is a fixed prefix joined with msspID, so every MSSP ID has its own
        // token and image. They are read once, here, so later writes aren't seen by this task.
        this.mToken = DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID);
        this.mSignImg = DeviceStore.getCipherInfo(activity, "KEY_SIGN_IMAGE" + msspID);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Kept in a field so onPostExecute can close the same dialog.
        mProgressDialog = DialogUtils.showProcessDialog(activity, "签名中...");
    }


    @Override
    protected Boolean doInBackground(Void... arg0) {
        try {
            boolean flag = true;

            // An empty PIN returns false before any signing call, with a prompt message set for
            // the dialog.
            if (StringUtils.isEmpty(mUserPin)) {
                flag = false;
                mError = "请输入6-12位PIN码";
            }


            if (flag) {

                mSignResult = SignDataUtil.signDocu(mMsspID, mDocuId, mUserPin, mToken, mSignImg);
            } else {
                return false;
            }

        } catch (SignetException se) {
            // The SignetException message becomes the failure dialog text. Other exception types
            // are not caught.
            mError = se.getMessage();
            return false;
        }
        return true;
    }


    @Override
    protected void onPostExecute(final Boolean success) {
        super.onPostExecute(success);
        DialogUtils.closeProcessDialog(mProgressDialog);

        if (success) {
            //用户证书回传
            String cert = DeviceStore.getCipherInfo(activity, "RSA_SIGN_CERT" + mMsspID);
            CommonSigner commonSigner = new CommonSigner(activity);
            commonSigner.msspBack("", cert, mDocuId, "0000", 1009);

        } else {
            String title = "提示";
            String msg = mError;
            String posBtnMsg = "重试";
            View.OnClickListener posListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeSelectWindow();

                    // Retry reads the access token from DeviceStore again rather than reusing
                    // mToken. It passes an empty group ID and no beans.
                    KeyBoardUtils.showNumKeyBoard(null, mMsspID, webView, activity, null, DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + mMsspID), 1009, mFunction, "", null, null);

                }
            };
            String negBtnMsg = "取消";
            View.OnClickListener negListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeSelectWindow();
                    CommonSigner commonSigner = new CommonSigner(activity);
                    // Cancel reports "E0006" for the document ID under request code 1009.
                    commonSigner.msspBack("", "", mDocuId, "E0006", 1009);

                }
            };
            // When the message contains the words for frozen or locked, only the cancel button is
            // shown, so no retry is offered.
            if (msg.contains("冻结") || msg.contains("锁定")) {
                DialogUtils.showMsg(activity, title, msg, negBtnMsg, negListener);
            } else {
                DialogUtils.showMsg(activity, title, msg, posBtnMsg, posListener, negBtnMsg, negListener);
            }
        }
    }
}
