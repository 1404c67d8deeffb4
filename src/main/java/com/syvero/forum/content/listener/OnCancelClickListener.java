/*
 * Single-method callback with no arguments; implementers supply clickCancel.
 */
package com.syvero.forum.content.listener;

public interface OnCancelClickListener {

    void clickCancel();

}
