package com.syvero.interact.trends.view.scaleImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for region decoding classes.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     * @param context any context.
     * @param uri URI of the input image.
     * @return dimensions of the decoded image.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a rectangular subset of the image represented by this decoder.
     * @param sRect rectangle defining the region to be loaded.
     * @param sampleSize sample size for subsampling.
     * @return decoded bitmap region.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Whether the decoder has finished initialising and is ready to decode regions.
     * @return true if ready.
     */
    boolean isReady();

    /**
     * Release the decoder's resources.
     */
    void recycle();
}
