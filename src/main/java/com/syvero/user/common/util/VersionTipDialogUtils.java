/*
 * Shows a non-cancelable VersionTipDialog for a version notice, passing through layout type,
 * background URLs, texts and button labels, and forwarding left and right clicks to an optional
 * listener.
 */
package com.syvero.user.common.util;

import android.app.Dialog;
import android.content.Context;

import com.syvero.user.common.view.VersionTipDialog;

public class VersionTipDialogUtils {

    /**
     * 默认
     */
    public static final int DEFAULT = 0;
    /**
     * 同时显示标题文案
     */
    public static final int TITLE_CONTENT = 1;
    /**
     * 仅显示标题文案
     */
    public static final int ONLY_TITLE = 2;
    /**
     * 仅显示内容文案
     */
    public static final int ONLY_CONTENT = 3;

    /**
     * The type argument takes one of the four constants above; VersionUpdateUtils picks it from
     * the three display flags of the server result, and the two URLs are the title and content
     * backgrounds.
     */
    public void showDialog(Context context, int type, String titleUrl, String contentUrl, String title,
                           String version, String showContent, String leftBtn, String rightBtn, final VersionTipDialog.DialogClickBtnListener listener) {
        // A null listener is tolerated, because the wrapper checks it before each forward, so
        // clicks then add nothing here.
        Dialog dialog = new VersionTipDialog(context, type, titleUrl, contentUrl, title,
                version, showContent, leftBtn, rightBtn, new VersionTipDialog.DialogClickBtnListener() {

            @Override
            public void clickLeft() {
                if (listener != null) listener.clickLeft();
            }

            @Override
            public void clickRight() {
                if (listener != null) listener.clickRight();
            }

        });
        // Back presses do not cancel it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
