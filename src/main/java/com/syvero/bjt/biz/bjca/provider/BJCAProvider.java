package com.syvero.bjt.biz.bjca.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.bjt.biz.bjca.view.BJAppDisplayActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 北京CA的Provider
 */
@RouterModule(host="BJCAProvider",scheme = "toon")
public class BJCAProvider {

    @RouterPath("/startAppDisplay")
    public void startAppDisplay(Activity activity, OpenAppInfo openAppInfo){
        Intent intent = new Intent(activity, BJAppDisplayActivity.class);
        intent.putExtra("openAppInfo", openAppInfo);
        // A request code of zero or Integer.MIN_VALUE means a plain start; any other value, for
        // example 5, starts the activity for a result with that code.
        if(openAppInfo.requestCode != NumberUtils.INTEGER_ZERO && openAppInfo.requestCode!= Integer.MIN_VALUE)
            activity.startActivityForResult(intent, openAppInfo.requestCode);
        else activity.startActivity(intent);
    }
}
