/*
 * Holds the state a code SDK needs between calls: context, SDK id, the token controller and a
 * clock offset. Login state lives in the shared TokenStore, so every instance sees the same
 * accounts. The controller is built from the SDK id when init or the first login needs it.
 */
package com.dorsatec.tsc.sdk.base;

import android.content.Context;

import com.dorsatec.tsc.EGISActionCallback;
import com.priderex.caesar.sdksync.PriderexDidSdk;

import java.util.Map;

/**
 * Base of the code SDK: the device id (from the DID SDK), the logins of the code types with their
 * user tokens, and the clock offset used for codes.
 */
public abstract class EGISTSCBaseSDK {

    protected Context context;
    protected String baseBindUrl;
    protected String sdkId;
    private PriderexTokenController tokenController;
    private long timeStamp;

    /**
     * Set this before init or the first login; the controller is built with whatever id is held at
     * that moment.
     */
    public void setSDKId(String sdkId) {
        this.sdkId = sdkId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Sets up the token controller; the callback fails (101) while there is no device id. */
    public void init(Context context, EGISTSCContext egistscContext, EGISActionCallback callback) {
        this.context = context;
        // Each init replaces the controller with a fresh one.
        tokenController = new PriderexTokenController(sdkId);
        tokenController.setContext(context);
        tokenController.init(context, egistscContext, callback);
    }

    /** Logs the account in for the code type, binding a user token with the server. */
    public void login(String codeType, String externalId, String account, EGISActionCallback callback) {
        // Stored before the server call, so the info exists even if binding fails.
        // isThisCodeTypeLogined stays false until a token is set.
        TokenStore.getInstance().putThirdPartyInfo(codeType, new EGISTSCThirdPartyInfoModel(codeType, account));
        if (tokenController == null) {
            // Without an earlier init, a controller is made here with only the SDK id and context.
            tokenController = new PriderexTokenController(sdkId);
            tokenController.setContext(context);
        }
        tokenController.login(codeType, externalId, account, callback);
    }

    /** True when the code type has a bound user token. */
    public boolean isThisCodeTypeLogined(String codeType) {
        EGISTSCThirdPartyInfoModel info = TokenStore.getInstance().getThirdPartyInfos().get(codeType);
        // A null or empty token counts as not logged in.
        return info != null && info.getUserToken() != null && !"".equals(info.getUserToken());
    }

    public Map<String, EGISTSCThirdPartyInfoModel> getEGISThirdPartyInfoModels() {
        return TokenStore.getInstance().getThirdPartyInfos();
    }

    public boolean checkDidInited() {
        // Only null means not ready; an empty id still passes.
        return getDeviceId() != null;
    }

    public String getDeviceId() {
        return PriderexDidSdk.getInstance().getDeviceId();
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
