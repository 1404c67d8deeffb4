package com.solvotec.im.service;

/**
 * ImServiceManager message db callback interface
 *
 */
public interface OnMessageDBInitListener {

    /**
     * Called once the message database is ready; message reads should wait for this call.
     */
    void onMessageDBInited();

}
