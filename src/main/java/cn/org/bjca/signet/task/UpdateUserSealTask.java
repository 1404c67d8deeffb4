/*
 * Uploads a new personal seal image for one account in the background and, on success, caches it
 * on the device. onPreExecute shows a progress dialog, doInBackground posts the request built from
 * the stored access token, and onPostExecute closes the dialog and either saves the image and
 * reports back through CommonSigner or shows the server's message. errMsg is written in the
 * background step and read afterwards on the UI thread, and it only holds a value when the result
 * is false.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.UpdateUserSealRequest;
import cn.org.bjca.signet.helper.protocol.UpdateUserSealResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.main.CommonSigner;

public class UpdateUserSealTask extends AsyncTask<Void, Void, Boolean> {


    private Context context;

    private String imgCode;

    private int requestCode;

    private ProgressDialog progressDialog;

    private String msspID;

    private String errMsg;


    private UpdateUserSealRequest request;


    private UpdateUserSealResponse response;


    private UpdateUserSealTask() {

    }

    /**
     * msspID picks which account's stored values are used, because the stored keys end with it;
     * requestCode is handed back unchanged to setSignBack.
     */
    public UpdateUserSealTask(Context context, String msspID, String imgCode, int requestCode) {
        this.context = context;
        this.imgCode = imgCode;
        this.msspID = msspID;
        this.requestCode = requestCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProcessDialog(context, "签名更新中,请稍候...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        request = new UpdateUserSealRequest();
        // The token key is the prefix followed by msspID, so msspID "abc" reads "KEY_ACCESS_TOKEN"
        // plus "abc", the same key the login task writes.
        request.setAccessToken(DeviceStore.getCipherInfo(context, "KEY_ACCESS_TOKEN" + msspID));
        // Only the raw base64 text is sent; the PNG data-URL prefix is removed, and a string
        // without that prefix passes through unchanged.
        request.setImage(imgCode.replace("data:image/png;base64,", ""));
        response = HTTPUtils.postRequest("m/updatepersonalseal", JSONUtils.Object2JSON(request), UpdateUserSealResponse.class);

        // An error code of "0", compared ignoring case, is the only success value; any other code
        // keeps the server's message for onPostExecute.
        if (!response.getErrCode().equalsIgnoreCase("0")) {
            errMsg = response.getErrMsg();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {

        DialogUtils.closeProcessDialog(progressDialog);

        if (result) {

            // The cached image is stripped the same way as the uploaded one, so the value under
            // KEY_SIGN_IMAGE plus msspID matches what the server received.
            DeviceStore.setCipherInfo(context, "KEY_SIGN_IMAGE" + msspID, imgCode.replace("data:image/png;base64,", ""));
            new CommonSigner(context).setSignBack("0000", requestCode);

        } else {

            View.OnClickListener posBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.closeTipWindow();
                }
            };
            // The context must be an Activity for this cast; the close button only hides the tip
            // and reports nothing back to the caller.
            DialogUtils.showMsg((Activity) context, "提示", errMsg, "关闭", posBtnListener);

        }

        super.onPostExecute(result);

    }
}
