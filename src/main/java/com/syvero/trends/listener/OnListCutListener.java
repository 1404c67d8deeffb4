/*
 * Callback whose single method, isCut, receives one boolean, isCutTop.
 */
package com.syvero.trends.listener;

public interface OnListCutListener {
    void isCut(boolean isCutTop);
}
