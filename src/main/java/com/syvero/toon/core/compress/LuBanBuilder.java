/*
 * Compression settings with defaults of JPEG format, maxSize 200 and gear 3. The fields and the
 * constructor are package-private, so only classes in this package can create or change them.
 */
package com.syvero.toon.core.compress;

import android.graphics.Bitmap;

import java.io.File;

public class LuBanBuilder {
    int maxSize = 200;
    int maxWidth;
    int maxHeight;
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    int gear = 3;
    String compressFileName;
    File cacheDir;
    LuBanBuilder(File cacheDir) {
        this.cacheDir = cacheDir;
    }
}
