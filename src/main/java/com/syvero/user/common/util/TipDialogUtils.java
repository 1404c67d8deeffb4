/*
 * Builds and shows a TipDialog with a title, styled message and two button labels, and forwards
 * title and button clicks to an optional listener.
 */
package com.syvero.user.common.util;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;

import com.syvero.user.common.view.TipDialog;

public class TipDialogUtils {

    public void showDialog(Context context, String title, SpannableString message, String leftBtn, String rightBtn, final TipDialog.TipDialogClickBtnListener listener) {
        // The wrapper lets callers pass a null listener: each click is forwarded only when one was
        // supplied.
        Dialog tipDialog = new TipDialog(context, title, message, leftBtn, rightBtn, new TipDialog.TipDialogClickBtnListener() {
            @Override
            public void clickTitle() {
                if(listener != null) listener.clickTitle();
            }

            @Override
            public void clickLeft() {
                if(listener != null) listener.clickLeft();
            }

            @Override
            public void clickRight() {
                if(listener != null) listener.clickRight();
            }
        });
        // Not cancelable, so the back key does not dismiss it.
        tipDialog.setCancelable(false);
        tipDialog.show();
    }
}
