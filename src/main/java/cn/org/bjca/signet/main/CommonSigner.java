package cn.org.bjca.signet.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.RequestCode;
import cn.org.bjca.signet.ResultCode;
import cn.org.bjca.signet.helper.bean.SignDataInfos;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.sdk.MSSPConst;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hands results back to the calling app (setResult on the signing screen, then finish) and
 * opens the PIN keyboard for a signing job.
 */
public class CommonSigner {

    private final Context context;

    public CommonSigner(Context context) {
        this.context = context;
    }

    /**
     * Returns one result: the signature (or ""), the certificate, the job or document id and the
     * result code, under the request code.
     */
    public void msspBack(String signData, String cert, String signId, String resultCode, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(MSSPConst.SIGNET_REQUEST_CODE, requestCode);
        intent.putExtra(MSSPConst.SIGNET_RESULT_CODE, resultCode);
        intent.putExtra(MSSPConst.SIGNET_RESULT_MSG, message(resultCode));
        intent.putExtra(MSSPConst.SIGNET_SIGNDATA, signData);
        intent.putExtra(MSSPConst.SIGNET_CERT, cert);
        intent.putExtra(MSSPConst.SIGNET_SIGNID, signId);
        intent.putExtra(MSSPConst.SIGNET_MSSP_ID, DeviceStore.getCipherInfo(context, "KEY_MSSP_ID"));
        back(requestCode, intent);
    }

    /** Returns the result of setting the seal image. */
    public void setSignBack(String resultCode, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(MSSPConst.SIGNET_REQUEST_CODE, requestCode);
        intent.putExtra(MSSPConst.SIGNET_RESULT_CODE, resultCode);
        intent.putExtra(MSSPConst.SIGNET_RESULT_MSG, message(resultCode));
        intent.putExtra(MSSPConst.SIGNET_MSSP_ID, DeviceStore.getCipherInfo(context, "KEY_MSSP_ID"));
        back(requestCode, intent);
    }

    /**
     * Returns the signatures of a group with the certificate that matches the algorithm and sign
     * type; signData holds the first signature.
     */
    public void signDataBackForM2(String msspID, int requestCode, String algoPolicy, List<SignDataInfos> infos, String signType, String groupId) {
        String algo = algoPolicy == null ? "" : algoPolicy.toLowerCase(Locale.getDefault());
        String use = "AUTH".equalsIgnoreCase(signType) ? "LOGIN" : "SIGN";
        String cert = DeviceStore.getCipherInfo(context, (algo.contains("rsa") ? "RSA_" : "SM2_") + use + "_CERT" + msspID);
        Intent intent = new Intent();
        intent.putExtra(MSSPConst.SIGNET_REQUEST_CODE, requestCode);
        intent.putExtra(MSSPConst.SIGNET_RESULT_CODE, ResultCode.SERVICE_SUCCESS);
        intent.putExtra(MSSPConst.SIGNET_RESULT_MSG, ResultCode.SERVICE_SUCCESS_MSG);
        intent.putExtra(MSSPConst.SIGNET_MSSP_ID, msspID);
        intent.putExtra(MSSPConst.SIGNET_CERT, cert);
        intent.putExtra(MSSPConst.SIGNET_SIGNID, groupId);
        if (infos != null && !infos.isEmpty()) {
            intent.putExtra(MSSPConst.SIGNET_SIGNDATA, infos.get(0).getSignature());
            intent.putExtra(MSSPConst.SIGNET_SIGNDATAS, new ArrayList<SignDataInfos>(infos));
        }
        back(requestCode, intent);
    }

    /**
     * Opens the PIN keyboard for a signing job; an empty function means finishing a group.
     */
    public void showSignDialog(String msspID, UserGetSignDataResponse signDataBean, String function, WebView webView, String token,
                               int requestCode, String groupId, UserSignInitResponse signInitBean, AddSignDataJobResponse addDataBean) {
        String fn = StringUtils.isEmpty(function) ? "userSignDataFinish" : function;
        KeyBoardUtils.showNumKeyBoard(null, msspID, webView, (Activity) context, signDataBean, token, requestCode, fn, groupId,
                signInitBean, addDataBean);
    }

    /**
     * Offline signing needs an offline certificate on the device; without one E0008 goes back.
     */
    public void showOfflineSignDialog(Activity activity, String msspID, String algoPolicy, String hashPolicy, String signType,
                                      String dataType, String text) {
        if (!DeviceStore.localHasOfflineCert(msspID, activity)) {
            msspBack("", "", "", ResultCode.SERVICE_REQ_OFFLINE_CERT_ERROR, RequestCode.RESQ_REQ_OFFLINE_SINGLESIGN);
        }
    }

    private void back(int requestCode, Intent intent) {
        if (context instanceof Activity) {
            ((Activity) context).setResult(requestCode, intent);
            ((Activity) context).finish();
        }
    }

    private static String message(String code) {
        if (ResultCode.SERVICE_SUCCESS.equals(code)) {
            return ResultCode.SERVICE_SUCCESS_MSG;
        } else if (ResultCode.SERVICE_SIGN_ERROR.equals(code)) {
            return ResultCode.SERVICE_SIGN_ERROR_MSG;
        } else if (ResultCode.SERVICE_NO_CERT.equals(code)) {
            return ResultCode.SERVICE_NO_CERT_MSG;
        } else if (ResultCode.SERVICE_REG_ERROR.equals(code)) {
            return ResultCode.SERVICE_REG_ERR_MSG;
        } else if (ResultCode.SERVICE_SET_SIGN_ERROR.equals(code)) {
            return ResultCode.SERVICE_SET_SIGN_ERROR_MSG;
        } else if (ResultCode.SERVICE_OPER_CANCEL.equals(code)) {
            return ResultCode.SERVICE_OPER_CANCEL_MSG;
        }
        return "";
    }
}
