/*
 * Builds a plain, title-less Dialog around the view the subclass returns, then lets initWindow
 * adjust its window.
 */
package com.syvero.toon.message.chat.utils.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * Dialog of the chat screens: a borderless window holding the view the subclass makes.
 */
public abstract class BaseDialog extends DialogFragment {

    protected abstract android.view.View onCreateDialogView();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(onCreateDialogView());
        // The window is adjusted after the content is set; subclasses override initWindow to
        // change its size or placement.
        initWindow(dialog.getWindow());
        return dialog;
    }

    protected void initWindow(Window window) {
        if (window != null) {
            // The transparent background removes the dialog's default frame, so only the subclass
            // view is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
