/*
 * Logs in an already registered account without user input, stores the returned session data, then
 * resumes the action that needed the login. The request carries the stored app id, the msspID and
 * device info; an error code other than "0" makes doInBackground return false and keeps the
 * message in errMsg. On success onPostExecute writes the account's values under keys ending in
 * msspID and dispatches on intentRequestCode into MSSPMainActivity. On failure it shows the error,
 * and closing the dialog returns E0006 to the caller through CommonSigner.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginRequest;
import cn.org.bjca.signet.helper.protocol.UserAutoLoginResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.main.CommonSigner;
import cn.org.bjca.signet.main.MSSPMainActivity;

public class UserAutoLoginTask extends AsyncTask<Void, Void, Boolean> {


    private Context context;

    private ProgressDialog progressDialog;

    private int intentRequestCode;

    private String msspID;

    private String errMsg;


    private UserAutoLoginRequest request;


    private UserAutoLoginResponse response;


    private UserAutoLoginTask() {

    }

    /**
     * intentRequestCode selects the MSSPMainActivity method that runs after a successful login and
     * is passed back on failure; the success path needs context to be an MSSPMainActivity, the
     * error path an Activity.
     */
    public UserAutoLoginTask(Context context, String msspID, int intentRequestCode) {
        this.context = context;
        this.msspID = msspID;
        this.intentRequestCode = intentRequestCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProcessDialog(context, "请稍候...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        request = new UserAutoLoginRequest();
        // The app id key has no msspID suffix, so every account on the device shares one app id.
        request.setAppId(DeviceStore.getCipherInfo(context, "KEY_APP_ID"));
        request.setMsspID(msspID);
        request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
        // The response is kept in a field because onPostExecute later reads the token, user name
        // and seal image from it on the UI thread.
        response = HTTPUtils.postRequest("m2/userlogin", JSONUtils.Object2JSON(request), UserAutoLoginResponse.class);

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

            // KEY_MSSP_ID records the account that logged in last; the next three keys are per
            // account, so logging in with a second msspID leaves the first account's stored values
            // in place.
            DeviceStore.setCipherInfo(context, "KEY_MSSP_ID", msspID);
            DeviceStore.setCipherInfo(context, "KEY_ACCESS_TOKEN" + msspID, response.getAccessToken());
            DeviceStore.setCipherInfo(context, "KEY_USER_NAME" + msspID, response.getUserName());
            DeviceStore.setCipherInfo(context, "KEY_SIGN_IMAGE" + msspID, response.getSignImage());

            // Resume the operation that required the login
            switch (intentRequestCode) {
                // Several codes share one handler: 1001, 1002 and 1035 all lead to signGroup. A
                // code not listed here, such as 1003, falls to certFinishResult, which receives
                // that code itself.
                case 1013:
                    ((MSSPMainActivity) context).capSignImage();
                    break;
                case 1001:
                case 1002:
                case 1035:
                    ((MSSPMainActivity) context).signGroup();
                    break;
                case 1010:
                    ((MSSPMainActivity) context).revertScreen();
                    break;
                case 1009:
                case 1042:
                    ((MSSPMainActivity) context).signDocu();
                    break;
                case 1036:
                    ((MSSPMainActivity) context).addSign();
                    break;
                case 1050:
                    ((MSSPMainActivity) context).reqOfflineCert();
                    break;
                case 2001:
                    ((MSSPMainActivity) context).reqReport();
                    break;
                default:
                    ((MSSPMainActivity) context).certFinishResult(intentRequestCode);
            }

        } else {

            View.OnClickListener posBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.closeTipWindow();
                    // After the tip window closes, the caller gets empty result values with error
                    // code E0006 and the original request code.
                    new CommonSigner(context).msspBack("", "", "", "E0006", intentRequestCode);
                }
            };
            DialogUtils.showMsg((Activity) context, "提示", errMsg, "关闭", posBtnListener);

        }

        super.onPostExecute(result);

    }
}
