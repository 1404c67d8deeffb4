/*
 * Base type accepted by TNModuleManager. prepareCheck returns true when the check fails, which
 * happens when BaseConfig.isOpenNativeAPI is false, and it shows an error toast first.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toongine.utils.constant.BaseConfig;

public class TNModule {

    protected boolean prepareCheck(Activity activity) {
        boolean isCheckFailed = false;
        if (!BaseConfig.isOpenNativeAPI) {
            ToastUtil.showErrorToast(activity.getString(R.string.native_close));
            isCheckFailed = true;
        }
        return isCheckFailed;
    }
}
