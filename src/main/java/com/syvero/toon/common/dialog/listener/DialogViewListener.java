/*
 * Declares a two-callback confirm/cancel listener, plus a nested implementation whose methods,
 * including an extra String-taking confirm overload, all do nothing.
 */
package com.syvero.toon.common.dialog.listener;

public interface DialogViewListener {
    void btnRightConfirm();

    void btnLeftCancel();

    class DialogViewListenerImpl implements DialogViewListener {
        public void btnRightConfirm() {
        }

        public void btnLeftCancel() {
        }

        public void btnRightConfirm(String content) {

        }
    }
}
