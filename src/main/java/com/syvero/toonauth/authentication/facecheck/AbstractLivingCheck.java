/*
 * Base type for liveness-check providers: each subclass starts its own check from an Activity, and
 * results travel through the static mCallBack.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;

public abstract  class  AbstractLivingCheck {

     /**
      * 活体检测启动方法
      * @param activity
      */
     public abstract void startLivingCheck(Activity activity);


    public static CheckFaceCallBack mCallBack;

}
