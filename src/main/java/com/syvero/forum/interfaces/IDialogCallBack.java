/*
 * A callback pair reporting whether a dialog was confirmed or cancelled.
 */
package com.syvero.forum.interfaces;

public interface IDialogCallBack {

    void doOk();

    void doCancel();
}
