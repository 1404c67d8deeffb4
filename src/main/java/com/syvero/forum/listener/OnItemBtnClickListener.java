/*
 * Callback for a button click that carries an untyped Object payload.
 */
package com.syvero.forum.listener;

public interface OnItemBtnClickListener {
    void onClick(Object obj);
}
