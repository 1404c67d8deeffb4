/*
 * Contract for a scanning screen: it receives decode results and exposes its camera manager,
 * handler and a brightness callback. It also declares five int constants named for decode,
 * failure, success, quit and preview restart.
 */
package com.syvero.toon.core.qrcode;

import android.os.Handler;

import com.syvero.toon.core.qrcode.camera.CameraManager;

public interface QrcodeScanner {

    int decode = 1;
    int decode_failed = 2;
    int decode_succeeded = 3;
    int quit = 4;
    int restart_preview = 5;

    public void handleDecode(Result result);

    public CameraManager getCameraManager();

    Handler getHandler();

    public void bitmapBright(int light);
}
