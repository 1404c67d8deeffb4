/*
 * Declares a no-argument callback pair, confirm() and cancel(), both returning nothing.
 */
package com.syvero.toon.dialog.view;

public interface OnDialogClickListener {
    /**
     * 确定
     */
    public void confirm();

  /**
   * Implementers must provide this alongside confirm().
   */
  public void cancel();
}
