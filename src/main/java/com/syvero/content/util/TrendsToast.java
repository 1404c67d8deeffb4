/*
 * Shows a success toast through ToastUtil for trends-related messages.
 */
package com.syvero.content.util;

import com.syvero.toon.common.utils.ToastUtil;

public class TrendsToast {
    public static void showSuccess(String msg){
        ToastUtil.showOkToast(msg);
    }
}
