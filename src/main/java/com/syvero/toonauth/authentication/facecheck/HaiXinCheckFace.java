/*
 * Starts this provider's liveness check by opening HaiXinStartActivity with a plain startActivity,
 * with no extras or request code; this class handles no result itself.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonauth.authentication.view.HaiXinStartActivity;

public class HaiXinCheckFace extends AbstractLivingCheck {

    @Override
    public void startLivingCheck(Activity activity) {
        Intent in = new Intent();
        in.setClass(activity, HaiXinStartActivity.class);
        activity.startActivity(in);
    }
}
