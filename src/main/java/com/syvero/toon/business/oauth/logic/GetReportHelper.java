/*
 * Runs a one-shot lookup that answers a waiting web page. It reads the cached real-name record,
 * requests an mssp id for that toon number and user id on an IO thread, and handles the reply on
 * the main thread. An id that the Signet SDK also lists locally goes back as success, and errors
 * go back as failure; in every other case the SDK recovery flow or the apply screen starts and
 * nothing is sent. Replies pass through returnH5Data.
 */
package com.syvero.toon.business.oauth.logic;

import android.app.Activity;
import android.text.TextUtils;

import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.google.gson.Gson;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.oauth.bean.GetMsspIDOutput;
import com.syvero.toon.business.oauth.bean.ToonMetaBean;
import com.syvero.toon.business.oauth.model.CAAdapterModel;
import com.syvero.toon.business.oauth.view.OAuthActivity;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.jump.RouterCachePool;
import com.syvero.toon.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetReportHelper {
    private static final String TAG = "GetReportHelper";

    /**
     * Values written into ToonMetaBean.code for the page: 0 on success, -1 on failure.
     */
    public static final int STATUS_SUCC = 0;

    public static final int STATUS_FAIL = -1;

    /**
     * Static, so it holds only the most recent call's subscription, and the callbacks unsubscribe
     * through it.
     */
    private static Subscription mSubscribe;

    private static final CAAdapterModel mCAAdapterModel = new CAAdapterModel();

    /**
     * Returns without a dialog or a reply when there is no cached real-name record or its data is
     * missing.
     */
    public static final void startGetReportLogic(Activity activity) {
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (userInfo == null || userInfo.getData() == null) return;
        String toonNo = userInfo.getData().getToonNo();

        ToonLog.log_d(TAG, "request mmspid" + ",toonNo:" + toonNo + ", userid" + SharedPreferencesUtil.getInstance().getUserId());
        // The loading dialog is shown and later cancelled only when an activity is passed in; that
        // activity is cast to BaseFragmentActivity.
        if (activity != null) {
            ((BaseFragmentActivity) activity).showLoadingDialog(true);
        }
        mSubscribe = mCAAdapterModel.getMsspID(toonNo, SharedPreferencesUtil.getInstance().getUserId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetMsspIDOutput>() {
                    @Override
                    public void onCompleted() {
                        mSubscribe.unsubscribe();
                        if (activity != null) {
                            ((BaseFragmentActivity) activity).cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscribe.unsubscribe();
                        // Only an RxError carries a code to log; any other throwable goes straight
                        // to the failure reply.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToonLog.log_d(TAG, "code:" + rxError
                                    .errorCode + ",msg:" + ErrorCodeUtil.getMessage(rxError
                                    .errorCode).innerMessage);
                        }
                        returnH5Data(new ToonMetaBean.Builder().setCode(STATUS_FAIL).build());
                        // In RxJava, onCompleted does not follow onError, so the dialog must be
                        // closed here as well.
                        if (activity != null) {
                            ((BaseFragmentActivity) activity).cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(GetMsspIDOutput getMsspIDOutput) {
                        // Three outcomes: a non-empty mssp id, no id but actived equal to "1", or
                        // anything else, including a null reply.
                        if (getMsspIDOutput != null && !TextUtils.isEmpty(getMsspIDOutput
                                .getCaMsspID())) {
                            // A known MsspID is only returned if the signet SDK also holds that user locally
                            SignetSDKInstance sdk = SignetSDKInstance.getInstance(getCAAppId());
                            // The SDK instance is keyed by getCAAppId(), so the domain decides
                            // whose local user list is read.
                            Map<String, String> userList = sdk.getUserList(activity);
                            // Example: if id "X" is a key in the list, the reply is code 0 with
                            // msspId "X"; a null list or a missing key leads to recovery.
                            if (userList != null && userList.containsKey(getMsspIDOutput.getCaMsspID())) {
                                ToonLog.log_d(TAG, "sdk.getUserList() has msspid:" + getMsspIDOutput.getCaMsspID());
                                returnH5Data(new ToonMetaBean.Builder().setCode(STATUS_SUCC).setMsspId(getMsspIDOutput.getCaMsspID()).build());
                            } else {
                                ToonLog.log_d(TAG, "sdk.getUserList() not msspid, and go to findback");
                                ToonLog.log_d(TAG, "userList.toString" + ((userList == null) ? "null" : userList.toString()));
                                ToonLog.log_d(TAG, "out.getCaMsspID()" + ((getMsspIDOutput.getCaMsspID() == null) ? "null" : getMsspIDOutput.getCaMsspID()));
                                if (userList != null && getMsspIDOutput.getCaMsspID() != null) {
                                    ToonLog.log_d(TAG, "userList.get(out.getCaMsspID())" + ((userList.get(getMsspIDOutput.getCaMsspID()) == null) ? "null" : userList.get(getMsspIDOutput.getCaMsspID())));
                                }
                                // Starts the SDK recovery flow, and this branch sends no reply to
                                // the page.
                                sdk.findbackUserBySignet(activity);
                            }
                        } else if (getMsspIDOutput != null && "1".equals(getMsspIDOutput.getActived())) {
                            // No id came back but actived is "1", so recovery starts here too,
                            // again without a reply.
                            ToonLog.log_d(TAG, "sdk.getUserList() not msspid, and out.getActived():" + getMsspIDOutput.getActived() + "goto findback");
                            SignetSDKInstance sdk = SignetSDKInstance.getInstance(getCAAppId());
                            sdk.findbackUserBySignet(activity);
                        } else {
                            ToonLog.log_d(TAG, "sdk.getUserList() not msspid");
                            // Any other reply, including null, opens OAuthActivity with the apply
                            // action.
                            OAuthActivity.startActivity(activity, "intent_action_apply");
                        }
                    }
                });
    }

    /**
     * Serializes the bean with Gson and puts that JSON under resultEntity as a string, not a
     * nested object. It then sends the result to the local server addressed by the router's
     * current flag id.
     */
    public static void returnH5Data(ToonMetaBean mToonMetaBean) {
        String flagId = RouterCachePool.getFlagId();
        Gson gson = new Gson();
        try {
            String result = gson.toJson(mToonMetaBean);
            LocalServer.getInstance().send(flagId, new JSONObject().put("resultEntity", result));
            ToonLog.log_d(TAG, "returnH5Data.result:" + result);
        } catch (JSONException e) {
            // A JSONException is only printed, and the page then receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Picks the CA app id by TOON_DOMAIN: an empty domain gets the first id.
     */
    public static final String getCAAppId() {
        return ToonMetaData.TOON_DOMAIN.equals("") ? "CA_APP_ID_PLACEHOLDER" : "CA_APP_ID_ALT_PLACEHOLDER";
    }

    public static final String getOAuthAppId() {
        // Chooses among three ids by exact domain match: "t100." first, then "p100.", and any
        // other value gets the last id.
        return ToonMetaData.TOON_DOMAIN.equals("t100.") ? "OAUTH_APP_ID_T100_PLACEHOLDER" : (ToonMetaData.TOON_DOMAIN.equals("p100.")) ? "OAUTH_APP_ID_P100_PLACEHOLDER" : "OAUTH_APP_ID_PLACEHOLDER";
    }

    public static final String getToonCodeAppId() {
        // Uses the same empty-versus-non-empty domain rule as getCAAppId, applied to the toon code
        // app ids.
        return ToonMetaData.TOON_DOMAIN.equals("") ? "TOON_CODE_APP_ID_PLACEHOLDER" : "TOON_CODE_APP_ID_ALT_PLACEHOLDER";
    }
}
