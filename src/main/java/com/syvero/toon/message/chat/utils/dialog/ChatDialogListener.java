/*
 * Callback pair a caller implements to learn whether a dialog was confirmed or cancelled.
 */
package com.syvero.toon.message.chat.utils.dialog;

public interface ChatDialogListener {

    void onConfirmListener();

    void onCancelListener();
}
