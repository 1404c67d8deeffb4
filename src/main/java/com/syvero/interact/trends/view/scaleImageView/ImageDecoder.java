package com.syvero.interact.trends.view.scaleImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface for image decoding classes.
 */
public interface ImageDecoder {

    /**
     * Decode and return a bitmap image from a URI.
     * @param context any context.
     * @param uri URI of the source image.
     * @return decoded bitmap.
     * @throws Exception if decoding fails.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
