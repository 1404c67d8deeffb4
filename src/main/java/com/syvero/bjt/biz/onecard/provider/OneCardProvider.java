/*
 * Routed implementation of the payment entry: pay logs the call and opens the card recharge screen
 * from the given Activity.
 */
package com.syvero.bjt.biz.onecard.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.bjt.biz.onecard.view.OneCardChargeActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solvotec.logger.log.ToonLog;

/**
 * 一卡通Provider路由
 */
@RouterModule(host = "bjcard", scheme = "toon")

public class OneCardProvider implements IOneCardProvider {

    private static final String TAG = "OneCardProvider";

    @Override
    @RouterPath("/pay")
    public void pay(Activity activity) {
        ToonLog.log_d(TAG, "pay");
        // The intent names its target class, so no intent filter is needed, and the caller's
        // Activity both provides the context and starts the screen.
        Intent in = new Intent();
        in.setClass(activity, OneCardChargeActivity.class);
        activity.startActivity(in);
    }
}
