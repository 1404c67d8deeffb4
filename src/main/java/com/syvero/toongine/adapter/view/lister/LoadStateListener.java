/*
 * Two callbacks reporting whether a load failed or succeeded.
 */
package com.syvero.toongine.adapter.view.lister;

public interface LoadStateListener {
    void onLoadFailed();
    void onLoadSucsess();
}
