/*
 * Runs one signing request in the background, then hands off to the consent step on the UI thread.
 * onPreExecute shows a progress dialog. doInBackground either posts the caller's data to
 * m2/addsigndatajob, when signDataInfos is given, or loads an existing group through
 * SignDataUtil.getSignInitData. onPostExecute closes the dialog and picks the next step. On
 * success only one of initResponse and addResponse is filled, and signDataGroupId carries the
 * group through every step, including the error callback.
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
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.keyboard.KeyBoardSignFinishTask;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.main.CommonSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the data of a signing group (m2/signinit), or first creates the group from the data the
 * caller passes (m2/addsigndatajob), then asks for the user's consent: the PIN keyboard, or a
 * confirm dialog for AUTH jobs. Right after re-activation (noCertFlag) the PIN just set
 * (KEY_TMP_PIN) signs without asking again.
 */
public class GainOrgDataTask extends AsyncTask<Void, Void, Boolean> {

    private final boolean noCertFlag;
    private final String msspID;
    private final Activity activity;
    private final String token;
    private final String signJobId;
    private final int requestCode;
    private final WebView webView;
    private final List<SignDataInfos> signDataInfos;
    private final String algoPolicy;
    private final String dataType;
    private final String signType;
    private final String memo;
    /**
     * Not final because the create path replaces it with the id the server gives the new group, so
     * every later step uses the server's id.
     */
    private String signDataGroupId;
    private UserSignInitResponse initResponse;
    private AddSignDataJobResponse addResponse;
    /**
     * Set only on failure, from the thrown exception or the server's errMsg, and shown in the
     * error tip.
     */
    private String errMsg;
    private ProgressDialog progressDialog;

    public GainOrgDataTask(boolean noCertFlag, String msspID, Activity activity, String token, String signJobId, int requestCode,
                           WebView webView, List<SignDataInfos> signDataInfos, String algoPolicy, String dataType, String signType,
                           String memo, String signDataGroupId) {
        this.noCertFlag = noCertFlag;
        this.msspID = msspID;
        this.activity = activity;
        this.token = token;
        this.signJobId = signJobId;
        this.requestCode = requestCode;
        this.webView = webView;
        this.signDataInfos = signDataInfos;
        this.algoPolicy = algoPolicy;
        this.dataType = dataType;
        this.signType = signType;
        this.memo = memo;
        // An empty group id falls back to the job id: signDataGroupId "" with signJobId "J1" makes
        // the task load group "J1".
        this.signDataGroupId = StringUtils.isEmpty(signDataGroupId) ? signJobId : signDataGroupId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogUtils.showProcessDialog(activity, "请稍候...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // A non-null list, even an empty one, selects the create path; null loads the group by
            // its id.
            if (signDataInfos != null) {
                Map<String, Object> request = new HashMap<String, Object>();
                request.put("accessToken", token);
                request.put("version", "2.0");
                request.put("signDataInfos", signDataInfos);
                request.put("algoPolicy", algoPolicy);
                request.put("dataType", dataType);
                request.put("signType", signType);
                request.put("memo", memo);
                addResponse = HTTPUtils.postRequest("m2/addsigndatajob", request, AddSignDataJobResponse.class);
                // errCode "0", in any case, is success. Any other code is thrown so the catch
                // below records its message and the task returns false.
                if (!"0".equalsIgnoreCase(addResponse.getErrCode())) {
                    throw new SignetException(addResponse.getErrMsg());
                }
                signDataGroupId = addResponse.getSignDataGroupId();
            } else {
                // getSignInitData reports failure by throwing SignetException, which the same
                // catch handles as the create path's failure.
                initResponse = SignDataUtil.getSignInitData(token, signDataGroupId);
            }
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
        // Closing the tip reports E0001 with the group id through msspBack; the return keeps the
        // consent step from running after a failure.
        if (!result) {
            DialogUtils.showMsg(activity, "提示", errMsg, "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                    new CommonSigner(activity).msspBack("", "", signDataGroupId, "E0001", requestCode);
                }
            });
            return;
        }
        // Whichever response was filled decides the job's sign type.
        String jobSignType = initResponse != null ? initResponse.getSignType() : addResponse.getSignType();
        String tmpPin = DeviceStore.getCipherInfo(activity, "KEY_TMP_PIN");
        // The stored temporary PIN is used only when the group was loaded rather than created,
        // since KeyBoardSignFinishTask is given initResponse. In every other case the user is
        // asked.
        if (noCertFlag && initResponse != null && !StringUtils.isEmpty(tmpPin)) {
            new KeyBoardSignFinishTask(activity, tmpPin, msspID, token, "userSignDataFinish", initResponse, webView, requestCode,
                    signDataGroupId).execute((Void) null);
        } else if ("AUTH".equalsIgnoreCase(jobSignType)) {
            DialogUtils.showConfirmDlg(msspID, webView, activity, null, token, requestCode, signDataGroupId, initResponse, addResponse);
        } else {
            KeyBoardUtils.showNumKeyBoard(null, msspID, webView, activity, null, token, requestCode, "userSignDataFinish",
                    signDataGroupId, initResponse, addResponse);
        }
    }
}
