/*
 * Shows a success-style toast with the given text through ToastUtil.
 */
package com.syvero.forum.utils;

import com.syvero.toon.common.utils.ToastUtil;

public class TrendsToast {

    public static void showSuccess(String tip) {
        ToastUtil.showOkToast(tip);
    }
}
