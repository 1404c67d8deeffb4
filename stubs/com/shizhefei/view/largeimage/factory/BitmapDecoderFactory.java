// Stand-in for the LargeImageView library (com.shizhefei.view.largeimage), which no registry
// serves. A factory gives LargeImageView the picture to show.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoderFactory {

    Bitmap decode() throws IOException;
}
