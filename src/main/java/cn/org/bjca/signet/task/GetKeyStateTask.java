/*
 * Checks the user's key on the server before a document is sealed. The access token is read from
 * DeviceStore on the UI thread in onPreExecute, under "KEY_ACCESS_TOKEN" plus msspID, and the
 * background check uses it. onPostExecute either opens the PIN keyboard for the document or shows
 * a tip whose close reports E0006 with docuID.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.protocol.GetKeyStateResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.main.CommonSigner;

/**
 * Before sealing a document: asks the server for the key state; a locked key is reported,
 * otherwise the PIN keyboard opens for the document.
 */
public class GetKeyStateTask extends AsyncTask<Void, Void, Boolean> {

    private final Activity activity;
    private final String msspID;
    private final String docuID;
    private final WebView webView;
    private final String signImg;
    private final int requestCode;
    /**
     * Filled in onPreExecute, then used by doInBackground and passed on to the keyboard, so it
     * holds nothing before the task starts.
     */
    private String token;
    private GetKeyStateResponse response;
    private String errMsg;
    private ProgressDialog progressDialog;

    public GetKeyStateTask(Activity activity, String msspID, String docuID, WebView webView, String signImg, int requestCode) {
        this.activity = activity;
        this.msspID = msspID;
        this.docuID = docuID;
        this.webView = webView;
        this.signImg = signImg;
        this.requestCode = requestCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        token = DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID);
        progressDialog = DialogUtils.showProcessDialog(activity, "请稍候...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // A thrown SignetException and a locked key both end as false with errMsg set.
            response = SignDataUtil.checkKeyState(token);
        } catch (SignetException e) {
            errMsg = e.getMessage();
            return false;
        }
        // Only PIN_LOCKED, in any case, blocks; every other state goes on to the keyboard. The
        // message includes the lock time as AndroidUtils.showLockTime formats it.
        if ("PIN_LOCKED".equalsIgnoreCase(response.getState())) {
            errMsg = "密钥已冻结\n请" + AndroidUtils.showLockTime(response.getLockTime()) + "后重试";
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DialogUtils.closeProcessDialog(progressDialog);
        if (result) {
            // The keyboard runs the "userSignDocu" step with docuID in the place where group
            // signing passes the group id.
            KeyBoardUtils.showNumKeyBoard(null, msspID, webView, activity, null, token, requestCode, "userSignDocu", docuID, null, null);
        } else {
            DialogUtils.showMsg(activity, "提示", errMsg, "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                    new CommonSigner(activity).msspBack("", "", docuID, "E0006", requestCode);
                }
            });
        }
    }
}
