/*
 * Exposes signet SDK operations as router paths under the toon scheme and bjxinyong host.
 * Registration is handed to GetReportHelper, the two report calls forward their arguments straight
 * to the SDK, and finishPage closes the given activity.
 */
package com.syvero.toon.business.oauth.provider;

import android.app.Activity;

import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.syvero.toon.business.oauth.logic.GetReportHelper;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solvotec.logger.log.ToonLog;

/**
 * @Description: SDK provider
 */

@RouterModule(host = "bjxinyong", scheme = "toon")
public class SignetProvider implements ISignetProvider {

    private static final String TAG = "SignetProvider";

    @Override
    @RouterPath("/userRegister")
    public void register(Activity activity){
        ToonLog.log_d(TAG, "register");
        GetReportHelper.startGetReportLogic(activity);
    }

    @Override
    @RouterPath("/getDecReport")
    public void getDecReport(Activity activity, String msspID, String businessToken ) {
        ToonLog.log_d(TAG, "getDecReport");
        // The SDK instance is looked up with GetReportHelper.getCAAppId() on every call instead of
        // being kept in a field, so each call uses whatever id the helper returns at that moment.
        SignetSDKInstance.getInstance(GetReportHelper.getCAAppId()).getDecReport(activity, msspID, businessToken);
    }

    @Override
    @RouterPath("/reqEncReport")
    public void reqEncReport(Activity activity, String msspID, String businessToken ) {
        ToonLog.log_d(TAG, "reqEncReport");
        SignetSDKInstance.getInstance(GetReportHelper.getCAAppId()).reqEncReport(activity, msspID, businessToken);
    }

    @Override
    @RouterPath("/finishpage")
    public void finishPage(Activity activity) {
        ToonLog.log_d(TAG, "finishpage");
        activity.finish();
    }


}
