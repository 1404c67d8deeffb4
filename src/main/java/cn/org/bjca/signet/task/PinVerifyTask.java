/*
 * Asks the server to check a PIN and reports the outcome to MSSPMainActivity. The token comes from
 * DeviceStore under "KEY_ACCESS_TOKEN" plus msspID and is posted with encPin to m2/verifypin. On
 * errCode "0", onPostExecute stores "1" under "bcheck_finger" plus msspID before calling
 * checkPinBack with the success code. Otherwise checkPinBack gets SERVICE_SET_SIGN_ERROR and the
 * server's message.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.ResultCode;
import cn.org.bjca.signet.helper.protocol.ResponseBase;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.main.MSSPMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Fingerprint setup: the server checks the PIN (in its encPin form); on success fingerprint
 * signing is switched on for the user.
 */
public class PinVerifyTask extends AsyncTask<Void, Void, Boolean> {

    private final Activity activity;
    private final String encPin;
    private final String msspID;
    /**
     * Filled only when the server's errCode isn't "0".
     */
    private String errMsg;
    private ProgressDialog progressDialog;

    public PinVerifyTask(Activity activity, String encPin, String msspID) {
        this.activity = activity;
        this.encPin = encPin;
        this.msspID = msspID;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProcessDialog(activity, "请稍候...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Map<String, String> request = new HashMap<String, String>();
        // Read on the background thread at the moment of the request, so it reflects the token
        // stored then.
        request.put("accessToken", DeviceStore.getCipherInfo(activity, "KEY_ACCESS_TOKEN" + msspID));
        request.put("encPin", encPin);
        ResponseBase response = HTTPUtils.postRequest("m2/verifypin", request, ResponseBase.class);
        if (!"0".equalsIgnoreCase(response.getErrCode())) {
            errMsg = response.getErrMsg();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DialogUtils.closeProcessDialog(progressDialog);
        // The activity is cast to MSSPMainActivity on both paths, so the task must be started from
        // that activity.
        if (result) {
            DeviceStore.setCipherInfo(activity, "bcheck_finger" + msspID, "1");
            ((MSSPMainActivity) activity).checkPinBack(ResultCode.SERVICE_SUCCESS, ResultCode.SERVICE_FINGER_SET_SUCCESS_MSG);
        } else {
            ((MSSPMainActivity) activity).checkPinBack(ResultCode.SERVICE_SET_SIGN_ERROR, errMsg);
        }
    }
}
