/*
 * Builds the library launcher with dfvCallBack as its face-verify callback and opens
 * LiveStartActivity from the given activity.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;

import cn.lansatec.libproject.Bulider;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.callback.DefineRecognizeCallBack;

/**
 * Starts the LansaTec live-detection screen and passes its result on to the shared static
 * callback.
 */
public class TongFuDunCheckFace extends AbstractLivingCheck{
    @Override
    public void startLivingCheck(Activity activity) {
        Bulider bulider = new Bulider();
        bulider.setFaceVerify(dfvCallBack).startActivity(activity,LiveStartActivity.class);
    }
    /**
     * Reads the static mCallBack when a result arrives, not when the check started, so the most
     * recent FaceCheckLogic to start a check receives it. If mCallBack is null, either result
     * throws NullPointerException.
     */
    private DefineRecognizeCallBack dfvCallBack = new DefineRecognizeCallBack() {
        @Override
        public void OnDefineFaceVerifyResult(byte[] bestface) {
            mCallBack.onSuccess (bestface);
        }

        @Override
        public void OnDefineFaceVerifyFailed() {
            mCallBack.onFail ();
        }
    };
}
