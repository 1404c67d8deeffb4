/*
 * Exposes an "app" bridge module to JavaScript whose one call closes the hosting activity. The JS
 * data becomes a parameter map. Its "functionType" entry picks between a confirmation dialog and
 * closing at once. Every path answers the callback with code 0.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.AlertDialog;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;

import java.util.HashMap;

@JSMoudle(name = "app")
public class AppModule extends TNModule {

    @JSMethod(alias = "shutdown")
    public void shutdown(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        // Nothing happens, not even a callback, when prepareCheck flags the activity or the caller
        // passed no callback.
        if (prepareCheck(activity) || function == null) return;
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        // Stays 0 when the key is absent, so missing input takes the dialog path; a present value
        // is unboxed as an Integer.
        int active_type = 0;
        String functionType = "functionType";
        if (enterParams.containsKey(functionType))
            active_type = ((int) enterParams.get(functionType));
        // type 0 asks the user to confirm before closing; any other type closes at once
        if (active_type == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(activity.getString(R.string.determine), (dialog, which) -> {
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
                activity.finish();
            });
            // Cancel also reports code 0 but leaves the activity open, so the callback alone does
            // not show which button was pressed.
            builder.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
                function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            });
            builder.setTitle(activity.getString(R.string.app_shutdown_title));
            // Back and outside touches cannot close the dialog, so it ends only through a button
            // that answers the callback.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            activity.finish();
        }
    }
}
