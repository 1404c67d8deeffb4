/*
 * Blocking progress dialog whose only content is a spinner. setCancelable(false) ignores back
 * presses and outside taps, so whoever shows it must also dismiss it when loading ends.
 */
package com.syvero.toon.message.share.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ProgressBar;

/**
 * Shown while the shared files are read into messages.
 */
public class ExtShareLoadingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        setCancelable(false);
        return dialog;
    }
}
