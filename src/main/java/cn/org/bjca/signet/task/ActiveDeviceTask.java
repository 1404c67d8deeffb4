/*
 * Activates the device for a user or an enterprise on a background thread and stores the resulting
 * credentials. onPreExecute shows a progress dialog and completes the request with app id, device
 * info and user type. doInBackground posts the request to m2/activedevice and checks the reply.
 * onPostExecute closes the dialog and then either saves policy, msspID, access token and name in
 * DeviceStore and passes the response JSON to SignetFactory, or shows the error in a dialog. The
 * response and errMsg fields carry results from the background step to onPostExecute.
 */
package cn.org.bjca.signet.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.bean.EnterpriseInfo;
import cn.org.bjca.signet.helper.bean.UserInfo;
import cn.org.bjca.signet.helper.protocol.ActiveDeviceRequest;
import cn.org.bjca.signet.helper.protocol.ActiveDeviceResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.invoke.SignetFactory;

@SuppressLint("SimpleDateFormat")
public class ActiveDeviceTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private WebView webView;
    private ActiveDeviceRequest request = new ActiveDeviceRequest();
    private ActiveDeviceResponse response = new ActiveDeviceResponse();
    private ProgressDialog progressDialog;
    private String errMsg;
    private int requestCode;


    private ActiveDeviceTask() {

    }

    /**
     * Person-only activation: the request carries no enterprise info, so the user type becomes
     * PERSONAL.
     */
    public ActiveDeviceTask(Context context, WebView webView, UserInfo userInfo,int requestcode) {
        this.context = context;
        this.webView = webView;
        this.requestCode = requestcode;
        request.setUserInfo(userInfo);
    }

    /**
     * Enterprise activation: requestCode is not set here and stays 0.
     */
    public ActiveDeviceTask(Context context, WebView webView, UserInfo userInfo,EnterpriseInfo enterpriseInfo) {

        this.context = context;
        this.webView = webView;

        request.setEnterpriseInfo(enterpriseInfo);
        request.setUserInfo(userInfo);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = DialogUtils.showProcessDialog(context, "请稍候...");

        String keyAppId = DeviceStore.getCipherInfo(context, "KEY_APP_ID");
        request.setAppId(keyAppId);
        request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));
        // The presence of enterprise info alone decides the user type, even when user info is also
        // set.
        String userType = (request.getEnterpriseInfo() != null) ? "ENTERPRISE" : "PERSONAL";
        request.setUserType(userType);

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        response = HTTPUtils.postRequest("m2/activedevice", JSONUtils.Object2JSON(request),
                ActiveDeviceResponse.class);

        // Any errCode other than 0, compared ignoring case, fails with the server's message.
        if (!response.getErrCode().equalsIgnoreCase("0")) {
            errMsg = response.getErrMsg();
            return false;
        }

        String beforeForgetMSSPID = DeviceStore.getPlainInfo(context, "KEY_BEFORE_FORGET_MSSPID");

        // If an msspID was saved under KEY_BEFORE_FORGET_MSSPID, the reply must name the same one,
        // ignoring case. An empty or missing saved value skips this check.
        if (!StringUtils.isEmpty(beforeForgetMSSPID)) {
            if (!beforeForgetMSSPID.equalsIgnoreCase(response.getMsspID())) {
                errMsg = "用户信息不匹配";
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        DialogUtils.closeProcessDialog(progressDialog);
        if (result) {

            String appPolicyJSON = response.getAppPolicy();
            DeviceStore.setCipherInfo(context, "APP_POLICY", appPolicyJSON);
            DeviceStore.setCipherInfo(context, "KEY_MSSP_ID", response.getMsspID());
            // The access token and name keys are suffixed with the msspID, so each msspID keeps
            // its own entries.
            DeviceStore.setCipherInfo(context, "KEY_ACCESS_TOKEN" + response.getMsspID(),
                    response.getAccessToken());

            if (request.getUserInfo() != null) {
                DeviceStore.setCipherInfo(context, "KEY_USER_NAME" + response.getMsspID(),
                        request.getUserInfo().getName());
            }
            // This is checked after user info, so when both are present the enterprise NAME
            // overwrites the stored user name.
            if (request.getEnterpriseInfo() != null) {
                DeviceStore.setCipherInfo(context, "KEY_USER_NAME" + response.getMsspID(), request
                        .getEnterpriseInfo().getNAME());
            }

            new SignetFactory(context, webView).invoke("setRegwithAuthCodeResponse", JSONUtils.Object2JSON(response));


        } else {

            // On failure the context must be an Activity to show the message dialog, and the close
            // button only dismisses the tip window.
            View.OnClickListener posBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                }
            };

            DialogUtils.showMsg((Activity) context, "提示",
                    errMsg, "关闭", posBtnListener);

        }
        super.onPostExecute(result);
    }
}
