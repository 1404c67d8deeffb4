package com.syvero.toon.common.testing;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for NativeUtil's native side (the libjpeg libraries "jpegbither" and "bitherjni",
 * which are not here): the libraries are not loaded, and compressBitmap writes the bitmap as JPEG
 * at the quality asked for with Android's own encoder. It answers "1" when the file was written
 * and "0" when it was not. Listed in src/test/resources/robolectric.properties (shadows=, with
 * NativeUtil in instrumentedPackages). Named by class name, so it compiles before NativeUtil does.
 */
@Implements(className = "com.syvero.toon.common.utils.NativeUtil", isInAndroidSdk = false)
public class ShadowNativeUtil {

    @Implementation
    protected static void __staticInitializer__() {
        // The native libraries are not loaded: compressBitmap below does their work.
    }

    @Implementation
    protected static String compressBitmap(Bitmap bit, int w, int h, int quality, byte[] fileNameBytes, boolean optimize) {
        String path = new String(fileNameBytes);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            Bitmap source = (bit.getWidth() == w && bit.getHeight() == h) ? bit : Bitmap.createScaledBitmap(bit, w, h, true);
            return source.compress(Bitmap.CompressFormat.JPEG, quality, out) ? "1" : "0";
        } catch (IOException e) {
            return "0";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
