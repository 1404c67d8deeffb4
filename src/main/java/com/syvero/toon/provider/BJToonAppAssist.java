/*
 * Brings the app's main screen forward. If MainFunctionActivity reports it is running, that
 * activity is started directly; otherwise the package's launcher intent is started.
 */
package com.syvero.toon.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.main.view.MainFunctionActivity;

public class BJToonAppAssist {

    public static void openApp(Activity activity) {
        if (MainFunctionActivity.isRunning) {
            Intent intent = new Intent(activity, MainFunctionActivity.class);
            // SINGLE_TOP reuses the instance already on top of the task instead of stacking a
            // second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            String packageNameStr = activity.getPackageName();
            if(!TextUtils.isEmpty(packageNameStr)){
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageNameStr);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        }
    }
}
