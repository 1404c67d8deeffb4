/*
 * Callback that receives whether a capture succeeded and the path of the resulting file.
 */
package com.syvero.toonauth.authentication.utils;

public interface OnCaptureCallback{
    void onCapture(boolean isSuccess, String filePath);
}
