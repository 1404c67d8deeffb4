package com.syvero.trends.util;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;

public class TrendsToast {

    public static void showSuccess(String text) {
        ToastUtil.showOkToast(text);
    }

    public static void showFail(String text) {
        ToastUtil.showTextViewPrompt(text);
    }

    /**
     * Subscribe shows an ok toast, while cancelling uses the long error toast.
     */
    public  static void showSubscribe() {
        ToastUtil.showOkToast(AppContextUtils.getAppContext().getResources()
                .getString(R.string.trends_subscribe_success));
    }

    public static void showCancelSubscribe() {
        ToastUtil.showErrorToastLong(AppContextUtils.getAppContext().getResources()
                .getString(R.string.trends_subscribe_dismiss));
    }

}
