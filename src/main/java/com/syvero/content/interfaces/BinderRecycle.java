package com.syvero.content.interfaces;

/**
 * A Life cycle method set
 */
public interface BinderRecycle {

    /**
     * Callback to Binder item destroy.
     */
    void onDestroy();
}
