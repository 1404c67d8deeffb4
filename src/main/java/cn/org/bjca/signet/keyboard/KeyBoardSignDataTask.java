package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;

import java.util.Locale;

/**
 * Signs one job (m/signdata) with the PIN typed on the keypad and returns the signature with the
 * certificate; on failure offers a retry.
 */
public class KeyBoardSignDataTask extends AsyncTask<Void, Void, Boolean> {

    private final String msspID;
    private final WebView webView;
    private final Activity activity;
    private final UserGetSignDataResponse signDataBean;
    private final String token;
    private final int requestCode;
    private final String pin;
    private final String function;
    private String signature;
    private String errMsg;
    private ProgressDialog progressDialog;

    public KeyBoardSignDataTask(String msspID, WebView webView, Activity activity, UserGetSignDataResponse signDataBean, String token,
                                int requestCode, String pin, String function) {
        this.msspID = msspID;
        this.webView = webView;
        this.activity = activity;
        this.signDataBean = signDataBean;
        this.token = token;
        this.requestCode = requestCode;
        this.pin = pin;
        this.function = function;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProcessDialog(activity, "签名中...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (StringUtils.isEmpty(pin)) {
            errMsg = "请输入6-12位口令";
            return false;
        }
        try {
            signature = SignDataUtil.signData(msspID, token, signDataBean.getAlgoPolicy(), signDataBean.getSignDataJobID(),
                    signDataBean.getSignData(), pin, signDataBean.getDataType(), signDataBean.getSignType());
        } catch (SignetException e) {
            errMsg = e.getMessage();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DialogUtils.closeProcessDialog(progressDialog);
        if (result) {
            String algo = signDataBean.getAlgoPolicy().toLowerCase(Locale.getDefault());
            String use = "AUTH".equalsIgnoreCase(signDataBean.getSignType()) ? "LOGIN" : "SIGN";
            String cert = DeviceStore.getCipherInfo(activity, (algo.contains("rsa") ? "RSA_" : "SM2_") + use + "_CERT" + msspID);
            new CommonSigner(activity).msspBack(signature, cert, signDataBean.getSignDataJobID(), "0000", requestCode);
        } else {
            DialogUtils.showMsg(activity, "提示", errMsg, "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeSelectWindow();
                    KeyBoardUtils.showNumKeyBoard(null, msspID, webView, activity, signDataBean, token, requestCode, function, "", null, null);
                }
            }, "返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeSelectWindow();
                    new CommonSigner(activity).msspBack("", "", signDataBean.getSignDataJobID(), "E0001", requestCode);
                }
            });
        }
    }
}
