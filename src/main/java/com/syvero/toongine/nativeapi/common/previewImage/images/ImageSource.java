/*
 * Serializable contract supplying an image's original ImageObject and a thumbnail for given screen
 * dimensions.
 */
package com.syvero.toongine.nativeapi.common.previewImage.images;

import java.io.Serializable;

public interface ImageSource extends Serializable {
    ImageObject getOrigin();
    ImageObject getThumb(int screenW, int screenH);
}
