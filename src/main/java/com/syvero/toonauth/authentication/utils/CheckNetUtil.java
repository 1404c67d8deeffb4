/*
 * Checks connectivity before an authentication step. It returns true silently when the network is
 * available; otherwise it shows the network-error prompt and returns false.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;

import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.R;

/**
 * 认证前检查网络，无网络时提示
 */
public class CheckNetUtil {

    /**
     * @return 网络可用返回 true；不可用时提示用户并返回 false
     */
    public static boolean getNetStatus(Context context) {
        if (NetWorkUtils.isNetworkAvailable(context)) {
            return true;
        }
        ToastUtil.showTextViewPrompt(context, context.getString(R.string.auth_net_error));
        return false;
    }
}
