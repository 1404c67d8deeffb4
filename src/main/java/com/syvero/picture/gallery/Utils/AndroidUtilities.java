package com.syvero.picture.gallery.Utils;

import com.syvero.toon.common.utils.ToastUtil;

/**
 * Small helpers of the picture and video pages.
 */
public class AndroidUtilities {

    /**
     * Shows a short message to the user.
     */
    public static void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }
}
