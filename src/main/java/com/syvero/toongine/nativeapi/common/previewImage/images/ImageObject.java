/*
 * Plain mutable holder for an image's source string, width and height.
 */
package com.syvero.toongine.nativeapi.common.previewImage.images;

public class ImageObject {
    public String source;
    public int width;
    public int height;

    public ImageObject() {}

}
