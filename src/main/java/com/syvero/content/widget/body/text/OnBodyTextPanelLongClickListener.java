/*
 * Callbacks telling a listener when the body-text panel's popup is shown and when it is dismissed.
 */
package com.syvero.content.widget.body.text;

public interface OnBodyTextPanelLongClickListener {

    /**
     * 弹出框出现的时候 调用
     */
    void onBodyTextPanelPopupWindowShow();

    /**
     * 弹出框消失的时候
     */
    void onBodyTextPanelPopupWindowDismiss();
}
