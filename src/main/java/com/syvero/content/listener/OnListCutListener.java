/*
 * Callback interface that reports a boolean cut state through isCut.
 */
package com.syvero.content.listener;

public interface OnListCutListener {
    void isCut(boolean isCut);
}
