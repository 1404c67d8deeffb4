/*
 * Decodes a GIF file with ImageDecoder (API 28 and up), shows the result and starts it when it
 * animates; recycleGifCache undoes this before the view is reused.
 */
package com.solvotec.gif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * ImageView that plays an animated GIF.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows and starts the GIF in the file; false when the file is missing or not an image.
     */
    public boolean setGifFromPath(String path) {
        // Checked before decoding, so a null path, a missing file or a directory returns false
        // without an exception.
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(path)));
            setImageDrawable(drawable);
            // A file that decodes to a still image is shown but not started, and still returns
            // true.
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).start();
            }
            return true;
        } catch (IOException e) {
            // On a decode failure the view keeps whatever drawable it had before.
            return false;
        }
    }

    /**
     * Stops the GIF and lets go of its frames (the view is recycled for another row).
     */
    public void recycleGifCache() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).stop();
        }
        setImageDrawable(null);
    }
}
