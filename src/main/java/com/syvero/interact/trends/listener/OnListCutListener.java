/*
 * Callback that passes a single needSet flag through isCut.
 */
package com.syvero.interact.trends.listener;

//列表
public interface OnListCutListener {
    void isCut(boolean needSet);
}
