/*
 * Callback run on dismissal, receiving an object from the caller.
 */
package com.syvero.toongine.nativeapi.common.page.pick;

public interface OnDismissListener {
    void onDismiss(Object o);
}
